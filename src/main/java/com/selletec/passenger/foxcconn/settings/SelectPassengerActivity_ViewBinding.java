/*
 * Connects SelectPassengerActivity to its layout. The constructor looks up each view under a root
 * view, stores it in the activity's fields, and attaches listeners that forward item taps and
 * button clicks to the activity's handler methods; unbind undoes all of it. The one-argument
 * constructor uses the window's decor view as root, so it finds the views only after
 * setContentView has run. Each listener holds a reference to the activity until unbind clears it.
 */
package com.selletec.passenger.foxcconn.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;

public class SelectPassengerActivity_ViewBinding implements Unbinder {
  private SelectPassengerActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity's own fields are nulled separately.
   */
  private View selectPassengerListView;
  private View rightButtonView;
  private View openContactsView;
  private View backButtonView;

  @UiThread
  public SelectPassengerActivity_ViewBinding(SelectPassengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPassengerActivity_ViewBinding(final SelectPassengerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method that needed the view, and appears in the error
    // raised when a required id is missing or has the wrong type.
    target.selectPassengerName = Utils.findRequiredViewAsType(source, R.id.select_passenger_name, "field 'selectPassengerName'", EditText.class);
    target.selectPassengerPhone = Utils.findRequiredViewAsType(source, R.id.select_passenger_phone, "field 'selectPassengerPhone'", EditText.class);
    target.passengerSetLabel = Utils.findRequiredViewAsType(source, R.id.passenger_set_label, "field 'passengerSetLabel'", CheckBox.class);
    // The list view is looked up once and serves both the listView field and the item-click
    // listener, which passes the tap's arguments to selectPassenger unchanged.
    view = Utils.findRequiredView(source, R.id.select_passenger_list_view, "field 'listView' and method 'selectPassenger'");
    target.listView = Utils.castView(view, R.id.select_passenger_list_view, "field 'listView'", RefreshListView.class);
    selectPassengerListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectPassenger(p0, p1, p2, p3);
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'onRightButtonClick'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    rightButtonView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap on confirm acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick();
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.passenger_loadinglayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.open_contacts_button, "method 'openContacts'");
    openContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backButtonView = view;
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
    SelectPassengerActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectPassengerName = null;
    target.selectPassengerPhone = null;
    target.passengerSetLabel = null;
    target.listView = null;
    target.tittleText = null;
    target.rightBt = null;
    target.mLoadingLayout = null;

    ((AdapterView<?>) selectPassengerListView).setOnItemClickListener(null);
    selectPassengerListView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    openContactsView.setOnClickListener(null);
    openContactsView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
