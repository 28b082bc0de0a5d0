package com.gallalio.simple.dialog;

/**
 * Offers a make-up sign-in for missed days: confirm asks for the make-up, cancel for a plain
 * sign-in of today.
 */
public class PSimSignFixDialog extends PSimCommonDialog {
    private OnResultListener onResultListener;

    public PSimSignFixDialog() {
        setTexts("补签提示", "您有漏签的日期，是否消耗金币补签？", "直接签到", "补签");
        // Both callbacks run after the dialog is dismissed. Closing it any way other than these
        // two buttons calls neither callback.
        cancelListener = v -> {
            if (onResultListener != null) {
                onResultListener.onCancel();
            }
        };
        confirmListener = v -> {
            if (onResultListener != null) {
                onResultListener.onConfirm();
            }
        };
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onConfirm();

        void onCancel();
    }
}
