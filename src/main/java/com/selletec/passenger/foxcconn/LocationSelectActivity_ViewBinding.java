/*
 * Connects the location search screen's views to its activity and routes their events to it. The
 * constructor looks up the search box, the loading layout, the list and the back button, stores
 * them in the activity's fields, and attaches listeners that call the activity's watch,
 * selectLocation and back methods. Each view that gets a listener is also kept here, so that
 * unbind can detach that listener later. unbind then clears the activity's fields and these
 * references, and it can succeed only once per binding.
 */
package com.selletec.passenger.foxcconn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.view.PageLoadingLayout;

/**
 * Holds the bound activity and every view given a listener; the constructor sets all of them and
 * unbind nulls them again.
 */
public class LocationSelectActivity_ViewBinding implements Unbinder {
  private LocationSelectActivity target;

  private View view2131558600;

  /**
   * Kept so unbind can remove this exact watcher instance, because removeTextChangedListener
   * matches by the object that was added.
   */
  private TextWatcher view2131558600TextWatcher;

  private View view2131558602;

  private View view2131558599;

  @UiThread
  public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSelectActivity_ViewBinding(final LocationSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.search_input_edit, "field 'searchInputEdit' and method 'watch'");
    target.searchInputEdit = Utils.castView(view, R.id.search_input_edit, "field 'searchInputEdit'", EditText.class);
    view2131558600 = view;
    // Only onTextChanged is forwarded, with the text, start, before and count values; the other
    // two callbacks do nothing.
    view2131558600TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watch(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558600TextWatcher);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.location_loadinglayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.location_list_view, "field 'locationListView' and method 'selectLocation'");
    target.locationListView = Utils.castView(view, R.id.location_list_view, "field 'locationListView'", ListView.class);
    view2131558602 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the tapped position reaches selectLocation; the row view and the row id are
        // dropped.
        target.selectLocation(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_select_back_bt, "method 'back'");
    view2131558599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSelectActivity target = this.target;
    // Reading target first and then nulling it makes a second unbind call fail here instead of
    // running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInputEdit = null;
    target.mLoadingLayout = null;
    target.locationListView = null;

    ((TextView) view2131558600).removeTextChangedListener(view2131558600TextWatcher);
    view2131558600TextWatcher = null;
    view2131558600 = null;
    ((AdapterView<?>) view2131558602).setOnItemClickListener(null);
    view2131558602 = null;
    view2131558599.setOnClickListener(null);
    view2131558599 = null;
  }
}
