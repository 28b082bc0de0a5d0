/*
 * Runs a screen where the user types a phone number, a picture captcha and an SMS code, then
 * either binds that phone to the signed-in account or finishes a third-party login with it. Each
 * captcha image is fetched under a fresh random UUID, and the SMS-code and bind requests must send
 * that same UUID with the typed captcha. Clicks are checked locally and passed to
 * PSimLoginPresenter, which answers through getCode, userLogin, bindPhone or onErrOcurred. Whether
 * the third-party path is taken, and its token, openid and source, come from SPUtils preferences
 * rather than from the Intent.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.util.PsimCountDownUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUrlManager;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;

import java.util.UUID;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:安全校验页面
 */
public class PSimSafetyVerificationActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View, View.OnClickListener {
    /**
     * These views are assigned by PSimSafetyVerificationActivity_ViewBinding from the same ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.iv_capcha)
    ImageView verificationCodePicIv;
    @BindView(R.id.et_capcha)
    EditText verificationPicCodeEt;
    /**
     * Created in initViews with 60000 ms total and 1000 ms ticks on tv_getcode, and started only
     * after a successful code request.
     */
    private PsimCountDownUtil countDownUtil;
    /**
     * Key of the captcha image now shown; it is replaced on every generatePicCode, and initViews
     * sets it before any click can read it.
     */
    private UUID uuid;

    @Override
    public void getCode(PSimBaseResponse<PSimCodeMsg> codeMsgPSimBaseResponse) {
        // A null response is ignored; on failure the server message is shown and a new image with
        // a new uuid is loaded, so the user must type the new picture's code.
        if (codeMsgPSimBaseResponse != null) {
            if (codeMsgPSimBaseResponse.isSuccess()) {
                countDownUtil.start();
            } else {
                PsimToastUtils.showT(codeMsgPSimBaseResponse.getMsg());
                generatePicCode();
            }

        }
    }

    @Override
    public void userLogin(PSimBaseResponse<PSimUserRegist> tPSimBaseResponse) {
        // A failed response does nothing here; both branches store the returned user and post
        // change "0", but loginMode also returns result code 1111 with "login_sucess" = "1" before
        // finishing.
        if (tPSimBaseResponse.isSuccess()) {
            if (PsimUserInstance.getInstance().loginMode()) {
                PsimUserInstance.getInstance().setUserInfo(tPSimBaseResponse.getData());
                Intent intent = new Intent();
                intent.putExtra("login_sucess", "1");
                setResult(1111, intent);
                EventBus.getDefault().post(PSimLoginChangeBus.getInstance("0"));
                PsimActivityManager.getAppManager().finishActivity();
            } else {
                PsimUserInstance.getInstance().setUserInfo(tPSimBaseResponse.getData());
                EventBus.getDefault().post(PSimLoginChangeBus.getInstance("0"));
                // Outside loginMode, the app manager's finishAllActivity is called instead of
                // finishing a single screen.
                PsimActivityManager.getAppManager().finishAllActivity();
            }
        }
    }

    @Override
    public void bindPhone(PSimBaseResponse response) {
        if (response.isSuccess()) {
            PsimUserInstance.getInstance().getUserinfo().setHas_mobile("1");
            // The account is read from et_phone when the reply arrives, so text edited after
            // submit is what gets stored.
            PsimUserInstance.getInstance().getUserinfo().setAccount(et_phone.getText().toString());
            PsimToastUtils.showT(PsimWordUtil.getString(R.string.Bind_Success));
            finish();
        }
    }


    /**
     * These read the default SPUtils store and fall back to false or "" when a key is absent.
     */
    private boolean isFromThirdLogin() {
        return SPUtils.getInstance().getBoolean("isFromThirdLogin", false);
    }

    private String getTransferAccessToken() {
        return SPUtils.getInstance().getString("access_token", "");
    }

    private String getTransferOpenid() {
        return SPUtils.getInstance().getString("openid", "");
    }

    private String getTransferThirdSource() {
        return SPUtils.getInstance().getString("psim_thirdSource", "");
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        if (throwable != null) {
            // Only a message exactly equal to this string is shown; any other error is silent, and
            // the progress view is hidden in every case.
            if (TextUtils.equals(throwable.getMessage(), "绑定失败"))
                PsimToastUtils.showT(throwable.getMessage());
        }
        hidePSimProgress();
    }


    @Override
    protected int getContentLayout() {
        return R.layout.safety_verification_activity_psim;
    }

    @Override
    protected void initViews() {
        // Runs first so uuid is non-null before listeners exist, and the presenter is attached
        // before any click can reach it.
        generatePicCode();
        hideBaseTitle(true);
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        // 60000 / 1000 gives 60 one-second ticks on tv_getcode.
        countDownUtil = new PsimCountDownUtil(60000, 1000, tv_getcode);
        tv_getcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        verificationCodePicIv.setOnClickListener(this);
        // Submit starts unselected, and each of the three watchers below recomputes it after every
        // edit.
        tv_submit.setSelected(false);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });

        verificationPicCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });
    }

    private void checkBtnStatus() {
        // Selected only when all three trimmed fields are non-empty; e.g. a phone of "  " counts
        // as empty. Selection only changes the look, since onClick checks the fields again.
        if (!TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(verificationPicCodeEt.getText().toString().trim())) {
            tv_submit.setSelected(true);
        } else {
            tv_submit.setSelected(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // A click is dropped whenever isFastClick reports true.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_capcha:

                generatePicCode();
                break;
            case R.id.tv_getcode:
                // This test is on untrimmed text, so "  " passes here even though checkBtnStatus
                // treats it as empty.
                if (TextUtils.equals(et_phone.getText().toString(), "")) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_phone_number));
                    return;
                }
                String etCode = verificationPicCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(etCode)) {
                    PsimToastUtils.showT("请输入图形验证码");
                    return;
                }
                // Sends the phone, the uuid of the image now shown and the trimmed captcha; a
                // success reply starts the countdown in getCode.
                mPresenter.getCode(et_phone.getText().toString(), uuid.toString(), etCode);
                break;
            case R.id.tv_skip:

                finish();
                break;
            case R.id.tv_submit:
                // This path checks phone and SMS code but sends no captcha or uuid, and returns
                // quietly when no source is stored.
                if (isFromThirdLogin()) {
                    String phone = et_phone.getText().toString();
                    if (TextUtils.equals(phone, "")) {
                        PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_phone_number));
                        return;
                    }
                    String code = et_code.getText().toString();

                    if (TextUtils.equals(code, "")) {
                        PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_verification_code));
                        return;
                    }
                    if (TextUtils.isEmpty(getTransferThirdSource())) {
                        return;
                    }
                    // A source other than "qq" or "wx" matches no case, so nothing is sent.
                    switch (getTransferThirdSource()) {
                        case "qq":
                            mPresenter.qqLoginWithPhone(getTransferAccessToken(), getTransferOpenid(), phone, code);
                            break;
                        case "wx":
                            mPresenter.wxLoginWithPhone(getTransferAccessToken(), getTransferOpenid(), phone, code);
                            break;
                    }

                } else {
                    // Binding happens only when the cached user has no mobile; otherwise submit
                    // does nothing.
                    if (!PsimUserInstance.getInstance().isHasMobile()) {
                        if (TextUtils.equals(et_phone.getText().toString(), "")) {
                            PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_phone_number));
                            return;
                        }
                        if (TextUtils.equals(et_code.getText().toString(), "")) {
                            PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_verification_code));
                            return;
                        }
                        // The second argument is always "", and uuid must match the image the
                        // captcha was typed from.
                        mPresenter.bindPhone(et_phone.getText().toString(), "", et_code.getText().toString(), uuid.toString(),verificationPicCodeEt.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * 生成图形验证码
     */
    private void generatePicCode() {
        // Each call makes a new key, e.g. baseUrl + "/api/user/smsCaptcha?code=" + the UUID
        // string, and Glide loads that image into the view for this activity.
        uuid = UUID.randomUUID();
        String baseUrl = PsimUrlManager.getBaseUrl();
        String uuidRand = uuid.toString();
        String url = baseUrl + "/api/user/smsCaptcha?code=" + uuidRand;
        Glide.with(this).load(url).into(verificationCodePicIv);
    }
}
