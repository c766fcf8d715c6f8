/*
 * Connects ComplainActivity's title text, radio group and complaint field to views in its layout,
 * and wires the back and submit buttons to its back() and submit(). Construction must come after
 * the layout is set, because every lookup is required. unbind reverses all of it and may run only
 * once.
 */
package com.selletec.passenger.foxcconn.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.complain_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.complainEdit = Utils.findRequiredViewAsType(source, R.id.complain_edit, "field 'complainEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_submit, "method 'submit'");
    submitView = view;
    // The same debouncing keeps a double tap from submitting the complaint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tittleText = null;
    target.radioGroup = null;
    target.complainEdit = null;

    // Removing the listeners releases the anonymous classes' hold on the activity they captured.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
