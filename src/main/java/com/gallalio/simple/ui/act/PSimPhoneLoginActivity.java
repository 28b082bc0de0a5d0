/*
 * Drives a phone-number-and-password login screen that also offers QQ or WeChat sign-in through
 * the Umeng client wrappers. initViews clears leftover third-party login flags in preferences,
 * builds the agreement checkbox text with two tappable links, and keeps the login button's
 * selected state in step with both input fields. The click handler requires the agreement checkbox
 * before registration, password login or third-party login, then hands work to PSimLoginPresenter,
 * whose results come back through the View callbacks. A third-party success leads to a
 * phone-binding check, after which thirdBindPhone either logs in directly or opens the bind-phone
 * screen, and a successful userLogin moves on to the home screen.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.umeng.PsimPlatform;
import com.gallalio.simple.umeng.PsimUmengClient;
import com.gallalio.simple.umeng.PsimUmengLogin;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;
import com.gallalio.simple.widget.AsteriskPasswordTransformationMethod;
import com.gallalio.simple.widget.PsimVideoWindow;
import com.tencent.imsdk.v2.V2TIMManager;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录
 */
public class PSimPhoneLoginActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View, PsimUmengLogin.OnLoginListener, ActivityCompat.OnRequestPermissionsResultCallback {

    //注册
    private static int REGISTER_TAG = 1;
    //忘记密码
    private static int FORGE_PASSWORD_TAG = 2;

    /**
     * Back control, made visible only when the activity manager holds more than one activity (see
     * initViews).
     */
    @BindView(R.id.rl_back2)
    View rl_back2;

    @BindView(R.id.phone_number_et)
    EditText phone_number_et;

    @BindView(R.id.pwd_et)
    EditText pwd_et;

    /**
     * Agreement checkbox; its checked state decides whether registration, password login and
     * third-party login may proceed in onClick.
     */
    @BindView(R.id.user_strategy_cb)
    CheckBox userStrategyCb;

    /**
     * Password visibility toggle: selected means the password is shown as plain text, unselected
     * means it is masked with asterisks.
     */
    @BindView(R.id.iv_pwd_switch)
    ImageView iv_pwd_switch;

    /**
     * Plain View whose selected state, not its enabled state, shows whether both fields hold
     * non-blank text; taps still reach onClick while it is unselected, where emptiness is checked
     * again.
     */
    @BindView(R.id.login_button)
    View login_button;

    @BindView(R.id.tv_register_vip)
    TextView tv_register_vip;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_phone_login_psim;
    }

    @Override
    protected void initViews() {

        // Resets third-party login state left from any earlier attempt; the trailing false makes
        // SPUtils write with apply rather than commit.
        SPUtils.getInstance().put("isFromThirdLogin", false, false);
        SPUtils.getInstance().put("psim_thirdSource", "", false);
        SPUtils.getInstance().put("openid", "", false);
        SPUtils.getInstance().put("access_token", "", false);

        // The register banner needs both the flag and non-empty text; an enabled flag with empty
        // text still hides it.
        boolean isShowRegisterTxt = PsimUserInstance.getInstance().isShowRegisterText() && !TextUtils.isEmpty(PsimUserInstance.getInstance().getShowRegisterText());
        if (isShowRegisterTxt) {
            tv_register_vip.setVisibility(View.VISIBLE);
            tv_register_vip.setText(PsimUserInstance.getInstance().getShowRegisterText());
        } else {
            tv_register_vip.setVisibility(View.GONE);
        }

        // More than one activity means something sits beneath this screen to return to; INVISIBLE
        // rather than GONE keeps the back control's layout space.
        if (PsimActivityManager.getAppManager().activitySize() > 1) {
            rl_back2.setVisibility(View.VISIBLE);
        } else {
            rl_back2.setVisibility(View.INVISIBLE);
        }

        // Closes the floating video window here, and again in onResume on every return to this
        // screen.
        PsimVideoWindow.closeFloat();
        // The presenter is created and attached before any click or callback below can call it.
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);

        // LinkMovementMethod lets the ClickableSpans below receive taps; without it the links
        // would draw but not respond.
        userStrategyCb.setMovementMethod(LinkMovementMethod.getInstance());
        userStrategyCb.setText(new SpanUtils()
                .append("我已阅读并同意《")
                .append("用户协议").setClickSpan(new ClickableSpan() {//1.设置点击事件
            @Override
            public void onClick(@NonNull View view) {
                // Opens the user agreement page in the in-app web screen, passing its URL in the
                // jump_url extra.
                Intent intent;
                intent = new Intent(PSimPhoneLoginActivity.this, PSimWebShopActivity.class);
                intent.putExtra("jump_url", PsimMatchUtils.getSkinH5Url(PSimAPIService.Privacy_1));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {//2.设置样式
                super.updateDrawState(paint);
                paint.setColor(Color.parseColor("#2A93FF"));//设置文字颜色
                paint.setUnderlineText(false);//设置无下划线
            }
        })
                .append("》和《")
                .append("隐私策略")
                .setClickSpan(new ClickableSpan() {//1.设置点击事件
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent;
                        intent = new Intent(PSimPhoneLoginActivity.this, PSimWebShopActivity.class);
                        // Same as the first link but loads the privacy policy page.
                        intent.putExtra("jump_url", PsimMatchUtils.getSkinH5Url(PSimAPIService.Privacy_2));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {//2.设置样式
                        super.updateDrawState(paint);
                        paint.setColor(Color.parseColor("#2A93FF"));//设置文字颜色
                        paint.setUnderlineText(false);//设置无下划线
                    }
                })
                .append("》")
                .create());

        // The password starts masked; the iv_pwd_switch branch of onClick swaps between this and
        // plain text.
        pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        pwd_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of either field re-evaluates both fields through
                // notifyEditTextChange.
                notifyEditTextChange(PSimPhoneLoginActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phone_number_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyEditTextChange(PSimPhoneLoginActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Static bridge that forwards to the activity's private onEditTextChange; both TextWatchers go
     * through it.
     */
    static void notifyEditTextChange(PSimPhoneLoginActivity activity) {

        activity.onEditTextChange();

    }


    private void onEditTextChange() {
        // Values are trimmed first, so whitespace-only input counts as empty: a password of two
        // spaces with phone 138 leaves the button unselected.
        boolean isPwd = !TextUtils.isEmpty(pwd_et.getText().toString().trim());
        boolean isUserName = !TextUtils.isEmpty(phone_number_et.getText().toString().trim());
        login_button.setSelected(isPwd && isUserName);
    }


    @Override
    protected void initData() {
        // Restores cached user config from the USER_CONFIG preference, stored as JSON; nothing is
        // set when the key is empty or parsing yields null.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_CONFIG"))) {
            String userConfiString = SPUtils.getInstance().getString("USER_CONFIG");
            if (userConfiString != null) {
                PSimUserConfig userConfi = JSON.parseObject(userConfiString, PSimUserConfig.class);
                if (userConfi != null) {
                    PsimUserInstance.getInstance().setUserConfig(userConfi);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to the Umeng client used for the third-party login
        // started in onClick.
        PsimUmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCancel(PsimPlatform platform) {
        PsimToastUtils.showT("取消第三方登录");
    }

    @OnClick({R.id.forge_password, R.id.v_register, R.id.wecha_login, R.id.qq_login, R.id.login_button, R.id.rl_back2, R.id.iv_pwd_switch, R.id.user_strategy_cb})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.forge_password://忘记密码
                // RegisterActivity serves both registration and password reset; the tag extra, 1
                // for register or 2 for forgotten password, selects which.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("tag", FORGE_PASSWORD_TAG));
                break;

            case R.id.iv_pwd_switch:
                // Flips the toggle and the transformation together so the icon state and the
                // masking always match.
                if (iv_pwd_switch.isSelected()) {
                    iv_pwd_switch.setSelected(false);
                    pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                } else {
                    iv_pwd_switch.setSelected(true);
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.v_register://注册
                // Registration is blocked with a toast until the agreement box is checked.
                if (userStrategyCb.isChecked()) {
                    startActivity(new Intent(this, RegisterActivity.class).putExtra("tag", REGISTER_TAG));
                } else {
                    PsimToastUtils.showT("请勾选同意《隐私策略》和《用户协议》");

                }


                break;
            case R.id.login_button:
                // Checks run in the order phone, password, agreement, and only the first failure
                // shows a toast; these checks use untrimmed text, so a field holding only spaces
                // passes here.
                if (TextUtils.isEmpty(phone_number_et.getText())) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.login_account_hint));
                } else if (TextUtils.isEmpty(pwd_et.getText())) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_new_password));
                } else if (!userStrategyCb.isChecked()) {
                    PsimToastUtils.showT("请勾选同意《隐私策略》和《用户协议》");
                } else {
                    // Marks this as a password login before calling the presenter; the
                    // two-argument SPUtils form also writes with apply.
                    SPUtils.getInstance().put("isFromThirdLogin", false);
                    SPUtils.getInstance().put("psim_thirdSource", "Third_Source");
                    SPUtils.getInstance().put("openid", "");
                    SPUtils.getInstance().put("access_token", "");
                    // Credentials are sent as typed, without trimming; the outcome arrives in
                    // userLogin or onErrOcurred.
                    mPresenter.userLogin(phone_number_et.getText().toString(), pwd_et.getText().toString());
                }
                break;

            case R.id.rl_back2:
                finish();
                break;

            case R.id.qq_login:
            case R.id.wecha_login:
                if (userStrategyCb.isChecked()) {
                    // One branch serves both buttons: the view id picks WECHAT or QQ, and this
                    // activity receives onSucceed, onError or onCancel.
                    PsimUmengClient.login(this, view.getId() == R.id.wecha_login ? PsimPlatform.WECHAT : PsimPlatform.QQ, this);
                } else {
                    PsimToastUtils.showT("请勾选同意《隐私策略》和《用户协议》");
                }
                break;

            case R.id.user_strategy_cb:
                // CheckBox toggles before its click listener runs, so isChecked is the new state;
                // only a click that leaves the box checked calls initPrivacyThirdSDK2.
                if (userStrategyCb.isChecked()) {
                    PsimApp.initPrivacyThirdSDK2();
                }
                break;
        }
    }


    @Override
    public void onErrOcurred(Throwable throwable) {
        // A null throwable skips the toast, but the progress indicator is hidden in either case.
        if (throwable != null) {
            PsimToastUtils.showT(throwable.getMessage());
        }
        hidePSimProgress();
    }

    @Override
    public void onError(PsimPlatform platform, Throwable tr) {
        // Only a message exactly equal to "Is not installed" is treated as a missing client app;
        // any other failure shows the raw message.
        String errorStr = tr.getMessage();
        if (TextUtils.equals(errorStr, "Is not installed")) {
            // Only QQ and WEIXIN have a message here; any other third party shows no toast in this
            // branch.
            switch (platform.getThirdParty()) {
                case QQ:
                    PsimToastUtils.showT("请下载安装QQ客户端");
                    break;

                case WEIXIN:
                    PsimToastUtils.showT("请下载安装微信客户端");
                    break;
            }
        } else {
            PsimToastUtils.showT("第三方登录出错：" + tr.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Defers entirely to the base class; no permission result is handled in this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PsimVideoWindow.closeFloat();
    }

    @Override
    public void onSucceed(PsimPlatform platform, PsimUmengLogin.LoginData data) {
        // The callback can arrive after the screen has started closing; the guard skips preference
        // writes and presenter calls then.
        if (!isFinishing() && !isDestroyed()) {
            // openid, token and source are saved to preferences, and the same token and openid go
            // to checkThirdBindPhone, whose answer returns in thirdBindPhone.
            SPUtils.getInstance().put("isFromThirdLogin", true);
            SPUtils.getInstance().put("openid", data.getOpenId());
            SPUtils.getInstance().put("access_token", data.getToken());
            switch (platform) {
                case QQ:
                    SPUtils.getInstance().put("psim_thirdSource", "qq");
                    mPresenter.checkThirdBindPhone(data.getToken(), data.getOpenId(), "qq");
                    break;
                case WECHAT:
                    SPUtils.getInstance().put("psim_thirdSource", "wx");
                    mPresenter.checkThirdBindPhone(data.getToken(), data.getOpenId(), "wx");
                    break;
                // Any other platform still saves the flags above but makes no presenter call.
                default:
                    break;
            }
            Log.d(simpleClassName, data.toString());
        }
    }


    @Override
    public void thirdBindPhone(String PSimThirdSource, String PSimThirdAccessToken, String PSimThirdOpenId, boolean isBindPhone) {
        // Source strings must match the "qq" and "wx" passed from onSucceed; any other source does
        // nothing.
        switch (PSimThirdSource) {
            case "qq":
                if (isBindPhone) {
                    //已绑定手机号，直接登录
                    mPresenter.qqLogin(PSimThirdAccessToken, PSimThirdOpenId);
                } else {
                    //没有绑定手机号，跳转去绑定手机号
                    skip2BindPhoneFirst(PSimThirdSource, PSimThirdAccessToken, PSimThirdOpenId);
                }
                break;
            case "wx":
                if (isBindPhone) {
                    //已绑定手机号，直接登录
                    mPresenter.wxLogin(PSimThirdAccessToken, PSimThirdOpenId);
                } else {
                    //没有绑定手机号，跳转去绑定手机号
                    skip2BindPhoneFirst(PSimThirdSource, PSimThirdAccessToken, PSimThirdOpenId);
                }
                break;
        }
    }

    @Override
    public void userLogin(PSimBaseResponse<PSimUserRegist> response) {
        // The common config is requested whether or not the login succeeded; a failed response
        // does nothing further here.
        if (mPresenter != null) {
            mPresenter.getCommonConfig();
        }
        if (response.isSuccess()) {
            V2TIMManager.getInstance().getLoginStatus();

            PsimUserInstance.getInstance().setUserInfo(response.getData());
            // Stores the returned user and announces the login change to EventBus subscribers
            // before navigation starts.
            EventBus.getDefault().post(PSimLoginChangeBus.getInstance("0"));
            // Result code 1111 with login_sucess set to 1 is returned only when loginMode is on.
            if (PsimUserInstance.getInstance().loginMode()) {
                Intent intent = new Intent();
                intent.putExtra("login_sucess", "1");
                setResult(1111, intent);
            }
            // Home is started and the activity manager is then asked to finish the other
            // activities, which covers this screen; the IM login event is posted last.
            PsimActivityManager.getAppManager().startActivity(PSimHomeActivity.class);
            PsimActivityManager.getAppManager().finishOthersActivity(PSimHomeActivity.class);
            EventBus.getDefault().post(new PSimImLoginEvent());
        }
    }

    /**
     * Hands the third-party credentials to the bind-phone screen under the keys isFromThirdLogin,
     * psim_thirdSource, accessToken and openid, which that screen must read by the same names.
     */
    private void skip2BindPhoneFirst(String PSimThirdSource, String PSimThirdAccessToken, String PSimThirdOpenId) {
        Intent intent = new Intent(this, PSimBindPhoneActivity.class);
        intent.putExtra("isFromThirdLogin", true);
        intent.putExtra("psim_thirdSource", PSimThirdSource);
        intent.putExtra("accessToken", PSimThirdAccessToken);
        intent.putExtra("openid", PSimThirdOpenId);
        startActivity(intent);
    }
}
