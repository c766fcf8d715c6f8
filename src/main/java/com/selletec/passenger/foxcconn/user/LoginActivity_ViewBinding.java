/*
 * Wires LoginActivity to its layout. The constructor looks up each required view under the given
 * root, stores it in the activity's fields, and attaches click listeners that call resetPwd, back,
 * onLoginBtnClick and onRegisterBtnClick on the activity. The four views that get listeners are
 * also kept in this object's own fields so that unbind can detach them later. unbind is meant to
 * run once: it clears the target reference first, nulls each view field on the activity and
 * removes each listener, and a second call throws IllegalStateException.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0800a6;

  private View view7f0800a1;

  private View view7f080106;

  private View view7f080105;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so setContentView
    // must already have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    // The view is looked up once as a plain View, so the same object can be cast into the field
    // and also given the click handler.
    view = Utils.findRequiredView(source, R.id.forget_password_text, "field 'forgetPasswordText' and method 'resetPwd'");
    target.forgetPasswordText = Utils.castView(view, R.id.forget_password_text, "field 'forgetPasswordText'", TextView.class);
    view7f0800a6 = view;
    // DebouncingOnClickListener routes the click to doClick, which drops repeat clicks that arrive
    // in quick succession, so a fast double tap does not call resetPwd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "field 'leftLayout' and method 'back'");
    target.leftLayout = Utils.castView(view, R.id.tittle_text_left_button, "field 'leftLayout'", RelativeLayout.class);
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The login and register buttons get only a handler and no activity field, so their views are
    // held only in this object's fields.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginBtnClick'");
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onRegisterBtnClick'");
    view7f080105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.passwordEdit = null;
    target.forgetPasswordText = null;
    target.tittleText = null;
    target.rightBt = null;
    target.leftLayout = null;

    // Each listener is removed so the views stop holding the anonymous classes, which capture the
    // activity.
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f080105.setOnClickListener(null);
    view7f080105 = null;
  }
}
