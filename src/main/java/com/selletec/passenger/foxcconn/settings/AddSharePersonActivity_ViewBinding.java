/*
 * Binds AddSharePersonActivity's phone field and title, and routes the add button to
 * onAddPassengerButtonClick and the left title button to back through debouncing listeners. By
 * default, views are looked up under the activity's decor view. unbind detaches both listeners,
 * nulls the fields, and may be called only once.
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

public class AddSharePersonActivity_ViewBinding implements Unbinder {
  private AddSharePersonActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131558498;

  private View view2131558918;

  @UiThread
  public AddSharePersonActivity_ViewBinding(AddSharePersonActivity target) {
    // Because the decor view is the root, the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSharePersonActivity_ViewBinding(final AddSharePersonActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an error naming the field if the id is missing or has another type.
    target.addSharePhoneText = Utils.findRequiredViewAsType(source, R.id.add_share_person_phone_text, "field 'addSharePhoneText'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_share_person_button, "method 'onAddPassengerButtonClick'");
    view2131558498 = view;
    // Debouncing means a fast double tap posts the number once, not twice.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSharePersonActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSharePhoneText = null;
    target.tittleText = null;

    // After this, the click handlers can no longer be triggered by these views.
    view2131558498.setOnClickListener(null);
    view2131558498 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
