/*
 * Binds PayRulesActivity's WebView and title text to its fields and routes taps on the title back
 * button to back through a debounced listener. The back button view is kept so unbind can remove
 * that listener, and unbind may run only once after construction.
 */
package com.selletec.passenger.foxcconn.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class PayRulesActivity_ViewBinding implements Unbinder {
  private PayRulesActivity target;

  private View view2131558918;

  @UiThread
  public PayRulesActivity_ViewBinding(PayRulesActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRulesActivity_ViewBinding(final PayRulesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a WebView, and the quoted text names the
    // field in that error.
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content_web_view, "field 'contentWebView'", WebView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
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
    PayRulesActivity target = this.target;
    // Clearing this.target first makes a second unbind throw rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebView = null;
    target.tittleText = null;

    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
