/*
 * Wires a SettingsActivity to its layout. The constructor looks up three TextViews into the
 * activity's fields and gives ten more views a debouncing click listener that calls one
 * no-argument method on the activity. Each of those ten views is also kept in its own field so
 * unbind() can detach its listener later. The one-argument constructor looks views up from the
 * window's decor view, so the activity's content view must already be set. unbind() works only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.selletec.passenger.foxcconn.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose methods the listeners call; unbind() sets it to
   * null to mark the bindings as cleared.
   */
  private SettingsActivity target;

  /**
   * Kept only so unbind() can remove the click listener this view was given; each view field below
   * serves the same purpose for its own view.
   */
  private View view2131558719;

  private View view2131558720;

  private View view2131558721;

  private View view2131558722;

  private View view2131558723;

  private View view2131558729;

  private View view2131558725;

  private View view2131558728;

  private View view2131558724;

  private View view2131558918;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Looks views up from the decor view, so setContentView must have run first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up, stored in its field and then given its
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not a TextView; the
    // quoted text names the field in that error message.
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.tittle_text_right_button, "field 'rightBt'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.settings_version, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_drivers, "method 'settingsDrivers'");
    view2131558719 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls settingsDrivers() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsDrivers();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_passengers, "method 'settingsPassengers'");
    view2131558720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsPassengers();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_shareners, "method 'settingsShareners'");
    view2131558721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsShareners();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_guide, "method 'guide'");
    view2131558722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guide();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_help, "method 'settingsHelp'");
    view2131558723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_exit_login, "method 'loginOut'");
    view2131558729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_check_layout, "method 'update'");
    view2131558725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about_us, "method 'settingsAboutUs'");
    view2131558728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_laws, "method 'settingsLaw'");
    view2131558724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsLaw();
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
    SettingsActivity target = this.target;
    // target is the only record of whether the bindings are still live, so a repeated unbind() is
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.tittleText = null;
    target.rightBt = null;
    target.versionTv = null;

    // Each listener is removed before its field is cleared, so the view no longer holds an
    // anonymous listener that refers to the activity.
    view2131558719.setOnClickListener(null);
    view2131558719 = null;
    view2131558720.setOnClickListener(null);
    view2131558720 = null;
    view2131558721.setOnClickListener(null);
    view2131558721 = null;
    view2131558722.setOnClickListener(null);
    view2131558722 = null;
    view2131558723.setOnClickListener(null);
    view2131558723 = null;
    view2131558729.setOnClickListener(null);
    view2131558729 = null;
    view2131558725.setOnClickListener(null);
    view2131558725 = null;
    view2131558728.setOnClickListener(null);
    view2131558728 = null;
    view2131558724.setOnClickListener(null);
    view2131558724 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
  }
}
