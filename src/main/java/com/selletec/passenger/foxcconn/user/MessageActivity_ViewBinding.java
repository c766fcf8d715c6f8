/*
 * Ties a MessageActivity to its layout: the constructor finds four views by id, stores them in the
 * activity's fields and makes the left title button call the activity's back method. unbind undoes
 * this exactly once, emptying those fields and detaching the listener, and throws if called again.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View backView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'messageListView'", ListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.message_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backView = view;
    // The debouncing listener ignores a click that follows another before the main thread runs
    // again, and that gate is shared by all such listeners.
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
    MessageActivity target = this.target;
    // this.target is set to null just below, so any later call finds null and ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tittleText = null;
    target.rightBt = null;
    target.messageListView = null;
    target.mLoadingLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
