/*
 * Binds MyTravelDetailActivity's view fields to views found by id under a source view, and wires
 * six views to activity methods through debouncing click listeners. The constructor fills the
 * target's fields and keeps each clickable view in a field of its own. unbind() then nulls the
 * target's fields and removes the listeners from those kept views. unbind() may run only once per
 * instance and throws on a second call.
 */
package com.selletec.passenger.foxcconn.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.CommonListView;

public class MyTravelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(), which sets it to null; a null value is how a repeated
   * unbind() is detected.
   */
  private MyTravelDetailActivity target;

  private View view2131558631;

  private View view2131558653;

  private View view2131558921;

  private View view2131558645;

  private View view2131558638;

  private View view2131558918;

  @UiThread
  public MyTravelDetailActivity_ViewBinding(MyTravelDetailActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelDetailActivity_ViewBinding(final MyTravelDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the id is missing or the view
    // has a different type, so a layout change fails fast at bind time instead of leaving a null
    // field.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.detail_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.myTravelDetailTime = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_time, "field 'myTravelDetailTime'", TextView.class);
    target.myTravelDetailStatus = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_status, "field 'myTravelDetailStatus'", TextView.class);
    target.myTravelStartTime = Utils.findRequiredViewAsType(source, R.id.my_travel_start_time, "field 'myTravelStartTime'", TextView.class);
    // The view is looked up once as a plain View and then cast, because it serves both as a field
    // and as a click target. The uncast reference is stored so unbind() can clear its listener.
    view = Utils.findRequiredView(source, R.id.my_travel_detail_advice, "field 'myTraveAdvice' and method 'advice'");
    target.myTraveAdvice = Utils.castView(view, R.id.my_travel_detail_advice, "field 'myTraveAdvice'", TextView.class);
    view2131558631 = view;
    // A DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls advice() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advice();
      }
    });
    target.myTravelStartAddress = Utils.findRequiredViewAsType(source, R.id.my_travel_start_address, "field 'myTravelStartAddress'", TextView.class);
    target.myTravelEndAddress = Utils.findRequiredViewAsType(source, R.id.my_travel_end_address, "field 'myTravelEndAddress'", TextView.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_notice, "field 'noticeText'", TextView.class);
    target.myTravelDetailDriverImage = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_driver_image, "field 'myTravelDetailDriverImage'", ImageView.class);
    target.myTravelDetailDriverName = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_driver_name, "field 'myTravelDetailDriverName'", TextView.class);
    target.myTravelDetailCarNumber = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_car_number, "field 'myTravelDetailCarNumber'", TextView.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.driver_level_layout, "field 'levelLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_travel_modify_order, "field 'myTravelModifyOrder' and method 'modifyOrder'");
    target.myTravelModifyOrder = Utils.castView(view, R.id.my_travel_modify_order, "field 'myTravelModifyOrder'", TextView.class);
    view2131558653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyOrder();
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    // The title bar's right button calls cancelOrder().
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'cancelOrder'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    target.feeListView = Utils.findRequiredViewAsType(source, R.id.my_travel_detail_fee_list, "field 'feeListView'", CommonListView.class);
    view = Utils.findRequiredView(source, R.id.my_travel_phone, "field 'phoneImage' and method 'call'");
    target.phoneImage = Utils.castView(view, R.id.my_travel_phone, "field 'phoneImage'", ImageView.class);
    view2131558645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    target.adviceLayout = Utils.findRequiredViewAsType(source, R.id.travel_detail_advice, "field 'adviceLayout'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.conTv = Utils.findRequiredViewAsType(source, R.id.travel_detail_context, "field 'conTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.mytravel_remark_value, "field 'remarkTv'", TextView.class);
    target.travelLayout = Utils.findRequiredViewAsType(source, R.id.my_travel_layout, "field 'travelLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mytravel_remark_guiji, "field 'guijiLayout' and method 'showTrack'");
    target.guijiLayout = Utils.castView(view, R.id.mytravel_remark_guiji, "field 'guijiLayout'", RelativeLayout.class);
    view2131558638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTrack();
      }
    });
    target.guijiTv = Utils.findRequiredViewAsType(source, R.id.mytravel_guiji_tv, "field 'guijiTv'", TextView.class);
    target.isBackTv = Utils.findRequiredViewAsType(source, R.id.mytravel_remark_isback, "field 'isBackTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.travel_detail_ordernumber, "field 'orderNumberTv'", TextView.class);
    // The left title button is bound only to back(), with no field on the target, so the cast step
    // is skipped.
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
    MyTravelDetailActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call throw here,
    // before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views once binding is cleared. The
    // click views are also released below.
    target.mLoadingLayout = null;
    target.myTravelDetailTime = null;
    target.myTravelDetailStatus = null;
    target.myTravelStartTime = null;
    target.myTraveAdvice = null;
    target.myTravelStartAddress = null;
    target.myTravelEndAddress = null;
    target.noticeText = null;
    target.myTravelDetailDriverImage = null;
    target.myTravelDetailDriverName = null;
    target.myTravelDetailCarNumber = null;
    target.levelLayout = null;
    target.myTravelModifyOrder = null;
    target.tittleText = null;
    target.rightBt = null;
    target.feeListView = null;
    target.phoneImage = null;
    target.adviceLayout = null;
    target.ratingBar = null;
    target.conTv = null;
    target.remarkTv = null;
    target.travelLayout = null;
    target.guijiLayout = null;
    target.guijiTv = null;
    target.isBackTv = null;
    target.orderNumberTv = null;

    // Each anonymous listener captures target. Removing it stops a later tap from calling into the
    // activity after unbind(), and lets go of the activity through the view.
    view2131558631.setOnClickListener(null);
    view2131558631 = null;
    view2131558653.setOnClickListener(null);
    view2131558653 = null;
    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    view2131558645.setOnClickListener(null);
    view2131558645 = null;
    view2131558638.setOnClickListener(null);
    view2131558638 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
