/*
 * Splash countdown that picks the next screen when it ends. onFinish restores the registration and
 * config saved as JSON under "USER_REGIST" and "USER_CONFIG". If both parse, it loads them into
 * PsimUserInstance and opens home; otherwise loginMode decides between home and the phone login
 * screen. In either case the "psim_JMessageExtra" value from the launch intent is passed on, and
 * the splash activity is finished last.
 */
package com.gallalio.simple.util;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSplashActivity;

/**
 * 描    述: 倒计时
 */
public class PsimCountDownUtil2 extends CountDownTimer {

    TextView textView;
    Intent intent;

    public PsimCountDownUtil2(long millisInFuture, long countDownInterval, TextView textView,Intent intent) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.intent = intent;
    }

    @Override
    public void onFinish() {
        textView.setText("进入首页");
        textView.setClickable(true);

        String userResigt = SPUtils.getInstance().getString("USER_REGIST");
        String userConfig = SPUtils.getInstance().getString("USER_CONFIG");
        PSimUserRegist userRegist = null;
        PSimUserConfig userConfig1 = null;
        // These checks only guard against a null string from SPUtils. hasData below decides on the
        // parsed objects, not on the raw strings.
        if (userResigt != null) {
            userRegist = JSON.parseObject(userResigt, PSimUserRegist.class);
        }
        if (userConfig != null) {
            userConfig1 = JSON.parseObject(userConfig, PSimUserConfig.class);
        }
        // The non-short-circuit & evaluates both plain comparisons. hasData is true only when both
        // objects parsed to non-null.
        boolean hasData = ((userRegist != null) & (userConfig1 != null)) ? true : false;

        if (hasData){
            PsimUserInstance.getInstance().setUserInfo(userRegist);
            PsimUserInstance.getInstance().setUserConfig(userConfig1);
            checkJPushExtra(intent);
        } else if (PsimUserInstance.getInstance().loginMode()) {
            // In this branch userConfig1 may be null and is stored as it is, and no registration
            // is set.
            PsimUserInstance.getInstance().setUserConfig(userConfig1);
            checkJPushExtra(intent);
        } else{
            // The login intent is built against the application instance and started with
            // NEW_TASK. It carries the push extra only when that extra is present and non-empty.
            Intent loginIntent = new Intent(PsimApp.getsInstance(), PSimPhoneLoginActivity.class);
            if (intent != null){
                String extraMessage = intent.getStringExtra("psim_JMessageExtra");
                if (!TextUtils.isEmpty(extraMessage)){
                    loginIntent.putExtra("psim_JMessageExtra",extraMessage);
                }
            }
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PsimActivityManager.getAppManager().startActivity(loginIntent);
        }
        // This runs after every branch, so the splash screen closes whether home or login was
        // opened.
        PsimActivityManager.getAppManager().finishActivity(PSimSplashActivity.class);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "秒");
    }

    public void checkJPushExtra(Intent intent) {
        Intent homeIntent = new Intent(PsimApp.getsInstance(), PSimHomeActivity.class);
        if (intent != null){
            String extraMessage = intent.getStringExtra("psim_JMessageExtra");
            if (!TextUtils.isEmpty(extraMessage)){
                homeIntent.putExtra("psim_JMessageExtra",extraMessage);
            }
        }
        // An existing home activity is finished before the new one starts, so the new intent's
        // extras go to a fresh instance.
        if (PsimActivityManager.getAppManager().findActivity(PSimHomeActivity.class) != null){
            PsimActivityManager.getAppManager().finishActivity(PSimHomeActivity.class);
        }
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PsimActivityManager.getAppManager().startActivity(homeIntent);
    }
}
