package com.gallalio.simple.dialog;

/**
 * Shows the server's not-enough-balance message, passed as the "title" argument, after a failed
 * AI order.
 */
public class PSimAiOrderAmountDialog extends PSimCommonDialog {

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        message = "请先充值后再订阅";
        confirmText = "知道了";
        super.initViewAndData();
    }
}
