/*
 * Wires the activity to its layout. Each annotated view is found by id under a root view, which
 * defaults to the window decor view, and stored in the matching activity field. Clicks on five of
 * the views are forwarded to the activity's onClick through debouncing listeners. The constructor
 * must run before the activity touches those fields. unbind undoes the wiring exactly once by
 * nulling the fields and removing the listeners.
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

public class PSimBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private PSimBindPhoneActivity target;

  /**
   * These five clickable views are kept separately so unbind can remove their listeners after the
   * activity fields have been nulled.
   */
  private View viewTvSubmit;

  private View viewTvGetcode;

  private View viewVerificationCodePic;

  private View viewTvSkip;

  private View viewPwdSwitch;

  @UiThread
  public PSimBindPhoneActivity_ViewBinding(PSimBindPhoneActivity target) {
    // Using the decor view as root lets every view from the content layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimBindPhoneActivity_ViewBinding(final PSimBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field and method in that error.
    target.tvBindPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_tip, "field 'tvBindPhoneTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    // The debouncing listener drops a click that comes while an earlier click is still pending,
    // across all these listeners, before forwarding it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    viewTvGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv' and method 'onClick'");
    target.verification_code_pic_iv = Utils.castView(view, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv'", ImageView.class);
    viewVerificationCodePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.verification_pic_code_et = Utils.findRequiredViewAsType(source, R.id.verification_pic_code_et, "field 'verification_pic_code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_switch, "field 'iv_pwd_switch' and method 'onClick'");
    target.iv_pwd_switch = Utils.castView(view, R.id.iv_pwd_switch, "field 'iv_pwd_switch'", ImageView.class);
    viewPwdSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimBindPhoneActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindPhoneTip = null;
    target.tv_submit = null;
    target.tv_getcode = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_code = null;
    target.tvSkip = null;
    target.verification_code_pic_iv = null;
    target.verification_pic_code_et = null;
    target.iv_pwd_switch = null;

    // Clearing the listeners stops the views from referencing the activity after unbinding.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvGetcode.setOnClickListener(null);
    viewTvGetcode = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewVerificationCodePic.setOnClickListener(null);
    viewVerificationCodePic = null;
    viewPwdSwitch.setOnClickListener(null);
    viewPwdSwitch = null;
  }
}
