/*
 * Connects a ShareCheckAdapter.ViewHolder to one row's name, phone, check box and divider views,
 * and clears them again on unbind. Three views are cast to their types, and the divider is kept as
 * a plain View. A second unbind throws because target is already null.
 */
package com.selletec.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class ShareCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareCheckAdapter.ViewHolder target;

  @UiThread
  public ShareCheckAdapter$ViewHolder_ViewBinding(ShareCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.adapterShareName = Utils.findRequiredViewAsType(source, R.id.adapter_share_name, "field 'adapterShareName'", TextView.class);
    target.adapterSharePhone = Utils.findRequiredViewAsType(source, R.id.adapter_share_phone, "field 'adapterSharePhone'", TextView.class);
    // A missing id, or a view that is not a CheckBox, fails with an error naming the quoted field.
    target.adapterShareCheckBox = Utils.findRequiredViewAsType(source, R.id.adapter_share_check_box, "field 'adapterShareCheckBox'", CheckBox.class);
    // findRequiredView does no type check, matching the holder's plain View field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCheckAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterShareName = null;
    target.adapterSharePhone = null;
    target.adapterShareCheckBox = null;
    target.line = null;
  }
}
