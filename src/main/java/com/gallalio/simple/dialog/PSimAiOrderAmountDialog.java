package com.gallalio.simple.dialog;

/**
 * Shows the server's not-enough-balance message, passed as the "title" argument, after a failed
 * AI order.
 */
public class PSimAiOrderAmountDialog extends PSimCommonDialog {

    @Override
    public void initViewAndData() {
        setTexts(getArguments() == null ? null : getArguments().getString("title"), "请先充值后再订阅", null, "知道了");
        super.initViewAndData();
    }
}
