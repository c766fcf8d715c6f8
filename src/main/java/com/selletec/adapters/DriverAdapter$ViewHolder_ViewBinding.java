/*
 * Connects a DriverAdapter.ViewHolder to the views of one inflated row and later detaches them.
 * The constructor looks up each view by id in the source view and stores it, typed, in the
 * matching holder field. unbind clears those same fields and drops the holder reference, so each
 * binding can be undone only once.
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

public class DriverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.ViewHolder target;

  @UiThread
  public DriverAdapter$ViewHolder_ViewBinding(DriverAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing
    // from the row or the view has another type, so the row layout must contain all six ids.
    target.adpDriverImage = Utils.findRequiredViewAsType(source, R.id.adp_driver_image, "field 'adpDriverImage'", ImageView.class);
    target.adpDriverName = Utils.findRequiredViewAsType(source, R.id.adp_driver_name, "field 'adpDriverName'", TextView.class);
    target.adpDriverCarId = Utils.findRequiredViewAsType(source, R.id.adp_driver_car_id, "field 'adpDriverCarId'", TextView.class);
    target.adpDriverFavorite = Utils.findRequiredViewAsType(source, R.id.adp_driver_favorite, "field 'adpDriverFavorite'", ImageView.class);
    target.adpShowDetail = Utils.findRequiredViewAsType(source, R.id.adp_driver_show_detail, "field 'adpShowDetail'", TextView.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.adapter_driver_level, "field 'levelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adpDriverImage = null;
    target.adpDriverName = null;
    target.adpDriverCarId = null;
    target.adpDriverFavorite = null;
    target.adpShowDetail = null;
    target.levelLayout = null;
  }
}
