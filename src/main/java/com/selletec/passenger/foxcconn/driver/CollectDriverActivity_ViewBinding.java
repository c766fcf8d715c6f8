/*
 * Connects CollectDriverActivity's fields and handler methods to the views in its layout. The
 * constructor finds each view by id, stores it in the activity's field and attaches listeners: row
 * taps go to selectDriver, button taps to showEditText and back, and text changes to inputChanged.
 * It keeps its own references to those views so unbind can detach every listener and clear the
 * activity's fields. unbind may run only once.
 */
package com.selletec.passenger.foxcconn.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;

public class CollectDriverActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private CollectDriverActivity target;

  private View driverListView;

  private View rightBt2View;

  private View searchEditTextView;
  /**
   * Kept so that unbind can remove this exact watcher instance.
   */
  private TextWatcher searchEditTextWatcher;

  /**
   * The back button has no field in the activity; only its click handler is bound.
   */
  private View backButtonView;

  @UiThread
  public CollectDriverActivity_ViewBinding(CollectDriverActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDriverActivity_ViewBinding(CollectDriverActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field or method, when the id is missing or the view has
    // the wrong type.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.driver_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.driver_list, "field 'driverList' and method 'selectDriver'");
    target.driverList = Utils.castView(view, R.id.driver_list, "field 'driverList'", RefreshListView.class);
    driverListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectDriver(p0, p1, p2, p3);
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button2, "field 'rightBt2' and method 'showEditText'");
    target.rightBt2 = Utils.castView(view, R.id.tittle_text_right_button2, "field 'rightBt2'", TextView.class);
    rightBt2View = view;
    // The debouncing listener ignores a second click that comes in quick succession, so a double
    // tap runs showEditText only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tittle_search_edit_text, "field 'searchEditText' and method 'inputChanged'");
    target.searchEditText = Utils.castView(view, R.id.tittle_search_edit_text, "field 'searchEditText'", EditText.class);
    searchEditTextView = view;
    // Only onTextChanged is forwarded, to match the TEXT_CHANGED callback declared on
    // inputChanged; the other two callbacks do nothing.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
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
    CollectDriverActivity target = this.target;
    // A second call throws here, before it can reach the already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mLoadingLayout = null;
    target.driverList = null;
    target.tittleText = null;
    target.rightBt = null;
    target.rightBt2 = null;
    target.searchEditText = null;

    ((AdapterView<?>) driverListView).setOnItemClickListener(null);
    driverListView = null;
    rightBt2View.setOnClickListener(null);
    rightBt2View = null;
    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditTextView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
