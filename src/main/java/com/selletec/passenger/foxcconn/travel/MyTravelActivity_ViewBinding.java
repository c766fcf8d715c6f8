/*
 * Connects MyTravelActivity's annotated fields and handlers to the views of its content layout.
 * The constructor looks up each view by id and stores it in the activity. It also installs
 * listeners that forward list taps to openTravel and back-button clicks to back. unbind undoes
 * this and may run only once per binding.
 */
package com.selletec.passenger.foxcconn.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;

public class MyTravelActivity_ViewBinding implements Unbinder {
  private MyTravelActivity target;

  private View travelListView;

  private View backButtonView;

  @UiThread
  public MyTravelActivity_ViewBinding(MyTravelActivity target) {
    // Searches the window's decor view, so views are found only after setContentView, the order
    // MyTravelActivity follows before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelActivity_ViewBinding(final MyTravelActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.my_travel_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    // The list is both a field and a click source, so it is looked up once and cast separately. It
    // is kept in travelListView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.my_travel_list_view, "field 'myTravelListView' and method 'openTravel'");
    target.myTravelListView = Utils.castView(view, R.id.my_travel_list_view, "field 'myTravelListView'", RefreshListView.class);
    travelListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.openTravel(p0, p1, p2, p3);
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tittle_text_left_button, "method 'back'");
    backButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches back only
    // once.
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
    MyTravelActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.myTravelListView = null;
    target.tittleText = null;
    target.rightBt = null;

    ((AdapterView<?>) travelListView).setOnItemClickListener(null);
    travelListView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
