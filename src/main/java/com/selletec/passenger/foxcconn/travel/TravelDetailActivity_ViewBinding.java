/*
 * Looks up the trip-detail activity's views in a root view, stores them in the activity's fields,
 * and wires three clickable views to the activity's showFeeDetail, call and back methods; unbind
 * later reverses all of it. The constructor must run after the activity's layout is set, because
 * every lookup is required and fails when a view is absent or of another type. The three clicked
 * views are also kept in this object's own fields, which is how unbind reaches them to detach
 * their listeners. A binding is single use: after unbind, target is null and a second unbind
 * throws.
 */
package com.selletec.passenger.foxcconn.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class TravelDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set in the constructor and cleared by unbind, so null here marks a
   * binding already released.
   */
  private TravelDetailActivity target;

  /**
   * Holds the expand view so unbind can remove the listener that calls showFeeDetail; the phone
   * and left title views below are kept for the same reason.
   */
  private View view2131558750;

  private View view2131558756;

  private View view2131558918;

  @UiThread
  public TravelDetailActivity_ViewBinding(TravelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelDetailActivity_ViewBinding(final TravelDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.travel_detail_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.travelDetailTime = Utils.findRequiredViewAsType(source, R.id.travel_detail_time, "field 'travelDetailTime'", TextView.class);
    target.travelDetailPassenger = Utils.findRequiredViewAsType(source, R.id.travel_detail_passenger, "field 'travelDetailPassenger'", TextView.class);
    target.travelDetailStatus = Utils.findRequiredViewAsType(source, R.id.travel_detail_status, "field 'travelDetailStatus'", TextView.class);
    target.travelDetailStartAddress = Utils.findRequiredViewAsType(source, R.id.travel_detail_start_address, "field 'travelDetailStartAddress'", TextView.class);
    target.travelDetailEndAddress = Utils.findRequiredViewAsType(source, R.id.travel_detail_end_address, "field 'travelDetailEndAddress'", TextView.class);
    target.travelDetailDriverLayout = Utils.findRequiredViewAsType(source, R.id.travel_detail_driver_layout, "field 'travelDetailDriverLayout'", RelativeLayout.class);
    target.travelDetailInfoLayout = Utils.findRequiredViewAsType(source, R.id.travel_detail_info_layout, "field 'travelDetailInfoLayout'", RelativeLayout.class);
    target.travelDetailDriverImage = Utils.findRequiredViewAsType(source, R.id.travel_detail_driver_image, "field 'travelDetailDriverImage'", ImageView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.travel_detail_map_view, "field 'mapView'", MapView.class);
    target.driverLevelLayout = Utils.findRequiredViewAsType(source, R.id.driver_level_layout, "field 'driverLevelLayout'", LinearLayout.class);
    target.travelDetailDriver = Utils.findRequiredViewAsType(source, R.id.travel_detail_driver_name, "field 'travelDetailDriver'", TextView.class);
    target.travelDetailCarNumber = Utils.findRequiredViewAsType(source, R.id.travel_detail_car_number, "field 'travelDetailCarNumber'", TextView.class);
    target.feeAmount = Utils.findRequiredViewAsType(source, R.id.travel_detail_amount, "field 'feeAmount'", TextView.class);
    target.feeListView = Utils.findRequiredViewAsType(source, R.id.fee_detail_list_view, "field 'feeListView'", ListView.class);
    // One view serves both a field and a click: it is found once, cast for imageView, remembered
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.travel_detail_expand, "field 'imageView' and method 'showFeeDetail'");
    target.imageView = Utils.castView(view, R.id.travel_detail_expand, "field 'imageView'", ImageView.class);
    view2131558750 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled on the main thread, so a double tap does not run showFeeDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeeDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "field 'phoneIv' and method 'call'");
    target.phoneIv = Utils.castView(view, R.id.call_phone, "field 'phoneIv'", ImageView.class);
    view2131558756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    // The left title button is bound only for its click, with no field on the activity.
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
    // Reads target into a local before nulling the field, so the clears below still have the
    // activity while a repeated call sees null and throws.
    TravelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its hold on the view tree once unbound.
    target.mLoadingLayout = null;
    target.travelDetailTime = null;
    target.travelDetailPassenger = null;
    target.travelDetailStatus = null;
    target.travelDetailStartAddress = null;
    target.travelDetailEndAddress = null;
    target.travelDetailDriverLayout = null;
    target.travelDetailInfoLayout = null;
    target.travelDetailDriverImage = null;
    target.tittleText = null;
    target.rightBt = null;
    target.mapView = null;
    target.driverLevelLayout = null;
    target.travelDetailDriver = null;
    target.travelDetailCarNumber = null;
    target.feeAmount = null;
    target.feeListView = null;
    target.imageView = null;
    target.phoneIv = null;

    // Detaching the listeners matters because each anonymous listener holds target; without this
    // the views would keep the activity reachable.
    view2131558750.setOnClickListener(null);
    view2131558750 = null;
    view2131558756.setOnClickListener(null);
    view2131558756 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
