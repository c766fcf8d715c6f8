/*
 * Connects RateActivity's annotated fields and click handlers to views in its layout, and later
 * disconnects them. The constructor looks up each view under a root view, which defaults to the
 * window's decor view. It stores each view in the matching field and wraps the three clickable
 * views in debouncing listeners that call complain, onRateSubButtonClick and back. unbind reverses
 * all of this in one pass and may run only once.
 */
package com.selletec.passenger.foxcconn.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class RateActivity_ViewBinding implements Unbinder {
  private RateActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View view2131558921;

  private View view2131558689;

  private View view2131558918;

  @UiThread
  public RateActivity_ViewBinding(RateActivity target) {
    // The decor view is used as the root, so every bound id must already be in the content;
    // setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateActivity_ViewBinding(final RateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an error naming the field if the id is missing or has another type,
    // so the field is never left null.
    target.rateDriverImage = Utils.findRequiredViewAsType(source, R.id.rate_driver_image, "field 'rateDriverImage'", ImageView.class);
    target.rateDriverName = Utils.findRequiredViewAsType(source, R.id.rate_driver_name, "field 'rateDriverName'", TextView.class);
    target.rateCarNumber = Utils.findRequiredViewAsType(source, R.id.rate_car_number, "field 'rateCarNumber'", TextView.class);
    target.rateDriverLevelLayout = Utils.findRequiredViewAsType(source, R.id.rate_driver_level_layout, "field 'rateDriverLevelLayout'", LinearLayout.class);
    target.ratePayAmount = Utils.findRequiredViewAsType(source, R.id.rate_pay_amount, "field 'ratePayAmount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.rateEdit = Utils.findRequiredViewAsType(source, R.id.rate_edit, "field 'rateEdit'", EditText.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    // A single lookup serves both rightBt and the complain click, and castView checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'complain'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    // The debouncing listener ignores further clicks until its reset has been posted to the main
    // thread, so a fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complain();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_sub_button, "method 'onRateSubButtonClick'");
    view2131558689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateSubButtonClick();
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
    RateActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's handlers must not run again, because the views they
    // touch are gone.
    target.rateDriverImage = null;
    target.rateDriverName = null;
    target.rateCarNumber = null;
    target.rateDriverLevelLayout = null;
    target.ratePayAmount = null;
    target.ratingBar = null;
    target.rateEdit = null;
    target.tittleText = null;
    target.rightBt = null;

    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
