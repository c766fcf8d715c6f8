/*
 * Ties a CarPickActivity to its layout: the NumberPicker and the loading layout go into the
 * activity's fields, and the confirm and cancel views call the activity's methods of the same
 * names. unbind may run only once; it empties both fields and removes both click listeners, using
 * the views saved here for that purpose.
 */
package com.selletec.passenger.foxcconn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class CarPickActivity_ViewBinding implements Unbinder {
  private CarPickActivity target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public CarPickActivity_ViewBinding(CarPickActivity target) {
    // Resolves ids under the window's decor view, which holds these views only after the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPickActivity_ViewBinding(final CarPickActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class raises an error that names the quoted field.
    target.carPicker = Utils.findRequiredViewAsType(source, R.id.car_picker, "field 'carPicker'", NumberPicker.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.car_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPickActivity target = this.target;
    // A second unbind sees the null stored below and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carPicker = null;
    target.mLoadingLayout = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
