package com.gallalio.simple.dialog;

import com.gallalio.simple.base.PSimBaseDialog;

/**
 * Tells a non-VIP user that the video source is for VIPs only; the buttons lead to opening VIP or
 * to the exclusive customer service, through OnBtnClick.
 */
public class OpenVipDialog extends PSimCommonDialog {
    private OnBtnClick onBtnClick;

    public static OpenVipDialog newInstance() {
        OpenVipDialog dialog = new OpenVipDialog();
        dialog.setTexts("VIP专享", "该信号源为VIP专享，开通VIP即可观看", "联系客服", "开通VIP");
        // The second button contacts customer service; it is not a plain cancel.
        dialog.cancelListener = v -> {
            if (dialog.onBtnClick != null) {
                dialog.onBtnClick.onContact();
            }
        };
        dialog.confirmListener = v -> {
            if (dialog.onBtnClick != null) {
                dialog.onBtnClick.onOpen();
            }
        };
        return dialog;
    }

    /**
     * Also tells the listener, when one is set, which width was asked for.
     */
    @Override
    public PSimBaseDialog setFillWidth(boolean fillWidth) {
        // A setFillWidth call made before setOnBtnClick is not passed on to the listener.
        if (onBtnClick != null) {
            onBtnClick.onFillWidth(fillWidth);
        }
        // The base class still applies the width whether or not a listener is set.
        return super.setFillWidth(fillWidth);
    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public interface OnBtnClick {
        void onOpen();

        void onContact();

        void onFillWidth(boolean isFill);
    }
}
