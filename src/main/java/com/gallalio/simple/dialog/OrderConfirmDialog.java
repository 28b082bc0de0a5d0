package com.gallalio.simple.dialog;

/**
 * Shows the chosen AI package and its price; the pay button calls OnBtnClick, which places the
 * order.
 */
public class OrderConfirmDialog extends PSimCommonDialog {
    private OnBtnClick onBtnClick;

    public static OrderConfirmDialog newInstance(String name, String daysTxt, String price) {
        OrderConfirmDialog dialog = new OrderConfirmDialog();
        // The price is shown as passed in: "30" shows as "需支付：￥30元".
        dialog.setTexts("确认订单", name + "（" + daysTxt + "）\n需支付：￥" + price + "元", "取消", "确认支付");
        // Only the pay button calls back; cancel has no listener here.
        dialog.confirmListener = v -> {
            if (dialog.onBtnClick != null) {
                dialog.onBtnClick.onConfirm();
            }
        };
        return dialog;
    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public interface OnBtnClick {
        void onConfirm();
    }
}
