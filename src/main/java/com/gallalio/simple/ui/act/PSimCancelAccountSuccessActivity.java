/*
 * Closing screen after account cancellation: its single button removes the stored "USER_REGIST"
 * entry, signs off the analytics profile, clears the in-memory user info, opens the phone login
 * screen, finishes every other activity and then closes itself.
 */
package com.gallalio.simple.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.util.PsimUserInstance;
import com.umeng.analytics.MobclickAgent;

import ka.ee.srr.R;

/**
 * 功能：注销成功页面<br/>
 */
public class PSimCancelAccountSuccessActivity extends PSimBase2Activity implements View.OnClickListener {

    RelativeLayout confirmButton;
    @Override
    protected int getLayoutId() {
        return R.layout.cancel_account_success_activity_psim;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBasePsimTitle("账号注销");

        confirmButton=findViewById(R.id.rl_cancel_account_success_btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_cancel_account_success_btn:
                SPUtils.getInstance().remove("USER_REGIST", false);
                MobclickAgent.onProfileSignOff();
                //软退
                PsimUserInstance.getInstance().setUserInfo(null);
                PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                // Login is started before the others are finished, so it is the screen left
                // running; finishing the rest keeps back navigation from returning to the
                // signed-in pages.
                PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                finish();
                break;
        }
    }
}
