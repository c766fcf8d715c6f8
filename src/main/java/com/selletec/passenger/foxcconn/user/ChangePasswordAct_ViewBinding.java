/*
 * Wires ChangePasswordAct to its layout. The constructor finds five views by id, assigns them to
 * the activity's fields and attaches debounced click listeners that call fin and changePassword.
 * unbind reverses this by clearing the fields and detaching the listeners, and it may run only
 * once.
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

public class ChangePasswordAct_ViewBinding implements Unbinder {
  private ChangePasswordAct target;

  private View view2131558918;

  private View view2131558704;

  @UiThread
  public ChangePasswordAct_ViewBinding(ChangePasswordAct target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordAct_ViewBinding(final ChangePasswordAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.oldTv = Utils.findRequiredViewAsType(source, R.id.old_password_edit, "field 'oldTv'", EditText.class);
    target.newTv = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'newTv'", EditText.class);
    target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_password_edit, "field 'checkTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'fin'");
    // The clicked view is kept so unbind can later detach its listener.
    view2131558918 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap does not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fin();
      }
    });
    view = Utils.findRequiredView(source, R.id.post_btn, "method 'changePassword'");
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordAct target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tittleText = null;
    target.rightBt = null;
    target.oldTv = null;
    target.newTv = null;
    target.checkTv = null;

    // Detaching the listeners matters because the anonymous listeners capture the activity through
    // the final target parameter.
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;
  }
}
