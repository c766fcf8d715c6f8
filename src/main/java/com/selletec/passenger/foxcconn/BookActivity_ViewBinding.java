/*
 * Connects BookActivity's fields and handler methods to the views of its layout, and disconnects
 * them later. The constructor looks up each view by resource id and casts it when the activity
 * keeps a typed field. It then installs debounced click listeners, or a checked-change listener
 * for the journey-type box, that forward to activity methods. Views that carry a listener are also
 * kept in private fields so unbind can remove those listeners. unbind then nulls the activity's
 * fields and this object's own references; it may run only once.
 */
package com.selletec.passenger.foxcconn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a repeated call.
   */
  private BookActivity target;

  /**
   * This field and the eleven below each keep a view with an installed listener; the constructor
   * stores them and unbind reads them to clear those listeners.
   */
  private View view2131558511;

  private View view2131558513;

  private View view2131558524;

  private View view2131558526;

  private View view2131558921;

  private View view2131558521;

  private View view2131558533;

  private View view2131558543;

  private View view2131558539;

  private View view2131558506;

  private View view2131558535;

  private View view2131558918;

  /**
   * Binds against the window's decor view, so the whole activity hierarchy is searched. The
   * activity's content view must already be set, or the required lookups fail.
   */
  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(final BookActivity target, View source) {
    this.target = target;

    View view;
    target.bookPassengerName = Utils.findRequiredViewAsType(source, R.id.book_passenger_name, "field 'bookPassengerName'", TextView.class);
    target.bookPassengerPhone = Utils.findRequiredViewAsType(source, R.id.book_passenger_phone, "field 'bookPassengerPhone'", TextView.class);
    // A view that is both a field and a click target is found once without a type. castView then
    // checks it against TextView, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.book_begin_time, "field 'bookBeginTime' and method 'setBookBeginTime'");
    target.bookBeginTime = Utils.castView(view, R.id.book_begin_time, "field 'bookBeginTime'", TextView.class);
    view2131558511 = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so
    // rapid taps do not call setBookBeginTime several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBookBeginTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_time, "field 'bookEndTime' and method 'setBookEndTime'");
    target.bookEndTime = Utils.castView(view, R.id.book_end_time, "field 'bookEndTime'", TextView.class);
    view2131558513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBookEndTime();
      }
    });
    target.bookMilesText = Utils.findRequiredViewAsType(source, R.id.book_miles_text, "field 'bookMilesText'", TextView.class);
    target.bookPriceText = Utils.findRequiredViewAsType(source, R.id.book_price_text, "field 'bookPriceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_car_text, "field 'bookCarText' and method 'setCarType'");
    target.bookCarText = Utils.castView(view, R.id.book_car_text, "field 'bookCarText'", TextView.class);
    view2131558524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarType();
      }
    });
    target.bookStartText = Utils.findRequiredViewAsType(source, R.id.book_start_text, "field 'bookStartText'", TextView.class);
    target.bookEndText = Utils.findRequiredViewAsType(source, R.id.book_end_text, "field 'bookEndText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_select_driver, "field 'bookSelectDriver' and method 'selectDriver'");
    target.bookSelectDriver = Utils.castView(view, R.id.book_select_driver, "field 'bookSelectDriver'", TextView.class);
    view2131558526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDriver();
      }
    });
    target.bookSharePerson = Utils.findRequiredViewAsType(source, R.id.book_share_person, "field 'bookSharePerson'", TextView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_right_button, "field 'rightBt' and method 'payRules'");
    target.rightBt = Utils.castView(view, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view2131558921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payRules();
      }
    });
    target.bookTypeText = Utils.findRequiredViewAsType(source, R.id.book_get_pay_type, "field 'bookTypeText'", TextView.class);
    // The journey-type box gets a checked-change listener instead of a click listener and forwards
    // both the button and its new state. It also fires when setChecked changes the state in code.
    view = Utils.findRequiredView(source, R.id.book_journey_type, "field 'journeyTypeCheckBox' and method 'onCheckChanged'");
    target.journeyTypeCheckBox = Utils.castView(view, R.id.book_journey_type, "field 'journeyTypeCheckBox'", CheckBox.class);
    view2131558521 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_remark_text, "field 'bookRemarkText' and method 'inputRemark'");
    target.bookRemarkText = Utils.castView(view, R.id.book_remark_text, "field 'bookRemarkText'", TextView.class);
    view2131558533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputRemark();
      }
    });
    target.bookCompanyText = Utils.findRequiredViewAsType(source, R.id.book_pay_company, "field 'bookCompanyText'", TextView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.book_car_image, "field 'carImage'", ImageView.class);
    target.trending_image = Utils.findRequiredViewAsType(source, R.id.book_trending_image, "field 'trending_image'", ImageView.class);
    // From here on the views have no matching activity field. They are looked up only to attach a
    // click listener, and their references live only in this object.
    view = Utils.findRequiredView(source, R.id.book_action_bt, "method 'onBookActionBtClick'");
    view2131558543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookActionBtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_pay_layout, "method 'getPayType'");
    view2131558539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPayType();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_change_passenger, "method 'changePassenger'");
    view2131558506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_share_layout, "method 'selectShare'");
    view2131558535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectShare();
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
    BookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as spent even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's fields drops the view references it would otherwise keep after its
    // views are gone.
    target.bookPassengerName = null;
    target.bookPassengerPhone = null;
    target.bookBeginTime = null;
    target.bookEndTime = null;
    target.bookMilesText = null;
    target.bookPriceText = null;
    target.bookCarText = null;
    target.bookStartText = null;
    target.bookEndText = null;
    target.bookSelectDriver = null;
    target.bookSharePerson = null;
    target.tittleText = null;
    target.rightBt = null;
    target.bookTypeText = null;
    target.journeyTypeCheckBox = null;
    target.bookRemarkText = null;
    target.bookCompanyText = null;
    target.carImage = null;
    target.trending_image = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners, which capture the activity.
    view2131558511.setOnClickListener(null);
    view2131558511 = null;
    view2131558513.setOnClickListener(null);
    view2131558513 = null;
    view2131558524.setOnClickListener(null);
    view2131558524 = null;
    view2131558526.setOnClickListener(null);
    view2131558526 = null;
    view2131558921.setOnClickListener(null);
    view2131558921 = null;
    ((CompoundButton) view2131558521).setOnCheckedChangeListener(null);
    view2131558521 = null;
    view2131558533.setOnClickListener(null);
    view2131558533 = null;
    view2131558543.setOnClickListener(null);
    view2131558543 = null;
    view2131558539.setOnClickListener(null);
    view2131558539 = null;
    view2131558506.setOnClickListener(null);
    view2131558506 = null;
    view2131558535.setOnClickListener(null);
    view2131558535 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
