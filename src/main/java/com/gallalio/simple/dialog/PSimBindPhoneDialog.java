package com.gallalio.simple.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.gallalio.simple.ui.act.PSimBindPhoneActivity;

/**
 * Tells a user without a bound phone why the action needs one and opens the bind-phone screen.
 */
public class PSimBindPhoneDialog extends PSimCommonDialog {

    /**
     * The texts are set in the constructor so an instance the framework re-creates still has them.
     * A custom message is not kept then.
     */
    public PSimBindPhoneDialog() {
        setTexts("绑定手机号", "为了您的账号安全，请先绑定手机号", "取消", "去绑定");
        confirmListener = v -> v.getContext().startActivity(new Intent(v.getContext(), PSimBindPhoneActivity.class));
    }

    /**
     * An empty reason keeps the default message.
     */
    public static PSimBindPhoneDialog newInstance(String msg) {
        PSimBindPhoneDialog dialog = new PSimBindPhoneDialog();
        // An empty or null msg keeps the default message.
        if (!TextUtils.isEmpty(msg)) {
            dialog.message = msg;
        }
        return dialog;
    }
}
