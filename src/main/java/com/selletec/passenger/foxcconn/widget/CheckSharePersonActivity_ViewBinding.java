/*
 * Wires CheckSharePersonActivity's views and click handlers from a view tree. The constructor
 * looks up each required id, stores the views in the activity's fields and attaches debouncing
 * listeners that call the exit and confirm methods. unbind reverses this by nulling those fields
 * and detaching both listeners. It clears target first, so a second call throws.
 */
package com.selletec.passenger.foxcconn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class CheckSharePersonActivity_ViewBinding implements Unbinder {
  private CheckSharePersonActivity target;

  private View view2131558549;

  private View view2131558554;

  @UiThread
  public CheckSharePersonActivity_ViewBinding(CheckSharePersonActivity target) {
    // The single-argument form uses the window's decor view as the root, so ids are found anywhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSharePersonActivity_ViewBinding(final CheckSharePersonActivity target, View source) {
    this.target = target;

    View view;
    target.sharePersonListView = Utils.findRequiredViewAsType(source, R.id.share_person_list_view, "field 'sharePersonListView'", ListView.class);
    target.sharePersonProgressBar = Utils.findRequiredViewAsType(source, R.id.share_person_progress_bar, "field 'sharePersonProgressBar'", ProgressBar.class);
    target.sharePersonNoticeText = Utils.findRequiredViewAsType(source, R.id.share_person_notice_text, "field 'sharePersonNoticeText'", TextView.class);
    // The two clickable views are kept in fields only so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.share_person_exit_button, "method 'onSharePersonExitButtonClick'");
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharePersonExitButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_person_confirm_button, "method 'onSharePersonConfirmButtonClick'");
    view2131558554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharePersonConfirmButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSharePersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a failure later in unbind still makes the next call
    // throw.
    this.target = null;

    target.sharePersonListView = null;
    target.sharePersonProgressBar = null;
    target.sharePersonNoticeText = null;

    view2131558549.setOnClickListener(null);
    view2131558549 = null;
    view2131558554.setOnClickListener(null);
    view2131558554 = null;
  }
}
