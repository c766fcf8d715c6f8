/*
 * Ties a DatePickActivity to its layout: its DatePicker and TimePicker fields are filled from the
 * view tree, and the views with ids cancel and confirm call the activity's cancel and confirm.
 * unbind empties the fields and removes both listeners, and throws if the bindings were already
 * cleared.
 */
package com.selletec.passenger.foxcconn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class DatePickActivity_ViewBinding implements Unbinder {
  private DatePickActivity target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public DatePickActivity_ViewBinding(DatePickActivity target) {
    // Needs the content view in place, since look-ups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickActivity_ViewBinding(final DatePickActivity target, View source) {
    this.target = target;

    View view;
    // Both pickers are required; an absent id stops binding with an error naming the field.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    // The listener is debounced, so a quick second tap before the main thread runs again is not
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.timePicker = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
