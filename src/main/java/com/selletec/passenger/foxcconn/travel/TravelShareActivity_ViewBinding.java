/*
 * Binds the shared-trips activity's loading layout, list and title texts from a root view, and
 * routes list row taps to openTravel and left title button clicks to back; unbind clears the
 * fields and both listeners, and may run only once.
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

public class TravelShareActivity_ViewBinding implements Unbinder {
  private TravelShareActivity target;

  private View view2131558769;

  private View view2131558918;

  @UiThread
  public TravelShareActivity_ViewBinding(TravelShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelShareActivity_ViewBinding(final TravelShareActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.share_travel_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    // The list is both a field and an item click source, so it is found once, cast to
    // RefreshListView and kept for unbind.
    view = Utils.findRequiredView(source, R.id.travel_list_view, "field 'travelListView' and method 'openTravel'");
    target.travelListView = Utils.castView(view, R.id.travel_list_view, "field 'travelListView'", RefreshListView.class);
    view2131558769 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.openTravel(p0, p1, p2, p3);
      }
    });
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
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
    TravelShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.travelListView = null;
    target.tittleText = null;
    target.rightBt = null;

    ((AdapterView<?>) view2131558769).setOnItemClickListener(null);
    view2131558769 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
