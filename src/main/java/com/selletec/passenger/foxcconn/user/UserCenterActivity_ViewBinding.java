/*
 * Binds UserCenterActivity's view fields and click methods to the views in its layout, and undoes
 * that binding. The constructor looks up each view by id, failing if it is absent or of another
 * type, and assigns it to the activity field. For each click target it keeps the view in its own
 * field and attaches a DebouncingOnClickListener that calls the matching activity method. unbind
 * clears the activity fields, removes those listeners, and may run only once per binding.
 */
package com.selletec.passenger.foxcconn.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.passenger.foxcconn.R;
import com.selletec.view.PageLoadingLayout;
import com.selletec.view.RoundImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserCenterActivity target;

  /**
   * One field per clickable view, eleven in all, kept only so unbind can remove each listener.
   */
  private View view2131558782;

  private View view2131558918;

  private View view2131558771;

  private View view2131558791;

  private View view2131558792;

  private View view2131558793;

  private View view2131558789;

  private View view2131558777;

  private View view2131558786;

  private View view2131558787;

  private View view2131558785;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the root, so every id in the whole window is searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view's type does not match.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.user_loadingLayout, "field 'mLoadingLayout'", PageLoadingLayout.class);
    target.userCenterAvatar = Utils.findRequiredViewAsType(source, R.id.user_center_avatar, "field 'userCenterAvatar'", RoundImageView.class);
    target.userCenterName = Utils.findRequiredViewAsType(source, R.id.user_center_name, "field 'userCenterName'", TextView.class);
    target.userCenterSex = Utils.findRequiredViewAsType(source, R.id.user_center_sex, "field 'userCenterSex'", TextView.class);
    target.userCenterTel = Utils.findRequiredViewAsType(source, R.id.user_center_tel, "field 'userCenterTel'", TextView.class);
    target.tittleText = Utils.findRequiredViewAsType(source, R.id.tittle_text_view, "field 'tittleText'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photoLayout'", LinearLayout.class);
    target.genderLayout = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'genderLayout'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once untyped and then cast to
    // RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.user_center_modify_button, "field 'modLayout' and method 'changePassWord'");
    target.modLayout = Utils.castView(view, R.id.user_center_modify_button, "field 'modLayout'", RelativeLayout.class);
    view2131558782 = view;
    // The debouncing listener ignores a tap that follows another too quickly, so a double tap runs
    // changePassWord once. Each of the other ten listeners below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassWord();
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
    view = Utils.findRequiredView(source, R.id.user_center_avatar_button, "method 'setAvatar'");
    view2131558771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'takePhoto'");
    view2131558791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_photo, "method 'pickPhoto'");
    view2131558792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelPhoto'");
    view2131558793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closePhoto'");
    view2131558789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_sex_button, "method 'sexChance'");
    view2131558777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexChance();
      }
    });
    view = Utils.findRequiredView(source, R.id.mr, "method 'sexMan'");
    view2131558786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ms, "method 'sexWoman'");
    view2131558787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexWoman();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_tv, "method 'sexcancel'");
    view2131558785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexcancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mLoadingLayout = null;
    target.userCenterAvatar = null;
    target.userCenterName = null;
    target.userCenterSex = null;
    target.userCenterTel = null;
    target.tittleText = null;
    target.photoLayout = null;
    target.genderLayout = null;
    target.modLayout = null;

    // Removing each listener stops later taps from calling into the activity, and the view field
    // is then dropped.
    view2131558782.setOnClickListener(null);
    view2131558782 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558771.setOnClickListener(null);
    view2131558771 = null;
    view2131558791.setOnClickListener(null);
    view2131558791 = null;
    view2131558792.setOnClickListener(null);
    view2131558792 = null;
    view2131558793.setOnClickListener(null);
    view2131558793 = null;
    view2131558789.setOnClickListener(null);
    view2131558789 = null;
    view2131558777.setOnClickListener(null);
    view2131558777 = null;
    view2131558786.setOnClickListener(null);
    view2131558786 = null;
    view2131558787.setOnClickListener(null);
    view2131558787 = null;
    view2131558785.setOnClickListener(null);
    view2131558785 = null;
  }
}
