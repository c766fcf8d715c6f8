/*
 * Connects PassengersActivity's fields and click handlers to the views in its layout. The
 * constructor finds each view by id inside source and stores it in the matching target field. For
 * the three clickable views it installs a listener that forwards to addButtonClick, edit or back.
 * Those three views are also kept in the view fields so that unbind can detach their listeners
 * later. unbind clears every field and listener, and a second call throws IllegalStateException.
 */
package com.selletec.passenger.foxcconn.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;

public class PassengersActivity_ViewBinding implements Unbinder {
  private PassengersActivity target;

  private View view2131558661;

  private View view2131558921;

  private View view2131558918;

  @UiThread
  public PassengersActivity_ViewBinding(PassengersActivity target) {
    // This variant uses the window's decor view as the root to search, so the activity must
    // already have called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengersActivity_ViewBinding(final PassengersActivity target, View source) {
    this.target = target;

    View view;
    target.passengerListView = Utils.findRequiredViewAsType(source, R.id.passenger_list_view, "field 'passengerListView'", RefreshListView.class);
    // The description string names the field and method that need this view; findRequiredView
    // reports it if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.passengers_add_bt, "field 'addButton' and method 'addButtonClick'");
    // castView returns the same view typed as Button, so one lookup serves both the field and the
    // click listener.
    target.addButton = Utils.castView(view, R.id.passengers_add_bt, "field 'addButton'", Button.class);
    view2131558661 = view;
    // The click is routed through ButterKnife's debouncing listener, which ignores a repeat click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClick();
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'edit'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.passenger_loadinglayout1, "field 'mLoadingLayout'", PageLoadingLayout.class);
    // The back button has no field on the target. It is held only here, so that unbind can remove
    // its listener.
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
    PassengersActivity target = this.target;
    // A null target marks bindings that have already been cleared, so unbind can only succeed
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passengerListView = null;
    target.addButton = null;
    target.tittleText = null;
    target.rightBt = null;
    target.mLoadingLayout = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view2131558661.setOnClickListener(null);
    view2131558661 = null;
    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
