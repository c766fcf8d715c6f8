/*
 * Binds the five TextView fields of a TravelAdapter row holder to the views with matching ids in
 * an inflated row, and sets them to null on unbind. ButterKnife.bind in the holder's constructor
 * reaches this class through the holder's class name. Each lookup throws if its id is missing or
 * the view is not a TextView.
 */
package com.selletec.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class TravelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelAdapter.ViewHolder target;

  @UiThread
  public TravelAdapter$ViewHolder_ViewBinding(TravelAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message when a lookup fails.
    target.adpTravelTime = Utils.findRequiredViewAsType(source, R.id.adp_travel_time, "field 'adpTravelTime'", TextView.class);
    target.adpTravelPassenger = Utils.findRequiredViewAsType(source, R.id.adp_travel_passenger, "field 'adpTravelPassenger'", TextView.class);
    target.adpTravelStatus = Utils.findRequiredViewAsType(source, R.id.adp_travel_status, "field 'adpTravelStatus'", TextView.class);
    target.adpTravelStartAddress = Utils.findRequiredViewAsType(source, R.id.adp_travel_start_address, "field 'adpTravelStartAddress'", TextView.class);
    target.adpTravelEndAddress = Utils.findRequiredViewAsType(source, R.id.adp_travel_end_address, "field 'adpTravelEndAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the IllegalStateException
    // above.
    this.target = null;

    target.adpTravelTime = null;
    target.adpTravelPassenger = null;
    target.adpTravelStatus = null;
    target.adpTravelStartAddress = null;
    target.adpTravelEndAddress = null;
  }
}
