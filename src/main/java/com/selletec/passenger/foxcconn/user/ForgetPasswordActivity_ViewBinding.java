/*
 * Binds ForgetPasswordActivity's views and sends clicks on the code, back and next buttons to
 * their methods through debounced listeners. unbind detaches the three listeners and nulls the
 * fields, and it may run only once.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131558589;

  private View view2131558918;

  private View view2131558590;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is used as the root so the lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    // The code button is looked up once and serves as both a field and a click target; castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeButton' and method 'onCodeBtnClick'");
    target.codeButton = Utils.castView(view, R.id.code_btn, "field 'codeButton'", Button.class);
    // The clicked view is kept so unbind can detach its listener.
    view2131558589 = view;
    // Debouncing drops a second click made before the first has been handled, so one tap sends one
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeBtnClick();
      }
    });
    // The back button is bound only for its click and has no field.
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    view2131558918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextBtnClick'");
    view2131558590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.codeEdit = null;
    target.tittleText = null;
    target.rightBt = null;
    target.codeButton = null;

    // Removing the listeners releases the activity, which each anonymous listener holds through
    // the final target parameter.
    view2131558589.setOnClickListener(null);
    view2131558589 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558590.setOnClickListener(null);
    view2131558590 = null;
  }
}
