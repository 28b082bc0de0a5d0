/*
 * Lets the user set a new password for a phone number whose verification code was obtained on an
 * earlier screen. The number and code arrive as intent extras; the password is typed twice, with
 * each field masked by asterisks until its eye toggle is selected. Tapping next validates the
 * number, requires all four values, requires an exact match, and passes the number, untrimmed
 * password and code to the presenter's changePwd. The result returns through userRegist, which on
 * success opens the success screen, broadcasts a PswSetSucEvent on the default EventBus and closes
 * this screen.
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

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.eventbus.PswSetSucEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;
import com.gallalio.simple.widget.AsteriskPasswordTransformationMethod;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View {

    @BindView(R.id.next_tv)
    TextView next_tv;

    @BindView(R.id.pwd_et)
    EditText pwd_et;

    @BindView(R.id.pwd_again_et)
    EditText pwd_again_et;

    @BindView(R.id.iv_pwd_switch)
    ImageView iv_pwd_switch;

    @BindView(R.id.iv_pwd_switch_again)
    ImageView iv_pwd_switch_again;

    /**
     * Read once in initViews; null if the starting intent did not supply the extra, which the
     * checks in onClick then reject.
     */
    private String phoneNumber;
    private String phoneCode;

    /**
     * 获取当前Activity的布局文件
     * @return Activity的布局文件
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_reset_password;
    }

    /**
     * 初始化布局View
     */
    @Override
    protected void initViews() {
        // The extra keys "phoneCode" and "phoneNumber" must match those the starting screen puts
        // in the intent.
        phoneCode = getIntent().getStringExtra("phoneCode");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Created and attached here so mPresenter is ready before any tap can reach changePwd in
        // onClick.
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);

        setBaseTitle("设置登录密码");
        // Both fields start masked, which matches the unselected state of their toggle icons that
        // onClick relies on.
        pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        pwd_again_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // Both watchers call the same check, so the next button reflects both fields whichever one
        // was edited.
        pwd_again_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEditTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEditTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * Marks next_tv selected only when neither field is empty; this is visual only, since onClick
     * does not read it. The text is not trimmed here, so "  " in both fields selects the button
     * but is still rejected by the trimmed check in onClick.
     */
    private void onEditTextChange(){
        boolean isEnable = !TextUtils.isEmpty(pwd_et.getText().toString()) && !TextUtils.isEmpty(pwd_again_et.getText().toString());
        next_tv.setSelected(isEnable);
    }

    @OnClick({ R.id.iv_pwd_switch, R.id.iv_pwd_switch_again, R.id.next_tv })
    public void onClick(View view){
        // Returns without any action when the base class reports the tap as too quick after the
        // last one; this is on top of the debouncing listener that delivers the tap.
        if(isFastClick()){
            return ;
        }

        switch(view.getId()){
            case R.id.iv_pwd_switch:
                // Selected means shown in plain text; each tap flips between plain text and a
                // fresh asterisk mask.
                if(!iv_pwd_switch.isSelected()){
                    iv_pwd_switch.setSelected(true);
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    iv_pwd_switch.setSelected(false);
                    pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                }
                break;
            case R.id.iv_pwd_switch_again:
                if(!iv_pwd_switch_again.isSelected()){
                    iv_pwd_switch_again.setSelected(true);
                    pwd_again_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    iv_pwd_switch_again.setSelected(false);
                    pwd_again_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                }
                break;
            case R.id.next_tv:
                if (pwd_again_et == null ||pwd_et==null) { return; }

                // The number format is checked before the emptiness test, so a null phoneNumber
                // reaches checkePhone2 first.
                if (!PsimUserInstance.getInstance().checkePhone2(phoneNumber)) {
                    PsimToastUtils.showT("请输入正确的手机号码");
                    return;
                }

                // Passwords are trimmed only for this test; a password of just spaces counts as
                // empty and shows the complete-information toast.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(pwd_et.getText().toString().trim()) || TextUtils.isEmpty(pwd_again_et.getText().toString().trim())) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.Complete_Information));
                    return;
                }

                // Comparison is exact, so "abc " and "abc" do not count as matching.
                if (!TextUtils.equals(pwd_et.getText().toString(), pwd_again_et.getText().toString())) {
                    PsimToastUtils.showT("两次输入的密码不一致");
                    return;
                }

                // The untrimmed text is sent, so leading or trailing spaces become part of the
                // stored password, as the exact match check confirmed them.
                mPresenter.changePwd(phoneNumber, pwd_et.getText().toString(), phoneCode);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Only hides the progress indicator; no message is shown for the error.
        hidePSimProgress();
    }

    @Override
    public void userRegist(PSimBaseResponse<PSimUserRegist> response) {
        if (response.isSuccess()){
            startActivity(new Intent(this, ResetPasswordSuccessActivity.class).putExtra("type", 1));
            EventBus.getDefault().post(new PswSetSucEvent());
            finish();
        }else {
            // On failure the screen stays open with its input, and the response's own message is
            // shown.
            PsimToastUtils.showT(response.getMsg());
        }
    }
}
