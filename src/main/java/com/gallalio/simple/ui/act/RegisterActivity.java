/*
 * The phone_number field does double duty: it holds a phone number in phone mode and an account
 * name in account mode. The image captcha is keyed by a random UUID, and a new one is loaded after
 * a failed SMS request or sign-up. The next button runs its checks in a fixed order, then either
 * goes on to ResetPasswordActivity or calls userRegistNew. A successful sign-up, or a QQ/WeChat
 * login whose account already has a bound phone, ends in enterHome. A third-party account with no
 * bound phone is sent to PSimBindPhoneActivity instead.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.PswSetSucEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.umeng.PsimPlatform;
import com.gallalio.simple.umeng.PsimUmengClient;
import com.gallalio.simple.umeng.PsimUmengLogin;
import com.gallalio.simple.util.PsimCountDownUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUrlManager;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;
import com.gallalio.simple.widget.AsteriskPasswordTransformationMethod;

import java.util.UUID;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-up by phone (SMS code) or, when the config allows it, by account name, both behind the
 * image captcha; then the user is logged in like after a login. With the extra "tag" 2 it is the
 * first step of a forgotten password: phone and SMS code go on to ResetPasswordActivity.
 */
public class RegisterActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View, PsimUmengLogin.OnLoginListener {

    /**
     * An absent tag defaults to 1, which means a normal sign-up.
     */
    private static final int FORGE_PASSWORD_TAG = 2;

    /**
     * Assigned by RegisterActivity_ViewBinding.
     */
    View rl_back2;
    TextView next_tv;
    TextView verification_code;
    EditText phone_number;
    EditText verification_code_et;
    EditText pwd_et;
    ImageView verification_code_pic_iv;
    EditText verification_pic_code_et;
    ImageView iv_pwd_switch;
    TextView tv_title_phone;
    TextView tv_title_account;
    TextView tv_name;
    TextView tv_account_tip1;
    TextView tv_account_tip2;
    TextView tv_account_tip3;
    View ll_sms_code;
    View v_line_sms_code;

    private boolean isFindPassword;
    /**
     * True while phone_number holds an account name; the SMS code is then hidden and sent as
     * empty.
     */
    private boolean isAccountMode;
    private PsimCountDownUtil countDownUtil;
    /**
     * Captcha key of the picture shown; sent with the SMS request and the sign-up.
     */
    private UUID uuid;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register_psim;
    }

    @Override
    protected void initViews() {
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        isFindPassword = getIntent().getIntExtra("tag", 1) == FORGE_PASSWORD_TAG;
        // Counts down 60 seconds in 1-second ticks on the verification_code button.
        countDownUtil = new PsimCountDownUtil(60 * 1000, 1000, verification_code);
        pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        if (isFindPassword) {
            tv_title_phone.setText("找回密码");
            tv_title_account.setVisibility(View.GONE);
            pwd_et.setVisibility(View.GONE);
            iv_pwd_switch.setVisibility(View.GONE);
            next_tv.setText("下一步");
        } else {
            // In find-password mode the account tab was hidden above, so the user stays in phone
            // mode.
            tv_title_account.setVisibility(PsimUserInstance.getInstance().isShowAccountRegister() ? View.VISIBLE : View.GONE);
        }
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tips are recoloured on every edit; refreshAccountTips returns at once in phone
                // mode.
                refreshAccountTips();
            }
        });
        switchMode(false);
        // Loads the first captcha, so uuid is set before any button can use it.
        generatePicCode();
    }

    @Override
    protected void initData() {
    }

    private void switchMode(boolean account) {
        isAccountMode = account;
        tv_title_phone.setSelected(!account);
        tv_title_account.setSelected(account);
        tv_name.setText(account ? "账号" : "手机号");
        phone_number.setHint(account ? R.string.account_hint : R.string.Enter_phone_number);
        // Switches the keyboard between phone digits and plain text.
        phone_number.setInputType(account ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
        ll_sms_code.setVisibility(account ? View.GONE : View.VISIBLE);
        v_line_sms_code.setVisibility(account ? View.GONE : View.VISIBLE);
        tv_account_tip1.setVisibility(account ? View.VISIBLE : View.GONE);
        tv_account_tip2.setVisibility(account ? View.VISIBLE : View.GONE);
        tv_account_tip3.setVisibility(account ? View.VISIBLE : View.GONE);
        refreshAccountTips();
    }

    /**
     * Each account-name rule turns green when met and red when not.
     */
    private void refreshAccountTips() {
        // Phone mode has no tips to recolour.
        if (!isAccountMode) return;
        String name = phone_number.getText().toString().trim();
        PsimUserInstance user = PsimUserInstance.getInstance();
        tip(tv_account_tip1, user.checkPhoneHasLetterAndDigit(name));
        tip(tv_account_tip2, user.checkPhoneLength(name));
        tip(tv_account_tip3, user.checkPhoneNoSpecialChars(name));
    }

    private void tip(TextView tv, boolean ok) {
        tv.setTextColor(getResources().getColor(ok ? R.color.color_16BD00 : R.color.color_DF1D1D));
    }

    private void generatePicCode() {
        // A fresh key each time, so a code typed for the old picture no longer matches.
        uuid = UUID.randomUUID();
        Glide.with(this).load(PsimUrlManager.getBaseUrl() + "/api/user/smsCaptcha?code=" + uuid.toString()).into(verification_code_pic_iv);
    }

    public void onClick(View view) {
        // The fast-click guard runs first; all three inputs are read once for every branch.
        if (isFastClick()) return;
        String name = phone_number.getText().toString().trim();
        String picCode = verification_pic_code_et.getText().toString().trim();
        String smsCode = verification_code_et.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_back2:
            case R.id.back_icon:
            case R.id.login_page:
                finish();
                break;
            case R.id.tv_title_phone:
                switchMode(false);
                break;
            case R.id.tv_title_account:
                switchMode(true);
                break;
            case R.id.verification_code_pic_iv:
                generatePicCode();
                break;
            case R.id.iv_pwd_switch:
                iv_pwd_switch.setSelected(!iv_pwd_switch.isSelected());
                pwd_et.setTransformationMethod(iv_pwd_switch.isSelected() ? HideReturnsTransformationMethod.getInstance() : new AsteriskPasswordTransformationMethod());
                break;
            case R.id.verification_code:
                // An SMS request needs a valid phone number and a typed captcha; the uuid goes
                // along so the server can match the picture.
                if (!PsimUserInstance.getInstance().checkePhone2(name)) {
                    PsimToastUtils.showT("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(picCode)) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_img_code));
                } else {
                    mPresenter.getCode(name, uuid.toString(), picCode);
                }
                break;
            case R.id.next_tv:
                // Checks run in order: name format (account rule or phone rule), then the SMS code
                // in phone mode only. Find-password then leaves before the captcha and password
                // checks; otherwise the captcha and password come last.
                if (isAccountMode ? !PsimUserInstance.getInstance().checkPhoneNumberFormat(name) : !PsimUserInstance.getInstance().checkePhone2(name)) {
                    PsimToastUtils.showT(isAccountMode ? "账号需为6-20位字母和数字组合" : "请输入正确的手机号码");
                } else if (!isAccountMode && TextUtils.isEmpty(smsCode)) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_verification_code));
                } else if (isFindPassword) {
                    // The SMS code is not verified here; it is passed on with the phone number to
                    // ResetPasswordActivity.
                    startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("phoneNumber", name).putExtra("phoneCode", smsCode));
                } else if (TextUtils.isEmpty(picCode)) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_img_code));
                } else if (TextUtils.isEmpty(pwd_et.getText().toString().trim())) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_new_password));
                } else {
                    // The password is sent as typed; only its emptiness check trims it. Account
                    // mode sends an empty SMS code.
                    mPresenter.userRegistNew(name, pwd_et.getText().toString(), isAccountMode ? "" : smsCode, uuid.toString(), picCode);
                }
                break;
            case R.id.wecha_login:
            case R.id.qq_login:
                // wecha_login selects WECHAT; the only other case, qq_login, selects QQ.
                PsimUmengClient.login(this, view.getId() == R.id.wecha_login ? PsimPlatform.WECHAT : PsimPlatform.QQ, this);
                break;
        }
    }

    @Override
    public void getCode(PSimBaseResponse<PSimCodeMsg> response) {
        // Success disables the button and starts the countdown; failure loads a new captcha for
        // the next try.
        if (response.isSuccess()) {
            verification_code.setEnabled(false);
            countDownUtil.start();
        } else {
            generatePicCode();
        }
    }

    @Override
    public void userRegist(PSimBaseResponse<PSimUserRegist> response) {
        if (response.isSuccess()) {
            PsimToastUtils.showT("注册成功");
            enterHome(response);
        } else {
            // A failed sign-up loads a new captcha, so the next attempt needs a new code.
            generatePicCode();
        }
    }

    @Override
    public void userLogin(PSimBaseResponse<PSimUserRegist> response) {
        // Reached through the qqLogin or wxLogin calls in thirdBindPhone; a null response is
        // ignored.
        if (response != null && response.isSuccess()) {
            enterHome(response);
        }
    }

    /**
     * The new user is stored (USER_REGIST) and home opens as after a login.
     */
    private void enterHome(PSimBaseResponse<PSimUserRegist> response) {
        PsimUserInstance.getInstance().setUserInfo(response.getData());
        EventBus.getDefault().post(PSimLoginChangeBus.getInstance("0"));
        // When loginMode holds, the caller receives result 1111 with login_sucess "1".
        if (PsimUserInstance.getInstance().loginMode()) {
            setResult(1111, new Intent().putExtra("login_sucess", "1"));
        }
        PsimActivityManager.getAppManager().startActivity(PSimHomeActivity.class);
        // Closes every activity except home, including this one, so no finish call is needed.
        PsimActivityManager.getAppManager().finishOthersActivity(PSimHomeActivity.class);
        EventBus.getDefault().post(new PSimImLoginEvent());
    }

    /**
     * The new password is set: this first step closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPswSetSuc(PswSetSucEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng client needs the activity result to complete a QQ or WeChat sign-in.
        PsimUmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(PsimPlatform platform, PsimUmengLogin.LoginData data) {
        // Drops a callback that arrives after the screen has closed.
        if (isFinishing() || isDestroyed()) return;
        String source = platform == PsimPlatform.QQ ? "qq" : "wx";
        // The third-party credentials and source are stored in SPUtils before the bind check.
        SPUtils.getInstance().put("isFromThirdLogin", true);
        SPUtils.getInstance().put("openid", data.getOpenId());
        SPUtils.getInstance().put("access_token", data.getToken());
        SPUtils.getInstance().put("psim_thirdSource", source);
        mPresenter.checkThirdBindPhone(data.getToken(), data.getOpenId(), source);
    }

    @Override
    public void thirdBindPhone(String source, String accessToken, String openId, boolean isBindPhone) {
        // An unbound account goes to phone binding with the credentials as extras. A bound one
        // logs in by source: "qq" uses qqLogin, and any other source uses wxLogin.
        if (!isBindPhone) {
            startActivity(new Intent(this, PSimBindPhoneActivity.class)
                    .putExtra("isFromThirdLogin", true)
                    .putExtra("psim_thirdSource", source)
                    .putExtra("accessToken", accessToken)
                    .putExtra("openid", openId));
        } else if ("qq".equals(source)) {
            mPresenter.qqLogin(accessToken, openId);
        } else {
            mPresenter.wxLogin(accessToken, openId);
        }
    }

    @Override
    public void onError(PsimPlatform platform, Throwable t) {
        PsimToastUtils.showT("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onCancel(PsimPlatform platform) {
        PsimToastUtils.showT("取消第三方登录");
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // A toast appears only when there is a message, but the progress is hidden either way.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            PsimToastUtils.showT(throwable.getMessage());
        }
        hidePSimProgress();
    }
}
