/*
 * Connects RegisterActivity to its layout. The constructor looks up each required view by id under
 * the source view, writes the typed views into the activity's fields, and attaches debounced click
 * listeners that forward to law, onCodeBtnClick, feeOnClick, onRegisterBtnClick and back. If an id
 * is missing or a widget has the wrong type, the lookup throws during construction, so the layout
 * must hold all of these ids. unbind undoes this once: it nulls the activity fields and detaches
 * the five listeners, and a second call throws because target is already null.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the binding as cleared.
   */
  private RegisterActivity target;

  /**
   * The clickable views are kept here because two of them (the register and back buttons) have no
   * activity field, and unbind needs every one of them to remove its listener.
   */
  private View lawTextView;

  private View codeBtnView;

  private View feecodeEditView;

  private View registerBtnView;

  private View leftButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit source, the whole decor view is searched, so this only works after
    // setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.rgA = Utils.findRequiredViewAsType(source, R.id.rg_a, "field 'rgA'", RadioGroup.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.lawTe = Utils.findRequiredViewAsType(source, R.id.law_te, "field 'lawTe'", TextView.class);
    // A view that is both a field and a click target is fetched once without a type and then cast.
    // The one lookup serves the field, the listener and the saved reference, and the description
    // string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.law_text, "field 'lawText' and method 'law'");
    target.lawText = Utils.castView(view, R.id.law_text, "field 'lawText'", TextView.class);
    lawTextView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap reaches law once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.law();
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeButton' and method 'onCodeBtnClick'");
    target.codeButton = Utils.castView(view, R.id.code_btn, "field 'codeButton'", Button.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeBtnClick();
      }
    });
    target.workNumberEt = Utils.findRequiredViewAsType(source, R.id.work_number_edit, "field 'workNumberEt'", EditText.class);
    // The fee code box is an EditText that also takes taps, which go to feeOnClick.
    view = Utils.findRequiredView(source, R.id.feecode_edit, "field 'costCodeEt' and method 'feeOnClick'");
    target.costCodeEt = Utils.castView(view, R.id.feecode_edit, "field 'costCodeEt'", EditText.class);
    feecodeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeOnClick();
      }
    });
    // The register button has no activity field and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onRegisterBtnClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    leftButtonView = view;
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
    RegisterActivity target = this.target;
    // Since target is cleared right after this check, only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.codeEdit = null;
    target.passwordEdit = null;
    target.nameEdit = null;
    target.rgA = null;
    target.checkBox = null;
    target.lawTe = null;
    target.lawText = null;
    target.tittleText = null;
    target.rightBt = null;
    target.codeButton = null;
    target.workNumberEt = null;
    target.costCodeEt = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that refer to the activity.
    lawTextView.setOnClickListener(null);
    lawTextView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    feecodeEditView.setOnClickListener(null);
    feecodeEditView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
