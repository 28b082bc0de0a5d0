/*
 * Wires the activity's views and click handling through ButterKnife helpers, and undoes that
 * wiring. The constructor looks up each required view by id, casts it and stores it in the
 * activity's fields. The three clickable views also get debouncing listeners that forward to the
 * activity's onClick, and they are kept in private fields so unbind can detach those listeners.
 * unbind nulls every field and listener, and a second call throws.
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

public class SetAccountNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private SetAccountNameActivity target;

  private View viewTvGetcode;

  private View viewTvSubmit;

  private View viewVerificationCodePicIv;

  @UiThread
  public SetAccountNameActivity_ViewBinding(SetAccountNameActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAccountNameActivity_ViewBinding(final SetAccountNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so one tap reaches onClick once.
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
    // Views without click handling are found and cast in one call, since no View reference needs
    // to be kept for them.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv' and method 'onClick'");
    target.verification_code_pic_iv = Utils.castView(view, R.id.verification_code_pic_iv, "field 'verification_code_pic_iv'", ImageView.class);
    viewVerificationCodePicIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.verification_pic_code_et = Utils.findRequiredViewAsType(source, R.id.verification_pic_code_et, "field 'verification_pic_code_et'", EditText.class);
    target.tv_account_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip1, "field 'tv_account_tip1'", TextView.class);
    target.tv_account_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip2, "field 'tv_account_tip2'", TextView.class);
    target.tv_account_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip3, "field 'tv_account_tip3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAccountNameActivity target = this.target;
    // Guards against double unbinding, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit = null;
    target.tv_getcode = null;
    target.tv_phone = null;
    target.et_name = null;
    target.et_code = null;
    target.verification_code_pic_iv = null;
    target.verification_pic_code_et = null;
    target.tv_account_tip1 = null;
    target.tv_account_tip2 = null;
    target.tv_account_tip3 = null;

    // Detaching the listeners drops the views' references to the activity after unbinding.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvGetcode.setOnClickListener(null);
    viewTvGetcode = null;
    viewVerificationCodePicIv.setOnClickListener(null);
    viewVerificationCodePicIv = null;
  }
}
