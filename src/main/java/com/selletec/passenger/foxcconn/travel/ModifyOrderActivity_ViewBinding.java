/*
 * Connects ModifyOrderActivity to its layout. It assigns every annotated view field and attaches
 * debounced click listeners that call the activity's picker, price-rule, confirm and back methods;
 * unbind detaches them and clears the fields. A view that is both a field and a click target is
 * looked up once, cast for the field and kept for the listener. Each listener view is held here so
 * unbind can remove its listener, and the bound activity is held in target until unbind runs.
 */
package com.selletec.passenger.foxcconn.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class ModifyOrderActivity_ViewBinding implements Unbinder {
  private ModifyOrderActivity target;

  private View view2131558511;

  private View view2131558513;

  private View view2131558517;

  private View view2131558520;

  private View view2131558921;

  private View view2131558543;

  private View view2131558918;

  @UiThread
  public ModifyOrderActivity_ViewBinding(ModifyOrderActivity target) {
    // Using the decor view as the root lets the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyOrderActivity_ViewBinding(final ModifyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.bookPassengerName = Utils.findRequiredViewAsType(source, R.id.book_passenger_name, "field 'bookPassengerName'", TextView.class);
    target.bookPassengerPhone = Utils.findRequiredViewAsType(source, R.id.book_passenger_phone, "field 'bookPassengerPhone'", TextView.class);
    // The quoted text names both the field and the method, so an error for a missing view reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.book_begin_time, "field 'bookBeginTime' and method 'getBeginTime'");
    // castView checks the type separately, so an id that exists but is not a TextView fails here
    // with the field name.
    target.bookBeginTime = Utils.castView(view, R.id.book_begin_time, "field 'bookBeginTime'", TextView.class);
    view2131558511 = view;
    // Debouncing drops rapid repeat taps, so a quick double tap does not start two picker
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBeginTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_time, "field 'bookEndTime' and method 'getEndTime'");
    target.bookEndTime = Utils.castView(view, R.id.book_end_time, "field 'bookEndTime'", TextView.class);
    view2131558513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_start_text, "field 'bookStartText' and method 'getStartAddress'");
    target.bookStartText = Utils.castView(view, R.id.book_start_text, "field 'bookStartText'", TextView.class);
    view2131558517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getStartAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_text, "field 'bookEndText' and method 'getEndAddress'");
    target.bookEndText = Utils.castView(view, R.id.book_end_text, "field 'bookEndText'", TextView.class);
    view2131558520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEndAddress();
      }
    });
    // These fields have no click handler and only need a typed lookup.
    target.bookCarText = Utils.findRequiredViewAsType(source, R.id.book_car_text, "field 'bookCarText'", TextView.class);
    target.DriverNameText = Utils.findRequiredViewAsType(source, R.id.book_select_driver, "field 'DriverNameText'", TextView.class);
    target.bookPriceText = Utils.findRequiredViewAsType(source, R.id.book_price_text, "field 'bookPriceText'", TextView.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.book_remark_text, "field 'remarkText'", TextView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.book_share_person, "field 'shareText'", TextView.class);
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.book_get_pay_type, "field 'payTypeText'", TextView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'getPayRule'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPayRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_action_bt, "field 'mainButton' and method 'onBookActionBtClick'");
    // The confirm button is typed as Button, unlike the other clickable views, which are
    // TextViews.
    target.mainButton = Utils.castView(view, R.id.book_action_bt, "field 'mainButton'", Button.class);
    view2131558543 = view;
    // Debouncing here keeps a quick double tap on confirm from calling onBookActionBtClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookActionBtClick();
      }
    });
    // The round-trip box is bound without a listener; ModifyOrderActivity also makes it
    // unclickable.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.book_journey_type, "field 'checkBox'", CheckBox.class);
    // The back button has no field, so the holder below keeps the only reference needed to detach
    // its listener later.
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
    ModifyOrderActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view hierarchy.
    target.bookPassengerName = null;
    target.bookPassengerPhone = null;
    target.bookBeginTime = null;
    target.bookEndTime = null;
    target.bookStartText = null;
    target.bookEndText = null;
    target.bookCarText = null;
    target.DriverNameText = null;
    target.bookPriceText = null;
    target.remarkText = null;
    target.shareText = null;
    target.payTypeText = null;
    target.tittleText = null;
    target.rightBt = null;
    target.mainButton = null;
    target.checkBox = null;

    // Each listener is removed before its holder is cleared, so the views stop calling into the
    // activity.
    view2131558511.setOnClickListener(null);
    view2131558511 = null;
    view2131558513.setOnClickListener(null);
    view2131558513 = null;
    view2131558517.setOnClickListener(null);
    view2131558517 = null;
    view2131558520.setOnClickListener(null);
    view2131558520 = null;
    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    view2131558543.setOnClickListener(null);
    view2131558543 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
