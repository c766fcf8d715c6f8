/*
 * Connects MyWalletActivity to its layout. The constructor finds each required view under the root
 * and fills the activity's fields. It routes coupon-list item clicks to checkCoupon, cancel clicks
 * to cancelCoupon and title-bar left clicks to back. The three views that carry listeners are kept
 * here so unbind can detach them. unbind clears the target first, then nulls the activity's view
 * fields and removes each listener; calling it a second time throws IllegalStateException.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View view7f08011a;

  private View view7f0800a4;

  private View view7f080106;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The search root defaults to the window's decor view, which holds the content only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.balanceAmountText = Utils.findRequiredViewAsType(source, R.id.balance_amount, "field 'balanceAmountText'", TextView.class);
    target.publicBalanceAmountText = Utils.findRequiredViewAsType(source, R.id.public_balance_amount, "field 'publicBalanceAmountText'", TextView.class);
    // The coupon list is both a field and a source of item clicks, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.wallet_coupon_list_view, "field 'couponListView' and method 'checkCoupon'");
    target.couponListView = Utils.castView(view, R.id.wallet_coupon_list_view, "field 'couponListView'", ListView.class);
    view7f08011a = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.checkCoupon(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_coupon_button, "field 'noCouponText' and method 'cancelCoupon'");
    target.noCouponText = Utils.castView(view, R.id.cancel_coupon_button, "field 'noCouponText'", TextView.class);
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelCoupon();
      }
    });
    // back is bound as a method only; its view is kept here just so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    view7f0800a4 = view;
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
    MyWalletActivity target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBt = null;
    target.tittleText = null;
    target.balanceAmountText = null;
    target.publicBalanceAmountText = null;
    target.couponListView = null;
    target.noCouponText = null;

    ((AdapterView<?>) view7f08011a).setOnItemClickListener(null);
    view7f08011a = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
  }
}
