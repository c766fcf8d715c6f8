/*
 * Binds RulesDescriptionsActivity's page-loading layout, title and content text to layout views,
 * and points the left title button at back(). The loading layout is the view that BaseActivity's
 * page-state methods switch between success, empty, error and no-network. unbind clears the fields
 * and the listener and may be called only once.
 */
package com.selletec.passenger.foxcconn.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class RulesDescriptionsActivity_ViewBinding implements Unbinder {
  private RulesDescriptionsActivity target;

  private View backView;

  @UiThread
  public RulesDescriptionsActivity_ViewBinding(RulesDescriptionsActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RulesDescriptionsActivity_ViewBinding(final RulesDescriptionsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at bind time, with the quoted text naming the
    // field.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rules_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backView = view;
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
    RulesDescriptionsActivity target = this.target;
    // A second unbind throws here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.tittleText = null;
    target.contentTextView = null;

    // Removing the listener lets go of the captured activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
