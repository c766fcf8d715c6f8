/*
 * Binds RemarkActivity's text box, title text and right title button. It connects the remark
 * button to onRemarkButtonClick and the left title button to back, each through a
 * DebouncingOnClickListener that ignores rapid repeat taps. The one-argument constructor binds
 * against the window's decor view. unbind nulls the three fields, both listeners and the target,
 * so a second call throws IllegalStateException.
 */
package com.selletec.passenger.foxcconn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class RemarkActivity_ViewBinding implements Unbinder {
  private RemarkActivity target;

  /**
   * Both button views are kept so unbind can remove their listeners.
   */
  private View view2131558701;

  private View view2131558918;

  @UiThread
  public RemarkActivity_ViewBinding(RemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    View view;
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.remark_edit_text, "field 'remarkEditText'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    // Each required lookup fails with the quoted field or method name when the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.remark_button, "method 'onRemarkButtonClick'");
    view2131558701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarkButtonClick();
      }
    });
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
    RemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkEditText = null;
    target.tittleText = null;
    target.rightBt = null;

    view2131558701.setOnClickListener(null);
    view2131558701 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
