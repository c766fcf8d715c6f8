/*
 * Connects the trip navigation screen's views to its activity. The constructor finds the loading
 * layout, the map, the title, the driver details, the fee list and several buttons, fills the
 * activity's fields with them, and gives five of the views debounced click listeners that call
 * cancelOrder, showFeeList, payOrRate, back and callDriver. Those five views are also kept here.
 * unbind nulls the activity's fields, detaches the five listeners and drops the references, and a
 * second call throws.
 */
package com.selletec.passenger.foxcconn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.view.PageLoadingLayout;

/**
 * Keeps the activity until unbind and keeps each view that got a click listener; views that only
 * fill fields are not stored here.
 */
public class TravelNaviActivity_ViewBinding implements Unbinder {
  private TravelNaviActivity target;

  private View view2131558763;

  private View view2131558921;

  private View view2131558764;

  private View view2131558766;

  private View view2131558918;

  @UiThread
  public TravelNaviActivity_ViewBinding(TravelNaviActivity target) {
    // Searches the window's decor view, so setContentView must already have run, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelNaviActivity_ViewBinding(final TravelNaviActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and fails if the view is missing or
    // has another type.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.navi_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.travelNaviMapView = Utils.findRequiredViewAsType(source, R.id.travel_navi_map_view, "field 'travelNaviMapView'", MapView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    // The title's right text button is both stored as rightBt and wired to cancelOrder, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'cancelOrder'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    target.driverIcon = Utils.findRequiredViewAsType(source, R.id.travel_navi_driver_image, "field 'driverIcon'", ImageView.class);
    target.driverNameText = Utils.findRequiredViewAsType(source, R.id.travel_navi_driver_name, "field 'driverNameText'", TextView.class);
    target.carNumberText = Utils.findRequiredViewAsType(source, R.id.travel_navi_car_number, "field 'carNumberText'", TextView.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.driver_level_layout, "field 'levelLayout'", LinearLayout.class);
    // The order status text is clickable: taps on it call showFeeList, while feeListView below is
    // bound only as a field.
    view = Utils.findRequiredView(source, R.id.notification_order_status, "field 'notificationText' and method 'showFeeList'");
    target.notificationText = Utils.castView(view, R.id.notification_order_status, "field 'notificationText'", TextView.class);
    view2131558764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeeList();
      }
    });
    // A single button is both stored as payButton and routed to payOrRate.
    view = Utils.findRequiredView(source, R.id.navi_pay_button, "field 'payButton' and method 'payOrRate'");
    target.payButton = Utils.castView(view, R.id.navi_pay_button, "field 'payButton'", Button.class);
    view2131558766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrRate();
      }
    });
    target.feeListView = Utils.findRequiredViewAsType(source, R.id.navi_fee_list, "field 'feeListView'", ListView.class);
    target.driverLayout = Utils.findRequiredViewAsType(source, R.id.travel_navi_driver_layout, "field 'driverLayout'", RelativeLayout.class);
    // The back and call-driver views are bound for clicks only, with no activity field, so they
    // exist here only as these references.
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    view2131558918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_call_driver, "method 'callDriver'");
    view2131558763 = view;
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
    TravelNaviActivity target = this.target;
    // Reading target and then nulling it makes a repeated unbind fail fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve fields that the constructor set on the activity.
    target.mLoadingLayout = null;
    target.travelNaviMapView = null;
    target.tittleText = null;
    target.rightBt = null;
    target.driverIcon = null;
    target.driverNameText = null;
    target.carNumberText = null;
    target.levelLayout = null;
    target.notificationText = null;
    target.payButton = null;
    target.feeListView = null;
    target.driverLayout = null;

    // Removes the click listeners from all five kept views so later clicks no longer call into the
    // unbound activity, then drops each reference.
    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    view2131558764.setOnClickListener(null);
    view2131558764 = null;
    view2131558766.setOnClickListener(null);
    view2131558766 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558763.setOnClickListener(null);
    view2131558763 = null;
  }
}
