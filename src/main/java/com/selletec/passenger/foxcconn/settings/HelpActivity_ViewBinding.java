/*
 * Links HelpActivity's help text field, title and right title button to layout views, and routes
 * the submit button and left title button to onHelpSubmitBtClick() and back(). The constructor
 * must run after the layout is in place, because every lookup is required. unbind clears all of it
 * and works only once.
 */
package com.selletec.passenger.foxcconn.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View onHelpSubmitBtClickView;

  private View backView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or holds a view of another type; the quoted text names the field
    // in the error.
    target.helpContentEdit = Utils.findRequiredViewAsType(source, R.id.help_content_edit, "field 'helpContentEdit'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_submit_bt, "method 'onHelpSubmitBtClick'");
    onHelpSubmitBtClickView = view;
    // Debouncing ignores rapid repeat taps, so a double tap submits the help text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpSubmitBtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backView = view;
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
    HelpActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpContentEdit = null;
    target.tittleText = null;
    target.rightBt = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity.
    onHelpSubmitBtClickView.setOnClickListener(null);
    onHelpSubmitBtClickView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
