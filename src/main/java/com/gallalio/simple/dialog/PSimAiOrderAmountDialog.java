/*
 * Sets its title, texts and confirm action inside initViewAndData, then calls the parent's
 * initViewAndData. The confirm action builds a recharge URL from the skin H5 address and device
 * and user details, and opens it in PSimWebShopActivity.
 */
package com.gallalio.simple.dialog;

import android.content.Intent;
import android.os.Build;

import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;

/**
 * Shows the server's not-enough-balance message, passed as the "title" argument, after a failed
 * AI order; its button opens the top-up page.
 */
public class PSimAiOrderAmountDialog extends PSimCommonDialog {

    @Override
    public void initViewAndData() {
        setTexts(getArguments() == null ? null : getArguments().getString("title"), "请先充值后再订阅", "取消", "去充值");
        confirmListener = v -> {
            // Parameters are joined with "&", so the base URL from getSkinH5Url must already carry
            // a query part.
            String url = PsimMatchUtils.getSkinH5Url(PSimAPIService.RECHARGE) + "&system_ver=" + Build.VERSION.SDK_INT;
            // uid and token are added only for a logged-in user; otherwise the page opens without
            // them.
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                url += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            // mobile_model joins brand and model with no separator; for example, brand "Ab" and
            // model "C1" give "AbC1".
            url += "&app_ver=" + PsimCommonUtils.getVersion(v.getContext()) + "&mobile_model=" + Build.BRAND + Build.MODEL;
            v.getContext().startActivity(new Intent(v.getContext(), PSimWebShopActivity.class).putExtra("jump_url", url));
        };
        super.initViewAndData();
    }
}
