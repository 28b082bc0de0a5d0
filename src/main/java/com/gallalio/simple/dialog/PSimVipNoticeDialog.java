package com.gallalio.simple.dialog;

import android.text.TextUtils;

import com.gallalio.common.tools.PSimUtils;

import ka.ee.srr.R;

/**
 * Notice of a VIP or AI benefit the user was given. The claim button calls OnMenuListener.onGotVip
 * and the close button OnResultListener.close; either listener may be left unset.
 */
public class PSimVipNoticeDialog extends PSimCommonDialog {
    private String type;
    private OnMenuListener onMenuListener;
    private OnResultListener onResultListener;

    /**
     * Types 2 to 6 are AI model benefits, any other type a VIP benefit. text, when not empty, goes
     * under the benefit's name.
     */
    public static PSimVipNoticeDialog getInstance(String name, String type, String text) {
        PSimVipNoticeDialog dialog = new PSimVipNoticeDialog();
        dialog.type = type;
        // The title left null here is filled in initViewAndData before the views are set. The name
        // and text are split by a line break.
        dialog.setTexts(null, TextUtils.isEmpty(text) ? name : name + "\n" + text, "关闭", "立即领取");
        dialog.cancelListener = v -> {
            if (dialog.onResultListener != null) {
                dialog.onResultListener.close();
            }
        };
        dialog.confirmListener = v -> {
            if (dialog.onMenuListener != null) {
                dialog.onMenuListener.onGotVip();
            }
        };
        return dialog;
    }

    @Override
    public void initViewAndData() {
        int typeValue = PSimUtils.parseInt(type);
        // Set before super.initViewAndData(), which reads the title field. For example, "4" picks
        // the AI title, while "1" or "7" pick the VIP title.
        title = getString(typeValue > 1 && typeValue < 7 ? R.string.ai_vip_dialog_title : R.string.vip_dialog_title);
        super.initViewAndData();
    }

    public void setOnResultListener(OnMenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }

    /**
     * Both overloads take a callback with no arguments, so a bare lambda is ambiguous. Pass a
     * typed listener or cast it.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface OnMenuListener {
        void onGotVip();
    }

    public interface OnResultListener {
        void close();
    }
}
