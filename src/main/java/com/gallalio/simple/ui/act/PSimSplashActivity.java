/*
 * Startup screen that runs a chain of network steps before moving on: pick an API line (stored or
 * fetched), fetch the maintenance URL, check the maintenance status, then load the common config.
 * The presenter calls back into the view methods here, and each method starts the next step. A
 * maintenance status of 1 opens the maintenance web page. Otherwise the config is cached, the
 * launch ad is shown, and the screen shows the privacy dialog on first run, goes straight home
 * when logged in, or starts a countdown. Failures show a refresh button that restarts the chain by
 * fetching API lines, and config failures are retried up to three times before a dialog is shown.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.ApiLineItem;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.dialog.PSimPrivacyDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.util.PsimCountDownUtil2;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

public class PSimSplashActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View, ActivityCompat.OnRequestPermissionsResultCallback {


    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    /**
     * Timer of 3000 ms with 1000 ms ticks shown in tv_time, built with the launch intent; it is
     * started only after privacy consent or when the user is not logged in.
     */
    PsimCountDownUtil2 countDownTimer;
    /**
     * Counts config failures whose message matches; it is never reset while the activity lives.
     */
    int retryCount = 0;

    @Override
    public void checkApiLine(String content) {
        // Only the "fail" result shows the refresh button; any other result is ignored.
        if (TextUtils.equals("fail", content)) {
            iv_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message extra is forwarded only when it is non-empty; an existing home activity is
     * finished first so only the new one remains, and the splash then finishes.
     */
    public void checkJPushExtra(Intent intent) {
        String extra = intent.getStringExtra("psim_JMessageExtra");
        Intent intentHome = new Intent(PSimSplashActivity.this, PSimHomeActivity.class);
        if (!TextUtils.isEmpty(extra)) {
            intentHome.putExtra("psim_JMessageExtra", extra);
        }
        if (PsimActivityManager.getAppManager().findActivity(PSimHomeActivity.class) != null) {
            //如果存在则直接关闭
            PsimActivityManager.getAppManager().finishActivity(PSimHomeActivity.class);
        }
        startActivity(intentHome);
        finish();
    }

    @Override
    public void getApiLines(ArrayList<ApiLineItem> apiLines) {
        // Only the first line is used, and it must be non-null with a non-empty URL; the index is
        // stored as the string "0".
        if (apiLines != null && !apiLines.isEmpty() && apiLines.get(0) != null && !TextUtils.isEmpty(apiLines.get(0).getUrl())) {
            iv_refresh.setVisibility(View.GONE);
            SPUtils.getInstance().put("CUR_API_LINE", apiLines.get(0).getUrl());
            SPUtils.getInstance().put("CUR_API_LINE_INDEX", "0");
            // Moves on to the next step of the chain.
            mPresenter.getMaintainceUrl();
        } else {
            PsimToastUtils.showT("获取线路地址失败");
            iv_refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCommonConfig(PSimBaseResponse<PSimUserConfig> response) {
        // With no response, the cached config is used if present (which may already navigate
        // away), then the current line is checked again and refresh is shown.
        if (response == null) {
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_CONFIG"))) {
                String localUserConfig = SPUtils.getInstance().getString("USER_CONFIG");
                if (localUserConfig != null) {
                    PSimUserConfig config = JSON.parseObject(localUserConfig, PSimUserConfig.class);
                    if (config != null) {
                        PsimUserInstance.getInstance().setUserConfig(config);
                        handleConfigData(config);
                    }
                }
            }
            mPresenter.checkApiLine(SPUtils.getInstance().getString("CUR_API_LINE"));
            iv_refresh.setVisibility(View.VISIBLE);
            return;
        }
        if (response.isSuccess()) {
            PSimUserConfig userConfig = response.getData();
            handleConfigData(userConfig);
        } else {
            iv_refresh.setVisibility(View.VISIBLE);
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getMaintainceUrl(ApiLineItem apiLineItem) {
        // A null item stops the chain here without showing the refresh button.
        if (apiLineItem == null) {
            return;
        }
        SPUtils.getInstance().put("MAINTANCE_URL", apiLineItem.getUrl());
        mPresenter.getMaintanceStatus();
    }

    @Override
    public void getMaintanceStatus(PSimBaseResponse response) {
        // A missing status response is treated like "not in maintenance", and the chain continues
        // to the config.
        if (response == null) {
            mPresenter.getCommonConfig();
        } else {
            // Status 1 opens the stored maintenance URL with an empty title and ends the splash;
            // any other status continues.
            if (response.getStatus() == 1) {
                String url = SPUtils.getInstance().getString("MAINTANCE_URL", "");
                Intent intent = new Intent(PSimSplashActivity.this, PSimWebShopActivity.class);
                intent.putExtra("jump_url", url);
                intent.putExtra("title", "");
                startActivity(intent);
                finish();
            } else {
                mPresenter.getCommonConfig();
            }
        }
    }

    private void handleConfigData(PSimUserConfig userConfig) {
        // The config is kept in memory and saved as JSON; the false argument makes SPUtils apply
        // the write instead of committing it.
        PsimUserInstance.getInstance().setUserConfig(userConfig);
        String data = JSON.toJSONString(userConfig);
        SPUtils.getInstance().put("USER_CONFIG", data, false);
        if (userConfig.getConfig() != null) {
            SPUtils.getInstance().put("vod_licence_url", userConfig.getConfig().getVod_licence_url(), false);
            SPUtils.getInstance().put("vod_licence_url2", userConfig.getConfig().getVod_licence_url2(), false);
            SPUtils.getInstance().put("vod_licence_key", userConfig.getConfig().getVod_licence_key(), false);
            // The license check runs only if an earlier check has not already succeeded.
            if (!PsimApp.isLicenseCheckSuccess) {
                PsimApp.getsInstance().checkTXLicense();
            }
        }
        if (userConfig.getLaunch_ad() != null) {
            if (userConfig.getLaunch_ad().getImage_url() != null){
                // DiskCacheStrategy.ALL keeps both the source and the resized ad image on disk for
                // the next launch.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).applyDefaultRequestOptions(options).load(userConfig.getLaunch_ad().getImage_url()).into(iv_ad);
                iv_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userConfig != null && userConfig.getLaunch_ad() != null) {
                            if (!TextUtils.isEmpty(userConfig.getLaunch_ad().getJump_type())){
                                // Jump type "1" opens the in-app web view with the ad title; "2"
                                // opens an external page with the stored channel added to the URL;
                                // other values do nothing.
                                switch (userConfig.getLaunch_ad().getJump_type()) {
                                    case "1":
                                        PSimWebViewActivity.start(PSimSplashActivity.this,userConfig.getLaunch_ad().getTitle(), userConfig.getLaunch_ad().getJump_url());
                                        break;
                                    case "2":
                                        PSimUtils.openWebPage(PsimMatchUtils.getChannelUrl(userConfig.getLaunch_ad().getJump_url(),SPUtils.getInstance().getString("psim_channel")),PSimSplashActivity.this);
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        }
        // The flag defaults to true, so a fresh install shows the privacy dialog; it becomes false
        // only when the user agrees.
        boolean isFirst = SPUtils.getInstance().getBoolean("psim_isFirst", true);
        if (isFirst) {
            showPrivacy();
        } else {
            PsimApp.initPrivacyThirdSDK2();
            // A logged-in user goes straight home; otherwise the countdown starts and its label is
            // shown.
            if (isAlreadyLogged(false)) {
                checkJPushExtra(getIntent());
            } else {
                countDownTimer.start();
                tv_time.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.splash_activity_psim;
    }

    @Override
    protected void initViews() {
        // Cached user info and config are loaded into memory before any network step, so they are
        // available even if the chain fails.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_REGIST"))) {
            String localUserRegist = SPUtils.getInstance().getString("USER_REGIST");
            if (localUserRegist != null) {
                PSimUserRegist regist = JSON.parseObject(localUserRegist, PSimUserRegist.class);
                if (regist != null) {
                    PsimUserInstance.getInstance().setUserInfo(regist);
                }
            }
        }
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_CONFIG"))) {
            String localUserConfig = SPUtils.getInstance().getString("USER_CONFIG");
            if (localUserConfig != null) {
                PSimUserConfig config = JSON.parseObject(localUserConfig, PSimUserConfig.class);
                if (config != null) {
                    PsimUserInstance.getInstance().setUserConfig(config);
                }
            }
        }
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        tv_time.setClickable(false);
        hideBaseTitle(true);
        // 3000 ms total with a 1000 ms interval gives three ticks.
        countDownTimer = new PsimCountDownUtil2(3000, 1000, tv_time, getIntent());
        ((PsimApp) PsimApp.getContextInstance()).setLogin_mode(true);
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getApiLines();
            }
        });
    }

    @Override
    protected void initData() {
        // With no stored line, the lines are fetched first; otherwise the chain starts from the
        // maintenance URL.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("CUR_API_LINE"))) {
            mPresenter.getApiLines();
        } else {
            mPresenter.getMaintainceUrl();
        }
    }


    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
        // For example, failures with the matching message retry while retryCount is 0, 1 and 2;
        // the fourth and any later ones show the dialog, because the count keeps growing.
        if (throwable != null && TextUtils.equals(throwable.getMessage(), "配置失败")) {
            if (retryCount < 3) {
                mPresenter.getCommonConfig();
            } else {
                initDialog();
            }
            retryCount++;
        }
        // Refresh is shown for every error, matching or not.
        iv_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see the new extras; the screen then goes straight
        // home.
        setIntent(intent);
        super.onNewIntent(intent);
        checkJPushExtra(intent);
    }

    public void showPrivacy() {
        PSimPrivacyDialog.Builder builder = new PSimPrivacyDialog.Builder(PSimSplashActivity.this);
        builder.setOnFinishListener(new PSimPrivacyDialog.OnFinishListener() {
            @Override
            public void onAgree() {
                try {
                    // The flag is saved before the rest, so the dialog is not shown again on a
                    // later launch even if a later step throws; exceptions are swallowed.
                    SPUtils.getInstance().put("psim_isFirst", false);
                    if (countDownTimer != null) {
                        countDownTimer.start();
                        tv_time.setVisibility(View.VISIBLE);
                    }
                    PsimApp.initPrivacyThirdSDK2();
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onCancel() {
                // Declining the privacy terms exits the app.
                PsimActivityManager.getAppManager().AppExit(getApplicationContext());
            }

            @Override
            public void onClickLink(boolean serviceHtml) {
                // serviceHtml selects Privacy_2, otherwise Privacy_1.
                PSimWebViewActivity.start(PSimSplashActivity.this,null,PsimMatchUtils.getSkinH5Url(serviceHtml ?
                        PSimAPIService.Privacy_2 : PSimAPIService.Privacy_1));
            }
        });
        builder.create().show();
    }

    private void initDialog() {
        PSimCommonDialog.Builder builder = new PSimCommonDialog.Builder();
        builder.setMessage("基础配置更新失败,请点击重试");
        builder.setTitle("获取配置失败");
        builder.setConfirmBtn("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCommonConfig();
            }
        });
        // The dialog cannot be dismissed by cancel; its button requests the config again, and
        // another failure goes through onErrOcurred once more.
        builder.setCancelAble(false);
        PSimCommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager());
    }
}
