package com.gallalio.simple.dialog;

import android.content.Intent;

import com.gallalio.simple.ui.act.PSimTaskCenterActivity;

/**
 * Not-enough-coins notice that can send the user to the task centre to earn more.
 */
public class PSimCoinShortDialog extends PSimCommonDialog {

    /**
     * msg is shown as given. Only confirm has a listener.
     */
    public static PSimCoinShortDialog newInstance(String msg) {
        PSimCoinShortDialog dialog = new PSimCoinShortDialog();
        dialog.setTexts("金币不足", msg, "取消", "去做任务");
        // Opens the task centre from the button's context.
        dialog.confirmListener = v -> v.getContext().startActivity(new Intent(v.getContext(), PSimTaskCenterActivity.class));
        return dialog;
    }
}
