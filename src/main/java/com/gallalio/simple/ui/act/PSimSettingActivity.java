/*
 * Builds the settings screen and sends each row tap to another screen, to a web page, or to a
 * confirm-then-logout step. A fast-click guard drops repeated taps before any dispatch. The logout
 * row is shown only when visitorIsLogin2 holds. Logging out clears the stored and in-memory user
 * and makes the phone-login screen the only activity left.
 */
package com.gallalio.simple.ui.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.umeng.analytics.MobclickAgent;

import ka.ee.srr.R;

/**
 * 设置: API line, push permissions, about page, account cancellation and logout.
 */
public class PSimSettingActivity extends PSimBase2Activity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle("设置");
        findViewById(R.id.tv_api_line).setOnClickListener(this);
        findViewById(R.id.tv_push_setup).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_cancel_account).setOnClickListener(this);
        View tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        // Visibility is decided once here, so it is not re-checked when the screen is returned to.
        tv_logout.setVisibility(PsimUserInstance.getInstance().visitorIsLogin2() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Checked before the switch, so a double tap cannot open two copies of a screen or two
        // dialogs.
        if (PsimUserInstance.getInstance().isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_api_line:
                startActivity(new Intent(this, SettingApiLineActivity.class));
                break;
            case R.id.tv_push_setup:
                startActivity(new Intent(this, PSimPushRightSetupActivity.class));
                break;
            case R.id.tv_about:
                // The about page address is derived from the About path through getSkinH5Url.
                PSimWebViewActivity.start(this, "关于我们", PsimMatchUtils.getSkinH5Url(PSimAPIService.About));
                break;
            case R.id.tv_cancel_account:
                // Without a visitorIsLogin user the tap silently does nothing.
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(this, PSimCancelAccountActivity.class));
                }
                break;
            case R.id.tv_logout:
                // Only the positive button calls logout; the null negative listener just dismisses
                // the dialog.
                new AlertDialog.Builder(this).setMessage("确定退出登录？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (di, j) -> logout()).show();
                break;
        }
    }

    /**
     * The same soft logout as after an account cancellation: the stored user goes, and the login
     * screen is left alone in the task.
     */
    private void logout() {
        // The false flag asks SPUtils to apply the removal asynchronously rather than commit it.
        SPUtils.getInstance().remove("USER_REGIST", false);
        MobclickAgent.onProfileSignOff();
        PsimUserInstance.getInstance().setUserInfo(null);
        // Login is started before the others are finished, so the task is never left without an
        // activity.
        PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
        // Closes every other activity except the login screen; finish then closes this one too.
        PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
        finish();
    }
}
