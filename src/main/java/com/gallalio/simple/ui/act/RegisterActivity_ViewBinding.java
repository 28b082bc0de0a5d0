/*
 * Binds the register screen's layout views into RegisterActivity's fields and routes taps on
 * eleven of them to the activity's single onClick(View). The constructor looks up each view by id
 * under a root view, casts it where the field has a concrete widget type, and sets a debouncing
 * click listener that forwards to target.onClick. A private reference to every clickable view is
 * kept so that unbind() can detach those listeners later. unbind() must be called at most once,
 * after which both the activity's fields and this object's references are null.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); it being null is how a second unbind()
   * is detected.
   */
  private RegisterActivity target;

  /**
   * Each of these view references exists only so unbind() can remove the click listener;
   * login_page, back_icon, wecha_login and qq_login have no field on the activity, so these are
   * the only references to them here.
   */
  private View rlBack2View;

  private View nextTvView;

  private View verificationCodeView;

  private View verificationCodePicIvView;

  private View ivPwdSwitchView;

  private View tvTitlePhoneView;

  private View tvTitleAccountView;

  private View loginPageView;

  private View backIconView;

  private View wechaLoginView;

  private View qqLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the whole window is searched; the
    // activity's content must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if rl_back2 is absent; the
    // field is a plain View, so no cast is done.
    view = Utils.findRequiredView(source, R.id.rl_back2, "field 'rl_back2' and method 'onClick'");
    target.rl_back2 = view;
    rlBack2View = view;
    // The listener holds the final target, so the view keeps the activity reachable until unbind()
    // clears it; DebouncingOnClickListener drops a repeat tap that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
    // castView throws if the view under next_tv is not a TextView, so a layout change of widget
    // type fails here at bind time rather than on first use.
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verification_code' and method 'onClick'");
    target.verification_code = Utils.castView(view, R.id.verification_code, "field 'verification_code'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These EditTexts are bound as fields only and get no click listener, so they have no private
    // reference and unbind() only nulls the activity field.
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv' and method 'onClick'");
    target.verification_code_pic_iv = Utils.castView(view, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv'", ImageView.class);
    verificationCodePicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verification_pic_code_et = Utils.findRequiredViewAsType(source, R.id.verification_pic_code_et, "field 'verification_pic_code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_switch, "field 'iv_pwd_switch' and method 'onClick'");
    target.iv_pwd_switch = Utils.castView(view, R.id.iv_pwd_switch, "field 'iv_pwd_switch'", ImageView.class);
    ivPwdSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_phone, "field 'tv_title_phone' and method 'onClick'");
    target.tv_title_phone = Utils.castView(view, R.id.tv_title_phone, "field 'tv_title_phone'", TextView.class);
    tvTitlePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_account, "field 'tv_title_account' and method 'onClick'");
    target.tv_title_account = Utils.castView(view, R.id.tv_title_account, "field 'tv_title_account'", TextView.class);
    tvTitleAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_account_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip1, "field 'tv_account_tip1'", TextView.class);
    target.tv_account_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip2, "field 'tv_account_tip2'", TextView.class);
    target.tv_account_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip3, "field 'tv_account_tip3'", TextView.class);
    // ll_sms_code and v_line_sms_code stay plain View with no cast, so any view type in the layout
    // is accepted.
    target.ll_sms_code = Utils.findRequiredView(source, R.id.ll_sms_code, "field 'll_sms_code'");
    target.v_line_sms_code = Utils.findRequiredView(source, R.id.v_line_sms_code, "field 'v_line_sms_code'");
    // Bound for the click only; the description names just the method because no activity field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.login_page, "method 'onClick'");
    loginPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onClick'");
    backIconView = view;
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
    RegisterActivity target = this.target;
    // Throwing on the second call keeps the listener-clearing below from running on already-null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step fails the binding counts as released.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected independently of the
    // activity object.
    target.rl_back2 = null;
    target.next_tv = null;
    target.verification_code = null;
    target.phone_number = null;
    target.verification_code_et = null;
    target.pwd_et = null;
    target.verification_code_pic_iv = null;
    target.verification_pic_code_et = null;
    target.iv_pwd_switch = null;
    target.tv_title_phone = null;
    target.tv_title_account = null;
    target.tv_name = null;
    target.tv_account_tip1 = null;
    target.tv_account_tip2 = null;
    target.tv_account_tip3 = null;
    target.ll_sms_code = null;
    target.v_line_sms_code = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener, then
    // the reference itself is dropped.
    rlBack2View.setOnClickListener(null);
    rlBack2View = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    verificationCodePicIvView.setOnClickListener(null);
    verificationCodePicIvView = null;
    ivPwdSwitchView.setOnClickListener(null);
    ivPwdSwitchView = null;
    tvTitlePhoneView.setOnClickListener(null);
    tvTitlePhoneView = null;
    tvTitleAccountView.setOnClickListener(null);
    tvTitleAccountView = null;
    loginPageView.setOnClickListener(null);
    loginPageView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    wechaLoginView.setOnClickListener(null);
    wechaLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
