/*
 * Connects ResetPasswordActivity to its layout. The constructor fills the activity's three
 * password boxes and two title-bar views by id from the source view. It routes clicks on the
 * title-bar left button and the post button, through debounced listeners, to back and
 * onPostBtnClick. A missing id or mismatched widget type throws during construction. unbind may
 * run once: it nulls those fields and detaches both listeners, and a second call throws.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Neither clickable view has an activity field, so both are kept here for unbind to detach their
   * listeners.
   */
  private View backButtonView;

  private View postBtnView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // oldPasswordEdit must exist in the layout even though the activity hides it, because a
    // required lookup throws when the id is absent.
    target.oldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.old_password_edit, "field 'oldPasswordEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.checkPasswordEdit = Utils.findRequiredViewAsType(source, R.id.check_password_edit, "field 'checkPasswordEdit'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.post_btn, "method 'onPostBtnClick'");
    postBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEdit = null;
    target.passwordEdit = null;
    target.checkPasswordEdit = null;
    target.tittleText = null;
    target.rightBt = null;

    // Each listener is detached before its reference is dropped.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
