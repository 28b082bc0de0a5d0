package com.gallalio.simple.dialog;

import android.content.Intent;

import com.gallalio.simple.ui.act.PSimTaskCenterActivity;

/**
 * Reward notice after a task or a sign-in, showing the coins won.
 */
public class PSimTaskSuccessDialog extends PSimCommonDialog {

    public static PSimTaskSuccessDialog newInstance(String title, int award) {
        PSimTaskSuccessDialog dialog = new PSimTaskSuccessDialog();
        // A null cancel text hides that button, so by default only the confirm button shows under
        // the "+award" line.
        dialog.setTexts(title, "+" + award + "金币", null, "知道了");
        return dialog;
    }

    /**
     * With showTaskCenter, as after a sign-in away from the task centre, a second button leads
     * there.
     */
    public static PSimTaskSuccessDialog newInstance(String title, int award, boolean showTaskCenter) {
        PSimTaskSuccessDialog dialog = newInstance(title, award);
        if (showTaskCenter) {
            dialog.cancelText = "去做任务";
            // Starts from the button's context. The dialog is already dismissed by the time this
            // runs.
            dialog.cancelListener = v -> v.getContext().startActivity(new Intent(v.getContext(), PSimTaskCenterActivity.class));
        }
        return dialog;
    }
}
