/*
 * Wires AddPassengerActivity's four view fields and its three click handlers to views found under
 * a root view, and undoes this in unbind. The handlers are onAddPassengerButtonClick, back and
 * openContacts. The one-argument constructor uses the activity's decor view as the root, so the
 * layout must already be set. unbind clears the target first and throws if it is called again.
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

public class AddPassengerActivity_ViewBinding implements Unbinder {
  private AddPassengerActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131558495;

  private View view2131558918;

  private View view2131558492;

  @UiThread
  public AddPassengerActivity_ViewBinding(AddPassengerActivity target) {
    // The decor view is the root, so setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPassengerActivity_ViewBinding(final AddPassengerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an error naming the field if the id is missing or has the wrong
    // type.
    target.addPassengerNameText = Utils.findRequiredViewAsType(source, R.id.add_passenger_name_text, "field 'addPassengerNameText'", EditText.class);
    target.addPassengerPhoneText = Utils.findRequiredViewAsType(source, R.id.add_passenger_phone_text, "field 'addPassengerPhoneText'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_passenger_button, "method 'onAddPassengerButtonClick'");
    view2131558495 = view;
    // Debouncing means a fast double tap on the add button sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPassengerButtonClick();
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
    view = Utils.findRequiredView(source, R.id.open_contacts_button, "method 'openContacts'");
    view2131558492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContacts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPassengerActivity target = this.target;
    // Since target is set to null first, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's handlers must not run, because their views are null.
    target.addPassengerNameText = null;
    target.addPassengerPhoneText = null;
    target.tittleText = null;
    target.rightBt = null;

    view2131558495.setOnClickListener(null);
    view2131558495 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558492.setOnClickListener(null);
    view2131558492 = null;
  }
}
