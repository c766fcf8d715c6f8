/*
 * Binds CostcodeActivity's five view fields to their layout ids. It attaches no listeners because
 * the activity sets its own click listeners in initView. unbind nulls the fields and may run only
 * once.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class CostcodeActivity_ViewBinding implements Unbinder {
  private CostcodeActivity target;

  @UiThread
  public CostcodeActivity_ViewBinding(CostcodeActivity target) {
    // The decor view is used as the root so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostcodeActivity_ViewBinding(CostcodeActivity target, View source) {
    this.target = target;

    // These lookups run inside ButterKnife.bind, before initTittleBar and initView use the fields;
    // each one throws if the id is missing or the view has the wrong type.
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.contianer_ll = Utils.findRequiredViewAsType(source, R.id.cost_code_contianer, "field 'contianer_ll'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_cost_et, "field 'editText'", EditText.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.tittle_text_left_button, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostcodeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tittleText = null;
    target.rightBt = null;
    target.contianer_ll = null;
    target.editText = null;
    target.relativeLayout = null;
  }
}
