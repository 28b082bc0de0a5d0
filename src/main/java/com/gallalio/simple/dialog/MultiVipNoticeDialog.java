package com.gallalio.simple.dialog;

/**
 * First step of the coupon notice: tells the user new benefit coupons arrived; the view button
 * calls OnResultListener, whose host then lists them.
 */
public class MultiVipNoticeDialog extends PSimCommonDialog {
    private OnResultListener onResultListener;

    /**
     * The listener is read at click time, so setOnResultListener may be called after getInstance.
     */
    public static MultiVipNoticeDialog getInstance() {
        MultiVipNoticeDialog dialog = new MultiVipNoticeDialog();
        // The null third text goes to the cancel slot; the confirm text is the view button.
        dialog.setTexts("恭喜获得权益券", "您获得了新的权益券，快去看看吧", null, "立即查看");
        dialog.confirmListener = v -> {
            if (dialog.onResultListener != null) {
                dialog.onResultListener.onResult();
            }
        };
        return dialog;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onResult();
    }
}
