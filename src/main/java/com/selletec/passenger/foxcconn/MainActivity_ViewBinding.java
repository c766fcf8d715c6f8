/*
 * Connects the main map screen's views to its activity and turns clicks into calls on its methods.
 * The constructor finds each view in the given tree and, where the activity has a field for it,
 * stores it there after a type check. Buttons, texts and drawer menu entries get debounced click
 * listeners that each call one activity method. Every view that receives a listener is also kept
 * in this class, so that unbind can detach it. unbind clears the activity's fields and these
 * references, and it works only once, since it first checks and nulls the stored activity.
 */
package com.selletec.passenger.foxcconn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

/**
 * Each field keeps one view that received a click listener, including menu entries that the
 * activity has no field for.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131558614;

  private View view2131558615;

  private View view2131558611;

  private View view2131558613;

  private View view2131558860;

  private View view2131558608;

  private View view2131558915;

  private View view2131558917;

  private View view2131558864;

  private View view2131558863;

  private View view2131558865;

  private View view2131558866;

  private View view2131558867;

  private View view2131558868;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so the content view, including the drawer and its menu,
    // must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Views with no listener, such as the map, are stored only in the activity and are not kept
    // here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.main_map_view, "field 'mapView'", MapView.class);
    // The view is fetched once and then used twice: castView checks that it is a TextView for the
    // field, and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.departure_text, "field 'departureText' and method 'getDeparture'");
    target.departureText = Utils.castView(view, R.id.departure_text, "field 'departureText'", TextView.class);
    view2131558614 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a fast double tap on departure calls getDeparture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDeparture();
      }
    });
    view = Utils.findRequiredView(source, R.id.destination_text, "field 'destinationText' and method 'getDestination'");
    target.destinationText = Utils.castView(view, R.id.destination_text, "field 'destinationText'", TextView.class);
    view2131558615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDestination();
      }
    });
    target.localLayout = Utils.findRequiredViewAsType(source, R.id.local_layout, "field 'localLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", RelativeLayout.class);
    target.depImage = Utils.findRequiredViewAsType(source, R.id.departure_image, "field 'depImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.location_bt, "field 'locationBt' and method 'onLocationBtClick'");
    target.locationBt = Utils.castView(view, R.id.location_bt, "field 'locationBt'", Button.class);
    view2131558611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationBtClick();
      }
    });
    // The drawer is bound as a field only; opening it is left to openMenu, which is wired to the
    // title's left button below.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.begin_book_bt, "field 'mainButton' and method 'onBeginBookBtClick'");
    target.mainButton = Utils.castView(view, R.id.begin_book_bt, "field 'mainButton'", Button.class);
    view2131558613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginBookBtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image, "field 'avatarImage' and method 'userCenter'");
    target.avatarImage = Utils.castView(view, R.id.user_image, "field 'avatarImage'", ImageView.class);
    view2131558860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userCenter();
      }
    });
    // The user name text has no click handler; taps on the avatar image above go to userCenter.
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.munu_user_name, "field 'userNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_go_order_button, "field 'openOrderButton' and method 'openCurrentOrder'");
    target.openOrderButton = Utils.castView(view, R.id.main_go_order_button, "field 'openOrderButton'", TextView.class);
    view2131558608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurrentOrder();
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'versionTv'", TextView.class);
    // Listener-only bindings skip castView, because no field receives the view; the lookup still
    // throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_image_left_button, "method 'openMenu'");
    view2131558915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tittle_image_right_button, "method 'openTravel'");
    view2131558917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTravel();
      }
    });
    // The menu entries from here on each map one view to one activity method, with no field, and
    // each needs its own reference so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.menu_share_travel, "method 'shareTravel'");
    view2131558864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTravel();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_travel, "method 'myTravel'");
    view2131558863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myTravel();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_wallet, "method 'myWallet'");
    view2131558865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_message, "method 'myMessage'");
    view2131558866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'menuShare'");
    view2131558867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings, "method 'settings'");
    view2131558868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen activity fields set in the constructor are nulled, so the activity stops
    // referring to these views after unbinding.
    target.mapView = null;
    target.departureText = null;
    target.destinationText = null;
    target.localLayout = null;
    target.toolbar = null;
    target.depImage = null;
    target.locationBt = null;
    target.drawerLayout = null;
    target.mainButton = null;
    target.avatarImage = null;
    target.userNameText = null;
    target.openOrderButton = null;
    target.versionTv = null;

    // All fourteen kept views lose their click listeners, in the order they were bound, so no
    // later click can reach the unbound activity.
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558615.setOnClickListener(null);
    view2131558615 = null;
    view2131558611.setOnClickListener(null);
    view2131558611 = null;
    view2131558613.setOnClickListener(null);
    view2131558613 = null;
    view2131558860.setOnClickListener(null);
    view2131558860 = null;
    view2131558608.setOnClickListener(null);
    view2131558608 = null;
    view2131558915.setOnClickListener(null);
    view2131558915 = null;
    view2131558917.setOnClickListener(null);
    view2131558917 = null;
    view2131558864.setOnClickListener(null);
    view2131558864 = null;
    view2131558863.setOnClickListener(null);
    view2131558863 = null;
    view2131558865.setOnClickListener(null);
    view2131558865 = null;
    view2131558866.setOnClickListener(null);
    view2131558866 = null;
    view2131558867.setOnClickListener(null);
    view2131558867 = null;
    view2131558868.setOnClickListener(null);
    view2131558868 = null;
  }
}
