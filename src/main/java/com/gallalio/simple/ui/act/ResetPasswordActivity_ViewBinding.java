/*
 * Binds ResetPasswordActivity's two password fields, their two eye toggles and the next button
 * from the layout, and sends taps on the toggles and the button to the activity's onClick(View).
 * Private references to the three clickable views are kept only so unbind() can remove their
 * listeners, and unbind() may be called once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View nextTvView;

  private View ivPwdSwitchView;

  private View ivPwdSwitchAgainView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The decor view is the search root, so this form needs the activity's content view already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if next_tv is missing or not a TextView, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password EditTexts are bound without listeners; their text watchers are added by the
    // activity itself.
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.pwd_again_et = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'pwd_again_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_switch, "field 'iv_pwd_switch' and method 'onClick'");
    target.iv_pwd_switch = Utils.castView(view, R.id.iv_pwd_switch, "field 'iv_pwd_switch'", ImageView.class);
    ivPwdSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_switch_again, "field 'iv_pwd_switch_again' and method 'onClick'");
    target.iv_pwd_switch_again = Utils.castView(view, R.id.iv_pwd_switch_again, "field 'iv_pwd_switch_again'", ImageView.class);
    ivPwdSwitchAgainView = view;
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
    ResetPasswordActivity target = this.target;
    // A second unbind() fails here instead of dereferencing the listener references that the first
    // call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next_tv = null;
    target.pwd_et = null;
    target.pwd_again_et = null;
    target.iv_pwd_switch = null;
    target.iv_pwd_switch_again = null;

    // Clearing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    ivPwdSwitchView.setOnClickListener(null);
    ivPwdSwitchView = null;
    ivPwdSwitchAgainView.setOnClickListener(null);
    ivPwdSwitchAgainView = null;
  }
}
