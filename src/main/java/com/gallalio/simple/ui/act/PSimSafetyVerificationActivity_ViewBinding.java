/*
 * Fills the seven view fields of PSimSafetyVerificationActivity by looking up their ids under a
 * root view, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimSafetyVerificationActivity_ViewBinding implements Unbinder {
    private PSimSafetyVerificationActivity target;

    @UiThread
    public PSimSafetyVerificationActivity_ViewBinding(PSimSafetyVerificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSimSafetyVerificationActivity_ViewBinding(PSimSafetyVerificationActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is not of the given class, and the
        // message names the field.
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        target.verificationCodePicIv = Utils.findRequiredViewAsType(source, R.id.iv_capcha, "field 'verificationCodePicIv'", ImageView.class);
        target.verificationPicCodeEt = Utils.findRequiredViewAsType(source, R.id.et_capcha, "field 'verificationPicCodeEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimSafetyVerificationActivity target = this.target;
        // A second unbind throws; target is cleared first so this object keeps no reference to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these fields gets null.
        target.tv_submit = null;
        target.tv_getcode = null;
        target.et_phone = null;
        target.et_code = null;
        target.tv_skip = null;
        target.verificationCodePicIv = null;
        target.verificationPicCodeEt = null;
    }
}
