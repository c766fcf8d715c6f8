/*
 * Connects a PointDriverAdapter.ViewHolder to the eight views of one row and later detaches them.
 * The constructor resolves each view by id in the source view and stores it, cast to its type, in
 * the holder, including the free-time text and the call icon. unbind nulls the same fields and
 * forgets the holder, and it can succeed only once per binding.
 */
package com.selletec.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class PointDriverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointDriverAdapter.ViewHolder target;

  @UiThread
  public PointDriverAdapter$ViewHolder_ViewBinding(PointDriverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.adpDriverImage = Utils.findRequiredViewAsType(source, R.id.adp_driver_image, "field 'adpDriverImage'", ImageView.class);
    target.adpDriverName = Utils.findRequiredViewAsType(source, R.id.adp_driver_name, "field 'adpDriverName'", TextView.class);
    target.adpDriverCarId = Utils.findRequiredViewAsType(source, R.id.adp_driver_car_id, "field 'adpDriverCarId'", TextView.class);
    target.adpDriverFavorite = Utils.findRequiredViewAsType(source, R.id.adp_driver_favorite, "field 'adpDriverFavorite'", ImageView.class);
    target.adpShowDetail = Utils.findRequiredViewAsType(source, R.id.adp_driver_show_detail, "field 'adpShowDetail'", TextView.class);
    // The row must contain adp_driver_free_time and call_driver_phone as well as the ids
    // DriverAdapter binds; a missing id or wrong view type fails with an error naming the quoted
    // field.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.adp_driver_free_time, "field 'timeText'", TextView.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.adapter_driver_level, "field 'levelLayout'", LinearLayout.class);
    target.callDriverPhone = Utils.findRequiredViewAsType(source, R.id.call_driver_phone, "field 'callDriverPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointDriverAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adpDriverImage = null;
    target.adpDriverName = null;
    target.adpDriverCarId = null;
    target.adpDriverFavorite = null;
    target.adpShowDetail = null;
    target.timeText = null;
    target.levelLayout = null;
    target.callDriverPhone = null;
  }
}
