/*
 * Connects CancelOrderActivity to its layout. Each annotated field gets its view, the cancel and
 * back buttons get click listeners that call the activity's methods, and unbind undoes all of it
 * exactly once. The two listener views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.selletec.passenger.foxcconn.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  private View view2131558547;

  private View view2131558918;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // The one-argument form uses the activity's decor view as the root, so the lookups search the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time, naming the quoted field, if the id is missing or the view is
    // not a TextView; the field is never left null.
    target.cancelOrderDescription = Utils.findRequiredViewAsType(source, R.id.cancel_order_description, "field 'cancelOrderDescription'", TextView.class);
    target.cancelOrderFee = Utils.findRequiredViewAsType(source, R.id.cancel_order_fee, "field 'cancelOrderFee'", TextView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_order_button, "method 'onCancelOrderButtonClick'");
    view2131558547 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not send two
    // cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderButtonClick();
      }
    });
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
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.cancelOrderDescription = null;
    target.cancelOrderFee = null;
    target.tittleText = null;
    target.rightBt = null;

    view2131558547.setOnClickListener(null);
    view2131558547 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
