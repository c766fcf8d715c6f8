/*
 * Binds SelectDriverActivity's views and click handlers through ButterKnife's helper calls. Each
 * required view is looked up in the source view tree, checked against the field's type and stored
 * on the target. The driver list gets an item-click listener that forwards to selectDriver, and
 * the call-car image and the title back button get debounced click listeners. The views that carry
 * listeners are kept in fields so unbind can detach them, and unbind may run only once after
 * construction.
 */
package com.selletec.passenger.foxcconn.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;

public class SelectDriverActivity_ViewBinding implements Unbinder {
  private SelectDriverActivity target;

  private View view2131558710;

  private View view2131558712;

  private View view2131558918;

  @UiThread
  public SelectDriverActivity_ViewBinding(SelectDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDriverActivity_ViewBinding(final SelectDriverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.select_driver_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    // Fetched as a plain View first because the same view backs both the field and the
    // selectDriver item handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.select_driver_list, "field 'selectDriverList' and method 'selectDriver'");
    target.selectDriverList = Utils.castView(view, R.id.select_driver_list, "field 'selectDriverList'", RefreshListView.class);
    // Kept so unbind can remove the item-click listener, which holds a reference to the target.
    view2131558710 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectDriver(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_car_img, "field 'callCarImg' and method 'callCar'");
    target.callCarImg = Utils.castView(view, R.id.call_car_img, "field 'callCarImg'", ImageView.class);
    view2131558712 = view;
    // A debounced listener ignores a repeat tap that arrives before the previous click has been
    // handled on the main thread, so a quick double tap calls callCar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCar();
      }
    });
    target.callCarTv = Utils.findRequiredViewAsType(source, R.id.call_car_tv, "field 'callCarTv'", TextView.class);
    target.callCarLayout = Utils.findRequiredViewAsType(source, R.id.call_car_layout, "field 'callCarLayout'", LinearLayout.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    // The back button has no field on the activity, only a handler, so this reference exists
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    view2131558918 = view;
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
    SelectDriverActivity target = this.target;
    // this.target is cleared before the rest of the work, so a second unbind fails at once instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.selectDriverList = null;
    target.callCarImg = null;
    target.callCarTv = null;
    target.callCarLayout = null;
    target.tittleText = null;
    target.rightBt = null;

    ((AdapterView<?>) view2131558710).setOnItemClickListener(null);
    view2131558710 = null;
    view2131558712.setOnClickListener(null);
    view2131558712 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
