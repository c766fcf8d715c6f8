/*
 * Binds the four view fields of a TimeDetailAdapter row holder to the views with matching ids
 * inside an inflated row, and sets them back to null on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class through the holder's class name, so the constructor runs once per
 * inflated row. Each lookup throws if its id is missing or the view has the wrong type, and unbind
 * may be called only once.
 */
package com.selletec.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.TranLineView;

public class TimeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private TimeDetailAdapter.ViewHolder target;

  @UiThread
  public TimeDetailAdapter$ViewHolder_ViewBinding(TimeDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.timeScheduleDayText = Utils.findRequiredViewAsType(source, R.id.time_schedule_day_text, "field 'timeScheduleDayText'", TextView.class);
    target.timeScheduleViewDetail = Utils.findRequiredViewAsType(source, R.id.time_schedule_view_detail, "field 'timeScheduleViewDetail'", TranLineView.class);
    target.serviceTimes = Utils.findRequiredViewAsType(source, R.id.service_times, "field 'serviceTimes'", TextView.class);
    target.appTimes = Utils.findRequiredViewAsType(source, R.id.app_times, "field 'appTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeScheduleDayText = null;
    target.timeScheduleViewDetail = null;
    target.serviceTimes = null;
    target.appTimes = null;
  }
}
