/*
 * Maps the aiType argument to a display name and offers a subscription to it. A missing or unknown
 * type shows the last name in the chain. The confirm action opens PSimAiOrderCenterActivity.
 */
package com.gallalio.simple.dialog;

import android.content.Intent;

import com.gallalio.simple.ui.act.PSimAiOrderCenterActivity;

/**
 * Offers a subscription to the AI model named by the "aiType" argument and opens the order
 * centre on that model's tab.
 */
public class PSimAiOrderDialog extends PSimCommonDialog {

    @Override
    public void initViewAndData() {
        String aiType = getArguments() == null ? null : getArguments().getString(PSimAiOrderCenterActivity.KEY_AI_TYPE);
        String name;
        if (PSimAiOrderCenterActivity.AI_TYPE_SB.equals(aiType)) {
            name = "泊松分布";
        } else if (PSimAiOrderCenterActivity.AI_TYPE_DIFF.equals(aiType)) {
            name = "差异分析";
        } else if (PSimAiOrderCenterActivity.AI_TYPE_MARGIN.equals(aiType)) {
            name = "Margin";
        } else {
            name = "爆冷指数";
        }
        setTexts("订阅" + name, "开通" + name + "服务后即可查看全部数据", "取消", "立即订阅");
        // aiType is passed on unchanged, so a null or unknown type reaches the order centre as it
        // is, even though a name was shown for it.
        confirmListener = v -> v.getContext().startActivity(new Intent(v.getContext(), PSimAiOrderCenterActivity.class)
                .putExtra(PSimAiOrderCenterActivity.KEY_AI_TYPE, aiType));
        // Texts and the listener are set before the parent's initViewAndData runs.
        super.initViewAndData();
    }
}
