/*
 * Screen that collects a phone number, a picture captcha answer, an SMS code and, in the normal
 * flow, a password, then has a login presenter either bind the phone to the current account or,
 * when opened after a third-party sign-in, log in with that phone. Intent extras carry the
 * third-party source, access token and openid, and isFromThirdLogin switches the title, the button
 * text, the skip link and which fields must be filled. Each captcha load makes a fresh random
 * UUID, and that same UUID goes with the later SMS and bind requests so the typed answer can be
 * matched to the image. Presenter results come back through the contract View callbacks. These
 * start the 60-second countdown, reload the captcha on failure, update the cached user info and
 * leave through handleResult.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.dialog.PSimRegistSucDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.util.PsimCountDownUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUrlManager;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;
import com.gallalio.simple.widget.AsteriskPasswordTransformationMethod;

import java.util.UUID;

import ka.ee.srr.R;

public class PSimBindPhoneActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View, View.OnClickListener {
    @BindView(R.id.tv_bind_phone_tip)
    TextView tvBindPhoneTip;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    /**
     * Built with a 60000 ms total and 1000 ms ticks and driving tv_getcode; it is started only
     * from a successful SMS callback.
     */
    private PsimCountDownUtil countDownUtil;
    /**
     * Set to true by the skip click and false by the submit click.
     */
    private boolean isSkinOpe = false;
    @BindView(R.id.verification_code_pic_iv)
    ImageView verification_code_pic_iv;
    @BindView(R.id.verification_pic_code_et)
    EditText verification_pic_code_et;
    /**
     * Identifies the captcha image currently shown. It is replaced on every generatePicCode, so
     * requests must send the UUID of the image the user actually read.
     */
    private UUID uuid;
    @BindView(R.id.iv_pwd_switch)
    ImageView iv_pwd_switch;

    private PSimRegistSucDialog registSucDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.bind_phone_activity_psim;
    }

    @Override
    protected void initViews() {
        // Loads the first captcha so uuid is set before any get-code or submit click reads it.
        generatePicCode();
        setBaseTitle(PsimWordUtil.getString(isFromThirdLogin() ? R.string.security_verify : R.string.Bind_Phone));
        // The presenter is created and attached only here, so every onClick branch that calls
        // mPresenter depends on initViews having run first.
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        countDownUtil = new PsimCountDownUtil(60 * 1000, 1000, tv_getcode);
        tvBindPhoneTip.setVisibility(isFromThirdLogin() ? View.VISIBLE : View.GONE);
        tv_submit.setText(PsimWordUtil.getString(isFromThirdLogin() ? R.string.Bind : R.string.Submit));
        tvSkip.setVisibility(isFromThirdLogin() ? View.VISIBLE : View.GONE);
        // Submit starts unselected, and the three watchers below re-evaluate it after each edit of
        // the code, phone or password. The picture-code field has no watcher, so it never affects
        // this state.
        tv_submit.setSelected(false);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtnStatus(PSimBindPhoneActivity.this);
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtnStatus(PSimBindPhoneActivity.this);
            }
        });
        // The password is masked with asterisks by default, and iv_pwd_switch toggles between this
        // and plain text.
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtnStatus(PSimBindPhoneActivity.this);
            }
        });
    }

    /**
     * Builds the captcha URL from the base URL with the new UUID as the code query parameter, and
     * Glide loads the image into the view. An earlier UUID is no longer sent after this.
     */
    private void generatePicCode() {
        uuid = UUID.randomUUID();
        String url = PsimUrlManager.getBaseUrl() + "/api/user/smsCaptcha?code=" + uuid.toString();
        Glide.with(PSimBindPhoneActivity.this).load(url).into(verification_code_pic_iv);
    }

    /**
     * Static bridge that lets the anonymous TextWatchers reach the private checkBtnStatus.
     */
    static void refreshBtnStatus(PSimBindPhoneActivity activity) {
        activity.checkBtnStatus();
    }

    /**
     * Selected means every required field is non-blank after trim. The third-party flow needs only
     * code and phone, and the normal flow also needs the password. For example, phone "138" with
     * code " " trims the code to empty, so submit stays unselected. This is only visual, because
     * onClick validates again on its own.
     */
    private void checkBtnStatus(){
        if (et_code != null && et_password != null && et_phone != null) {
            if (isFromThirdLogin()) {
                tv_submit.setSelected(!TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim()));
            } else {
                tv_submit.setSelected(!TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim()));
            }
        }else {
            tv_submit.setSelected(false);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * In the third-party flow, back does not simply close this screen. It opens
     * SetNickNameActivity with isBind false plus the same third-party extras and leaves this
     * activity on the stack. Otherwise the default back runs.
     */
    @Override
    public void onBackPressed() {
        if (isFromThirdLogin()) {
            Intent intent = new Intent(this, SetNickNameActivity.class);
            intent.putExtra("isBind", false);
            intent.putExtra("isFromThirdLogin", true);
            intent.putExtra("psim_thirdSource", getTransferThirdSource());
            intent.putExtra("accessToken", getTransferAccessToken());
            intent.putExtra("openid", getTransferOpenid());
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss can throw once the activity
     * state has been saved.
     */
    @Override
    protected void onDestroy() {
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_getcode, R.id.tv_submit, R.id.tv_skip, R.id.verification_code_pic_iv, R.id.iv_pwd_switch})
    @Override
    public void onClick(View v) {
        // The base-class isFastClick drops rapid repeat clicks, on top of the debouncing done by
        // the binding listeners.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_pwd_switch:
                // A selected switch means the password is shown in plain text.
                if (iv_pwd_switch.isSelected()) {
                    iv_pwd_switch.setSelected(false);
                    et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                } else {
                    iv_pwd_switch.setSelected(true);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.verification_code_pic_iv:
                generatePicCode();
                break;
            case R.id.tv_getcode:
                // The phone is compared untrimmed with "", so a number of spaces alone passes
                // here, while the picture code below is trimmed.
                if (TextUtils.equals(et_phone.getText().toString(), "")) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_phone_number));
                    return;
                }
                String picCode = verification_pic_code_et.getText().toString().trim();
                if (TextUtils.isEmpty(picCode)) {
                    PsimToastUtils.showT("请输入图形验证码");
                    return;
                }
                // A stored openid, written by userLogin, selects getCode. Otherwise sendBindSms is
                // used, which also sends the password. Either reply arrives in the matching
                // callback.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("openid",""))) {
                    mPresenter.getCode(et_phone.getText().toString(), uuid.toString(), picCode);
                } else {
                    mPresenter.sendBindSms(et_phone.getText().toString(), uuid.toString(), picCode, et_password.getText().toString());
                }
                break;
            case R.id.tv_skip:
                // Skip logs in with the third-party credentials alone. A null or empty source does
                // nothing, and sources other than "wx" and "qq" match no case. Success arrives in
                // userLogin.
                isSkinOpe = true;
                if (TextUtils.isEmpty(getTransferThirdSource())) {
                    break;
                }
                switch (getTransferThirdSource()) {
                    case "wx":
                        mPresenter.wxLogin(getTransferAccessToken(), getTransferOpenid());
                        break;
                    case "qq":
                        mPresenter.qqLogin(getTransferAccessToken(), getTransferOpenid());
                        break;
                }
                break;

            case R.id.tv_submit:
                isSkinOpe = false;
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                // Validation runs in order, phone first and then SMS code, each by untrimmed
                // comparison with "".
                if (TextUtils.equals(phone, "")) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_phone_number));
                    return;
                }
                if (TextUtils.equals(code, "")) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_verification_code));
                    return;
                }
                // The third-party flow sends token, openid, phone and code to the source-specific
                // login, and its reply goes to userLogin.
                if (isFromThirdLogin()) {
                    if (TextUtils.isEmpty(getTransferThirdSource())) {
                        break;
                    }
                    switch (getTransferThirdSource()) {
                        case "wx":
                            mPresenter.wxLoginWithPhone(getTransferAccessToken(), getTransferOpenid(), phone, code);
                            break;
                        case "qq":
                            mPresenter.qqLoginWithPhone(getTransferAccessToken(), getTransferOpenid(), phone, code);
                            break;
                    }
                } else {
                    // In the normal flow a request is sent only when the cached user has no mobile
                    // yet. If the user already has one, submit sends nothing.
                    if (!PsimUserInstance.getInstance().isHasMobile()) {
                        if (TextUtils.equals(et_password.getText().toString(), "")) {
                            PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_new_password));
                            return;
                        }
                        // A stored openid chooses bindPhone over bindMobile. Both send the current
                        // captcha UUID and trimmed answer, and both callbacks handle success the
                        // same way.
                        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("openid",""))) {
                            mPresenter.bindPhone(phone, et_password.getText().toString(), code, uuid.toString(),verification_pic_code_et.getText().toString().trim());
                        } else {
                            mPresenter.bindMobile(phone, et_password.getText().toString(), code,uuid.toString(),verification_pic_code_et.getText().toString().trim());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each getter reads the launching intent on every call and returns null when the extra is
     * absent.
     */
    private String getTransferThirdSource() {
        return getIntent().getStringExtra("psim_thirdSource");
    }

    private String getTransferAccessToken() {
        return getIntent().getStringExtra("accessToken");
    }

    private String getTransferOpenid() {
        return getIntent().getStringExtra("openid");
    }

    /**
     * Defaults to false, so a plain launch uses the normal bind flow.
     */
    private boolean isFromThirdLogin() {
        return getIntent().getBooleanExtra("isFromThirdLogin", false);
    }

    /**
     * true follows a successful bind and opens ResetPasswordSuccessActivity with type 2. false
     * follows a third-party login and opens SetNickNameActivity with the third-party extras. Both
     * paths finish this activity.
     */
    private void handleResult(boolean bindSuc) {
        if (bindSuc) {
            Intent startToResetPSW = new Intent(this, ResetPasswordSuccessActivity.class);
            startToResetPSW.putExtra("type", 2);
            startActivity(startToResetPSW);
        } else {
            Intent startToKycPage = new Intent(this, SetNickNameActivity.class);
            startToKycPage.putExtra("isFromThirdLogin", true);
            startToKycPage.putExtra("psim_thirdSource", getTransferThirdSource());
            startToKycPage.putExtra("accessToken", getTransferAccessToken());
            startToKycPage.putExtra("openid", getTransferOpenid());
            startActivity(startToKycPage);
        }
        finish();
    }

    @Override
    public void onErrOcurred(Throwable t) {
        // A toast appears only for a non-null throwable with a non-empty message, but the progress
        // indicator is hidden in every case.
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            PsimToastUtils.showT(t.getMessage());
        }
        hidePSimProgress();
    }

    @Override
    public void getCode(PSimBaseResponse<PSimCodeMsg> response) {
        // On success the button is disabled and the countdown starts. On failure a new captcha is
        // loaded so the next attempt pairs a fresh UUID with a fresh answer.
        if (response.isSuccess()) {
            tv_getcode.setEnabled(false);
            countDownUtil.start();
        } else {
            generatePicCode();
        }
    }

    @Override
    public void bindPhone(PSimBaseResponse response) {
        if (response.isSuccess()) {
            // The cached user info is updated before navigating, so later isHasMobile checks see
            // the bound number. A failed response leads to no action here.
            PsimUserInstance.getInstance().getUserinfo().setHas_mobile("1");
            PsimUserInstance.getInstance().getUserinfo().setAccount(et_phone.getText().toString().trim());
            handleResult(true);
        }
    }

    @Override
    public void sendBindSms(PSimBaseResponse res) {
        if (res.isSuccess()) {
            tv_getcode.setEnabled(false);
            countDownUtil.start();
        } else {
            generatePicCode();
        }
    }

    @Override
    public void userLogin(PSimBaseResponse<PSimUserRegist> response) {
        if (response != null && response.isSuccess()) {
            // Persists the third-party source, openid and token. The stored "openid" later decides
            // between getCode and sendBindSms, and between bindPhone and bindMobile.
            SPUtils.getInstance().put("isFromThirdLogin", isFromThirdLogin());
            SPUtils.getInstance().put("psim_thirdSource", getTransferThirdSource());
            SPUtils.getInstance().put("openid", getTransferOpenid());
            SPUtils.getInstance().put("access_token", getTransferAccessToken());
            PsimUserInstance.getInstance().setUserInfo(response.getData());

            // In login mode the caller receives result code 1111 with login_sucess "1" before
            // handleResult finishes this activity.
            if (PsimUserInstance.getInstance().loginMode()) {
                Intent intent = new Intent();
                intent.putExtra("login_sucess", "1");
                setResult(1111, intent);
            }
            handleResult(false);
        }
    }

    @Override
    public void bindMobile(PSimBaseResponse response) {
        if (response.isSuccess()) {
            PsimUserInstance.getInstance().getUserinfo().setHas_mobile("1");
            PsimUserInstance.getInstance().getUserinfo().setAccount(et_phone.getText().toString().trim());
            handleResult(true);
        }
    }

}
