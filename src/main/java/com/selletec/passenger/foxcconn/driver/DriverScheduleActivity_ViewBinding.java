/*
 * Binds DriverScheduleActivity's annotated fields to views in its layout and sends clicks on three
 * views to cancelCollect, back and callDriver. The constructor looks up every view by id and fails
 * at once if a required one is missing. unbind reverses this work: it nulls the fields and
 * detaches the listeners. The view2131558921, view2131558918 and view2131558583 fields keep the
 * clickable views so that unbind can reach them later.
 */
package com.selletec.passenger.foxcconn.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class DriverScheduleActivity_ViewBinding implements Unbinder {
  private DriverScheduleActivity target;

  private View view2131558921;

  private View view2131558918;

  private View view2131558583;

  @UiThread
  public DriverScheduleActivity_ViewBinding(DriverScheduleActivity target) {
    // When an activity is bound, the decor view of its window is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverScheduleActivity_ViewBinding(final DriverScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.schedule_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    // The right title button is looked up once and serves both as the rightBt field and as the
    // cancelCollect click target.
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'cancelCollect'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs cancelCollect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelCollect();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.time_schedule_list_view, "field 'listView'", ListView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.driver_detail_driver_image, "field 'driverImage'", ImageView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_detail_driver_name, "field 'driverName'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.driver_detail_car_number, "field 'carNumber'", TextView.class);
    // The back and call views have no matching field, so they are kept only in the view fields for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    view2131558918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_schedule_call, "method 'callDriver'");
    view2131558583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverScheduleActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.tittleText = null;
    target.rightBt = null;
    target.listView = null;
    target.driverImage = null;
    target.driverName = null;
    target.carNumber = null;

    // The listeners are removed before the view references are dropped, because each anonymous
    // listener holds the activity through target.
    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558583.setOnClickListener(null);
    view2131558583 = null;
  }
}
