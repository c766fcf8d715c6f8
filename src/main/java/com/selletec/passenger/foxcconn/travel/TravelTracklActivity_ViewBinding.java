/*
 * Binds the track activity's loading layout, map view and title text from a root view and sends
 * left title button clicks to back; unbind clears those fields and the listener, and throws if
 * called twice.
 */
package com.selletec.passenger.foxcconn.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;

public class TravelTracklActivity_ViewBinding implements Unbinder {
  private TravelTracklActivity target;

  private View view2131558918;

  @UiThread
  public TravelTracklActivity_ViewBinding(TravelTracklActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelTracklActivity_ViewBinding(final TravelTracklActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.travel_detail_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    // The lookup fails unless the view with this id is an AMap MapView, so the layout must declare
    // that class there.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.travel_detail_map_view, "field 'mapView'", MapView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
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
    TravelTracklActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mapView = null;
    target.tittleText = null;

    // The listener is removed because it holds target; keeping it would leave the activity
    // reachable from the button.
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
