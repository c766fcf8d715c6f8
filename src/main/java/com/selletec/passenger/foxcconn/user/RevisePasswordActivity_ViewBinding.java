/*
 * Connects RevisePasswordActivity to its layout. The constructor reads the old, new and confirm
 * password boxes plus the two title-bar text views into the activity's fields. Debounced listeners
 * send clicks on the title-bar left button to back and clicks on the post button to
 * onPostBtnClick. Every lookup is required, so a missing id or wrong type throws while binding.
 * unbind clears the fields and both listeners, and it is allowed only once.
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

public class RevisePasswordActivity_ViewBinding implements Unbinder {
  private RevisePasswordActivity target;

  /**
   * The back and post views have no activity fields, so they are stored here only so that unbind
   * can reach them.
   */
  private View backButtonView;

  private View postBtnView;

  @UiThread
  public RevisePasswordActivity_ViewBinding(RevisePasswordActivity target) {
    // The decor view is searched, which requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisePasswordActivity_ViewBinding(final RevisePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and class, so changing a widget's type in the layout
    // without changing the field type fails here instead of later.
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
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // double tap on post calls onPostBtnClick once.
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
    RevisePasswordActivity target = this.target;
    // A second unbind throws, because this.target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEdit = null;
    target.passwordEdit = null;
    target.checkPasswordEdit = null;
    target.tittleText = null;
    target.rightBt = null;

    // The listeners are removed before the stored views are released.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
