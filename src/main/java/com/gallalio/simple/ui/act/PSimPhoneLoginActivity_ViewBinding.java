/*
 * Binds the login activity's views by id and routes eight clickable views to its single onClick,
 * then undoes all of it in unbind. The constructor looks up each id in the source view, stores
 * typed references into the activity's package-visible fields, and keeps its own reference to each
 * view it gave a listener so unbind can remove that listener. Every listener is a
 * DebouncingOnClickListener, which sits in front of the activity's own isFastClick check.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

/**
 * Holds the activity until unbind; a null target means the bindings are already cleared.
 */
public class PSimPhoneLoginActivity_ViewBinding implements Unbinder {
  private PSimPhoneLoginActivity target;

  /**
   * These fields exist only so unbind can remove each view's click listener.
   */
  private View rlBack2View;

  private View userStrategyCbView;

  private View ivPwdSwitchView;

  private View loginButtonView;

  private View forgePasswordView;

  private View vRegisterView;

  private View wechaLoginView;

  private View qqLoginView;

  @UiThread
  public PSimPhoneLoginActivity_ViewBinding(PSimPhoneLoginActivity target) {
    // With no explicit source the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimPhoneLoginActivity_ViewBinding(final PSimPhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back2, "field 'rl_back2' and method 'onClick'");
    target.rl_back2 = view;
    rlBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are bound straight to their type with no listener.
    target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_strategy_cb, "field 'userStrategyCb' and method 'onClick'");
    // castView checks the found view is a CheckBox and fails with the given description otherwise.
    target.userStrategyCb = Utils.castView(view, R.id.user_strategy_cb, "field 'userStrategyCb'", CheckBox.class);
    userStrategyCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_switch, "field 'iv_pwd_switch' and method 'onClick'");
    target.iv_pwd_switch = Utils.castView(view, R.id.iv_pwd_switch, "field 'iv_pwd_switch'", ImageView.class);
    ivPwdSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'onClick'");
    target.login_button = view;
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_register_vip = Utils.findRequiredViewAsType(source, R.id.tv_register_vip, "field 'tv_register_vip'", TextView.class);
    // Views with only a click handler get no field on the activity, just a listener.
    view = Utils.findRequiredView(source, R.id.forge_password, "method 'onClick'");
    forgePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_register, "method 'onClick'");
    vRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wecha_login, "method 'onClick'");
    wechaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimPhoneLoginActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views after unbinding.
    target.rl_back2 = null;
    target.phone_number_et = null;
    target.pwd_et = null;
    target.userStrategyCb = null;
    target.iv_pwd_switch = null;
    target.login_button = null;
    target.tv_register_vip = null;

    // Removing each listener stops the views from calling back into the activity through target.
    rlBack2View.setOnClickListener(null);
    rlBack2View = null;
    userStrategyCbView.setOnClickListener(null);
    userStrategyCbView = null;
    ivPwdSwitchView.setOnClickListener(null);
    ivPwdSwitchView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgePasswordView.setOnClickListener(null);
    forgePasswordView = null;
    vRegisterView.setOnClickListener(null);
    vRegisterView = null;
    wechaLoginView.setOnClickListener(null);
    wechaLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
