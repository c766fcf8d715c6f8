/*
 * Binds PayTypeActivity's loading layout and list view from the given root view. It wires the exit
 * button to exit through a DebouncingOnClickListener, which ignores rapid repeat taps. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the target's
 * fields and the button's listener, and a second call throws IllegalStateException.
 */
package com.selletec.passenger.foxcconn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class PayTypeActivity_ViewBinding implements Unbinder {
  private PayTypeActivity target;

  /**
   * Kept so unbind can detach the exit button's listener.
   */
  private View view2131558675;

  @UiThread
  public PayTypeActivity_ViewBinding(PayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.pay_type_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.payTypeListView = Utils.findRequiredViewAsType(source, R.id.pay_type_list_view, "field 'payTypeListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.pay_type_exit_bt, "method 'exit'");
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.payTypeListView = null;

    view2131558675.setOnClickListener(null);
    view2131558675 = null;
  }
}
