/*
 * Binds PayActivity's views and click handlers through ButterKnife's helper calls. Nine views are
 * looked up, type-checked and stored on the activity's fields. Five click targets (back, coupon
 * row, WeChat row, Alipay row and pay button) get debounced listeners that call the matching
 * PayActivity method, and each of those views is kept here so unbind can detach its listener.
 * unbind may run only once after construction.
 */
package com.selletec.passenger.foxcconn.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131558918;

  private View view2131558663;

  private View view2131558669;

  private View view2131558666;

  private View view2131558672;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Binds against the window's decor view, so setContentView must run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.payAliIcon = Utils.findRequiredViewAsType(source, R.id.pay_ali_icon, "field 'payAliIcon'", ImageView.class);
    target.payWecIcon = Utils.findRequiredViewAsType(source, R.id.pay_wec_icon, "field 'payWecIcon'", ImageView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.payAmountText = Utils.findRequiredViewAsType(source, R.id.pay_amount_text, "field 'payAmountText'", TextView.class);
    target.aliPayCheck = Utils.findRequiredViewAsType(source, R.id.pay_checkbox_ali, "field 'aliPayCheck'", CheckBox.class);
    target.weiXPeiCheck = Utils.findRequiredViewAsType(source, R.id.pay_checkbox_wx, "field 'weiXPeiCheck'", CheckBox.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_description_text, "field 'couponText'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
    // The five clickable views have no fields on the activity; this binding holds the only
    // references, used by unbind.
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    view2131558918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_pay_layout, "method 'getCoupon'");
    view2131558663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.wei_chart_pay_layout, "method 'checkWeiChart'");
    view2131558669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkWeiChart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'checkAliPay'");
    view2131558666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAliPay();
      }
    });
    // Debouncing drops a second tap that arrives before the first has been handled on the main
    // thread, so a quick double tap on pay calls pay once.
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'pay'");
    view2131558672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of working on views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAliIcon = null;
    target.payWecIcon = null;
    target.tittleText = null;
    target.rightBt = null;
    target.payAmountText = null;
    target.aliPayCheck = null;
    target.weiXPeiCheck = null;
    target.couponText = null;
    target.payLayout = null;

    // The listeners capture the activity, so removing them lets the activity be collected even if
    // the views live on.
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558663.setOnClickListener(null);
    view2131558663 = null;
    view2131558669.setOnClickListener(null);
    view2131558669 = null;
    view2131558666.setOnClickListener(null);
    view2131558666 = null;
    view2131558672.setOnClickListener(null);
    view2131558672 = null;
  }
}
