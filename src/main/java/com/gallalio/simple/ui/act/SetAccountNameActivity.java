/*
 * Lets the signed-in user set an account name after proving control of their phone with an image
 * captcha and an SMS code. generatePicCode picks a new UUID and loads the captcha image tied to
 * it, and that UUID is the state shared by both requests. The get-code button sends the phone, the
 * UUID and the typed captcha to the presenter, and getCode either starts a 60-second countdown or
 * loads a fresh captcha. Submit sends the name, the SMS code, the UUID and the captcha. On
 * success, setAccountName stores the name locally, opens the success screen and closes this one.
 * Text watchers keep the submit button's selected state and three rule hints in step with the
 * input.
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
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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

import java.util.UUID;

import ka.ee.srr.R;

public class SetAccountNameActivity extends PSimBaseActivity<PSimLoginPresenter>
        implements PSimLoginContract.View, View.OnClickListener {

    @BindView(R.id.tv_submit)
    TextView tv_submit;//提交按钮

    @BindView(R.id.tv_getcode)
    TextView tv_getcode;//获取手机验证码

    @BindView(R.id.tv_phone)
    TextView tv_phone;//用户手机号

    @BindView(R.id.et_name)
    EditText et_name;//帐号

    @BindView(R.id.et_code)
    EditText et_code;//验证码

    @BindView(R.id.verification_code_pic_iv)
    ImageView verification_code_pic_iv;

    @BindView(R.id.verification_pic_code_et)
    EditText verification_pic_code_et;

    @BindView(R.id.tv_account_tip1)
    TextView tv_account_tip1;//帐号提示

    @BindView(R.id.tv_account_tip2)
    TextView tv_account_tip2;//帐号提示

    @BindView(R.id.tv_account_tip3)
    TextView tv_account_tip3;//帐号提示

    /**
     * Built in initViews and bound to tv_getcode; it is started only after the server accepts an
     * SMS code request.
     */
    private PsimCountDownUtil countDownUtil;
    private PSimRegistSucDialog registSucDialog;//注册成功提示


    /**
     * Key of the captcha image currently shown; generatePicCode replaces it, so every request must
     * carry the UUID of the image the user actually read.
     */
    private UUID uuid;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_set_account_name;
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.tv_getcode, R.id.verification_code_pic_iv})
    public void onClick(View view) {
        // Drops taps that isFastClick reports as too close together, before any branch runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_getcode:
                String picCode = verification_pic_code_et.getText().toString().trim();
                // An image code is required before an SMS code can be requested, because the
                // request is checked against the captcha keyed by uuid.
                if (TextUtils.isEmpty(picCode)) {
                    PsimToastUtils.showT("请输入图形验证码");
                    return;
                }
                mPresenter.getCode(tv_phone.getText().toString(), uuid.toString(), picCode);
                break;
            case R.id.tv_submit://设置帐号
                String account_name = et_name.getText().toString();
                String code = et_code.getText().toString();
                String picCodeStr = verification_pic_code_et.getText().toString();
                // Fields are checked in order (name, SMS code, image code) and only the first
                // empty one gets a toast. The button's selected state is not consulted, so every
                // tap reaches these checks.
                if (TextUtils.isEmpty(account_name)) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.account_hint));
                } else if (TextUtils.isEmpty(code)) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_verification_code));
                } else if (TextUtils.isEmpty(picCodeStr)) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Enter_img_code));
                } else {
                    mPresenter.setAccountName(account_name, code, uuid.toString(), picCodeStr);
                }
                break;
            // Tapping the image swaps in a new captcha and UUID, so any code already typed for the
            // old image no longer matches.
            case R.id.verification_code_pic_iv:
                generatePicCode();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // isAdded guards against dismissing a dialog fragment that was never shown.
        // dismissAllowingStateLoss avoids the state-loss exception if the activity has already
        // saved its state.
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Runs first so uuid is non-null before any click handler calls uuid.toString().
        generatePicCode();
        setBaseTitle("设置");
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        // 60 * 1000 = 60000 ms total with a 1000 ms interval, giving up to 60 ticks shown on
        // tv_getcode.
        countDownUtil = new PsimCountDownUtil(60 * 1000, 1000, tv_getcode);
        // Selected is only a visual state here; checkBtnStatus turns it on once both fields hold
        // text.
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
                checkBtnStatus();
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
                // The trimmed name is tested against three rules, and each hint turns red when its
                // rule fails and green when it passes, so all three update on every keystroke.
                String phone = et_name.getText().toString().trim();
                if (!PsimUserInstance.getInstance().checkPhoneHasLetterAndDigit(phone)) {
                    tv_account_tip1.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip1.setTextColor(getResources().getColor(R.color.color_16BD00));
                }

                if (!PsimUserInstance.getInstance().checkPhoneLength(phone)) {
                    tv_account_tip2.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip2.setTextColor(getResources().getColor(R.color.color_16BD00));
                }
                if (!PsimUserInstance.getInstance().checkPhoneNoSpecialChars(phone)) {
                    tv_account_tip3.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip3.setTextColor(getResources().getColor(R.color.color_16BD00));
                }

            }
        });
        // The phone shown is the stored account of the current user; the get-code branch sends
        // this text as the phone number.
        tv_phone.setText(PsimUserInstance.getInstance().getUserinfo().getAccount());
    }

    @Override
    protected void initData() {

    }


    /**
     * Selected is true only when both trimmed fields are non-empty; for example, name "abc" with
     * code "  " trims the code to "" and leaves the button unselected. The null check covers a
     * call after the binding has cleared the fields.
     */
    private void checkBtnStatus() {
        if (et_code == null || et_name == null) {
            tv_submit.setSelected(false);
            return;
        }
        String pwd_first = et_code.getText().toString().trim();
        String pwd_second = et_name.getText().toString().trim();
        boolean pwd2 = TextUtils.isEmpty(pwd_first) || TextUtils.isEmpty(pwd_second);
        tv_submit.setSelected(!pwd2);

    }


    @Override
    public void onErrOcurred(Throwable throwable) {
        // The toast appears only when the message is non-empty, but the progress view is hidden in
        // every case.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            PsimToastUtils.showT(throwable.getMessage());
        }
        hidePSimProgress();
    }


    @Override
    public void getCode(PSimBaseResponse<PSimCodeMsg> baseResponse) {
        // On failure a new captcha and UUID are loaded, so the user retries against a fresh image.
        if (baseResponse.isSuccess()) {
            tv_getcode.setEnabled(false);
            countDownUtil.start();
        } else {
            generatePicCode();

        }
    }

    private void generatePicCode() {
        uuid = UUID.randomUUID();
        String basUrl = PsimUrlManager.getBaseUrl();
        // The server returns the image for this code parameter, which ties the picture to the UUID
        // later sent with each request.
        String url = basUrl + "/api/user/smsCaptcha?code=" + uuid.toString();
        Glide.with(this).load(url).into(verification_code_pic_iv);
    }

    @Override
    public void setAccountName(PSimBaseResponse baseResponse) {
        // Acts only on a non-null, successful response; otherwise nothing happens here. The stored
        // name is the untrimmed field text, the same value that was sent.
        if (baseResponse != null && baseResponse.isSuccess()) {
            PsimUserInstance.getInstance().getUserinfo().setAccount_name(et_name.getText().toString());
            ToastUtils.showShort("设置成功");
            // Passes type 3 to the success screen, and finish removes this screen from the back
            // stack.
            startActivity(new Intent(this, ResetPasswordSuccessActivity.class).putExtra("type", 3));
            finish();
        }
    }
}
