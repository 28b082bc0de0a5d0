/*
 * Full-width rule dialog that fills its text from the loaded user config and closes on the confirm
 * button.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

public class PSimQuizActivityRuleDialog extends PSimAbsDialogFragment {

    public PSimQuizActivityRuleDialog() {
    }

    @Override
    protected boolean isDismissable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity_rule_quiz_psim;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    protected void configureWindow(Window window) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    /**
     * 数据初始化结束后执行
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dismissAllowingStateLoss lets the close go through even after the host has saved its
        // state.
        rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        TextView tv_rule_content = (TextView) rootView.findViewById(R.id.tv_rule_content);
        // Expects the user config and its rule text to be loaded, because the chain has no null
        // checks. replaceAll reads "<br>" as a pattern with no special characters, so "a<br>b"
        // becomes "ab".
        tv_rule_content.setText(PsimUserInstance.getInstance().getUserConfig().getConfig().getRace_quiz_rule().replaceAll("<br>",""));
    }
}
