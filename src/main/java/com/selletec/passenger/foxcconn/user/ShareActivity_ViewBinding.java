/*
 * Connects ShareActivity to its layout. The constructor fills codeImageView and the two title-bar
 * text views by id. It attaches debounced click listeners that call fin for the title-bar left
 * button, shareWet for the view with id twitter and shareQQ for the view with id facebook. A
 * missing id or wrong widget type throws while binding. unbind may run once: it nulls the three
 * fields and removes the three listeners, and a second call throws.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * The three clickable views have no activity fields, so they are kept here for unbind.
   */
  private View backButtonView;

  private View twitterView;

  private View facebookView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.share_code_img, "field 'codeImageView'", ImageView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'fin'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fin();
      }
    });
    // The twitter id is wired to shareWet, which shares to WeChat.
    view = Utils.findRequiredView(source, R.id.twitter, "method 'shareWet'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWet();
      }
    });
    // The facebook id is wired to shareQQ, which shares to QQ.
    view = Utils.findRequiredView(source, R.id.facebook, "method 'shareQQ'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // this.target is nulled just below, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImageView = null;
    target.tittleText = null;
    target.rightBt = null;

    // Each listener is detached before its view reference is dropped.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
  }
}
