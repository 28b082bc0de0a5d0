/*
 * Lets the user set a nickname, either typed or generated by the server, and then moves them on to
 * the home screen. initViews attaches a login presenter, reads the launching intent, and shows
 * either an editable field or a read-only label depending on whether the user has a mobile number,
 * prefilled with the current nickname. Submit sends the name with the unchanged avatar, signature
 * and age through editUserInfo, and a successful reply shows a dialog and navigates after two
 * seconds. Random asks the presenter for a name in the chosen category, delivered to
 * refreshNickname, while skip replays a QQ or WeChat login whose result arrives in userLogin.
 */
package com.gallalio.simple.ui.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.dialog.PSimRegistSucDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.RefreshNickNameData;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWordUtil;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置昵称页面
 */
public class SetNickNameActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View, View.OnClickListener {

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_random)
    TextView tv_random;

    @BindView(R.id.tv_account_tip)
    TextView tv_account_tip;

    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindView(R.id.rg_category)
    RadioGroup rg_category;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Shown after a successful submit and dismissed by either the delayed navigation task or
     * onDestroy, whichever runs first; both set it to null so the other skips the dismissal.
     */
    private PSimRegistSucDialog registSucDialog;
    private boolean isSkinOpe;
    /**
     * Comes from the intent extra "isBind"; when false, back presses are refused, and after a
     * successful submit the screen goes to home rather than simply finishing.
     */
    private boolean isBind=false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    protected void initViews() {
        // The presenter must be attached before any click reaches it, because the random and skip
        // buttons call it and its replies come back through refreshNickname, userLogin and
        // onErrOcurred on this view.
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        isBind = getIntent().getBooleanExtra("isBind",false);
        // Skip only makes sense when a third-party source was passed in, because the skip handler
        // replays that login; with no source the button is hidden.
        if (TextUtils.isEmpty(getTransferThirdSource())) {
            tv_skip.setVisibility(View.GONE);
        }

        // Selected state is only a visual cue kept by checkBtnStatus; submit stays clickable, and
        // onClick does its own empty check.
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

                // The tip text is reset on every edit, and its colour flips to the red resource
                // once the length from getEditLength exceeds 20, for example 21 gives red and 20
                // gives green.
                int length = PSimUtils.getEditLength(et_phone.getText().toString().trim(), 100);
                tv_account_tip.setText(getResources().getString(R.string.account_nick_tip));
                if (length > 20) {
                    tv_account_tip.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip.setTextColor(getResources().getColor(R.color.color_16BD00));
                }
            }
        });

        // With a mobile number the name is typed into et_phone; without one only the read-only
        // tv_phone is shown, so the name can change only through the random button.
        if (PsimUserInstance.getInstance().isHasMobile()) {
            et_phone.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
            et_phone.setHint("请输入昵称");
        } else {
            et_phone.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
        }

        // Both views get the current name so whichever is visible shows it; this assumes
        // getUserinfo() returns a user object.
        String nickName = PsimUserInstance.getInstance().getUserinfo().getNick_name();
        if (!TextUtils.isEmpty(nickName)) {
            et_phone.setText(nickName);
            tv_phone.setText(nickName);
            checkBtnStatus();
        }
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Without isBind the user must finish this screen, so back only shows a toast and super is
        // not called, which is why the missing-super lint warning is suppressed.
        if(!isBind){
            PsimToastUtils.showT("请设置昵称");
        }else{
            super.onBackPressed();
        }
    }
    @OnClick({R.id.tv_submit, R.id.tv_random, R.id.tv_skip})
    @Override
    public void onClick(View v) {
        // Taps that isFastClick rejects are dropped before any branch runs, so a quick double tap
        // does not send two edit requests.
        if (isFastClick())
            return;
        switch (v.getId()) {
            case R.id.tv_submit:
                // The name is read from et_phone even when tv_phone is the visible view, because
                // every setText writes both. Only an exact empty string is rejected, so a name
                // made only of spaces is sent as it is.
                String inputName = et_phone.getText().toString();
                if (TextUtils.equals(inputName, "")) {
                    PsimToastUtils.showT(PsimWordUtil.getString(R.string.account_nick_hint));
                    return;
                }
                // Avatar, signature and age are sent back unchanged so the edit request changes
                // only the nickname; this needs getProfile() to return a profile object.
                String iconUrl = PsimUserInstance.getInstance().getUserinfo().getAvatar();
                String sign = PsimUserInstance.getInstance().getUserinfo().getProfile().getSignature();
                String age = PsimUserInstance.getInstance().getUserinfo().getProfile().getAge();
                // The progress indicator shown here is hidden in onSuccess or onError.
                popPSimProgress();
                PsimHttpUtils.getInstance().editUserInfo(iconUrl, inputName, sign, age, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply may arrive after the screen has closed; in that case no view
                        // is touched.
                        if (isDestroyed() || isFinishing()) return;
                        JSONObject object = PsimHttpUtils.getInstance().check(response);
                        // The progress indicator is hidden before an unreadable reply (a null check
                        // result) returns early.
                        hidePSimProgress();
                        if (object == null) return;
                        String status = object.getString("status");
                        // Status "0" is the success case; any other status ends in the server
                        // message toast.
                        if (TextUtils.equals(status, "0")) {
                            String nickname = et_phone.getText().toString();
                            // The new name is stored in the shared user instance so other screens
                            // that read it from PsimUserInstance see the change without a refetch.
                            PsimUserInstance.getInstance().getUserinfo().setNick_name(nickname);
                            registSucDialog=new PSimRegistSucDialog(SetNickNameActivity.this,"设置成功");
                            registSucDialog.show(getSupportFragmentManager(), "registSucDialog");
                            // The 2000 ms delay keeps the success dialog visible before the screen
                            // navigates away.
                            rootView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(registSucDialog!=null&&registSucDialog.isAdded()){
                                        registSucDialog.dismissAllowingStateLoss();
                                        registSucDialog=null;
                                    }
                                    // When no home activity is open, home is started, this screen
                                    // is finished and a login-change event "3" is posted. When
                                    // home is already open and isBind is set, the screen just
                                    // finishes back to the caller; otherwise it does the same as
                                    // the first case.
                                    if (PsimActivityManager.getAppManager().findActivity(PSimHomeActivity.class)==null){
                                        startActivity(new Intent(SetNickNameActivity.this, PSimHomeActivity.class));
                                        PsimActivityManager.getAppManager().finishActivity(SetNickNameActivity.class);
                                        EventBus.getDefault().post(PSimLoginChangeBus.getInstance("3"));
                                    }else{
                                        if(isBind){
                                            finish();
                                        }else{
                                            startActivity(new Intent(SetNickNameActivity.this, PSimHomeActivity.class));
                                            PsimActivityManager.getAppManager().finishActivity(SetNickNameActivity.class);
                                            EventBus.getDefault().post(PSimLoginChangeBus.getInstance("3"));
                                        }
                                    }
                                }
                            },2000L);
                        } else {
                            // A toast appears only when the reply carries a non-empty "msg";
                            // otherwise a failed submit gives no feedback beyond the hidden
                            // progress.
                            if (!TextUtils.isEmpty(object.getString("msg"))) {
                                String msg = object.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    PsimToastUtils.showT(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors only hide the progress indicator; no message is shown.
                        hidePSimProgress();
                    }

                });

                break;
            case R.id.tv_random:
                // The checked radio button maps to category "1" for football, "2" for basketball
                // and "3" for dj. With no button checked, categoryId stays "" and is still sent.
                int checkedId = rg_category.getCheckedRadioButtonId();
                String categoryId = "";
                switch (checkedId){
                    case R.id.btn_football:
                        categoryId = "1";
                        break;
                    case R.id.btn_basket:
                        categoryId = "2";
                        break;
                    case R.id.btn_dj:
                        categoryId = "3";
                        break;
                }

                mPresenter.refreshNickname(categoryId);
                break;

            case R.id.tv_skip:
                // Skip replays the third-party login with the token and openid passed in. Only the
                // sources "qq" and "wx" are handled; any other value does nothing, and the result
                // arrives in userLogin.
                isSkinOpe = true;
                if (!TextUtils.isEmpty(getTransferThirdSource())) {
                    switch (getTransferThirdSource()) {
                        case "qq":
                            mPresenter.qqLogin(getTransferAccessToken(), getTransferOpenid());
                            break;
                        case "wx":
                            mPresenter.wxLogin(getTransferAccessToken(), getTransferOpenid());
                            break;
                    }
                }

                break;
        }
    }

    /**
     * These getters read the launching intent on every call; a missing string extra yields null.
     */
    private String getTransferAccessToken() {
        return getIntent().getStringExtra("accessToken");
    }

    private String getTransferOpenid() {
        return getIntent().getStringExtra("openid");
    }

    /**
     * Defaults to false when the launching screen did not set the extra.
     */
    private boolean isFromThirdLogin() {
        return getIntent().getBooleanExtra("isFromThirdLogin", false);
    }

    private String getTransferThirdSource() {
        return getIntent().getStringExtra("psim_thirdSource");
    }

    /**
     * Mirrors the field the user can see, so the selected state follows et_phone with a mobile
     * number and tv_phone without one; whitespace-only text counts as empty.
     */
    private void checkBtnStatus() {
        if (PsimUserInstance.getInstance().isHasMobile()) {
            String nick = et_phone.getText().toString().trim();
            tv_submit.setSelected(!TextUtils.isEmpty(nick));
        } else {
            String nick = tv_phone.getText().toString().trim();
            tv_submit.setSelected(!TextUtils.isEmpty(nick));
        }
    }

    @Override
    public void refreshNickname(PSimBaseResponse<RefreshNickNameData> data) {
        // The fields change only for a successful response with a non-empty nickname; any other
        // reply is ignored silently.
        if (data != null && data.isSuccess() && data.getData()!=null && !TextUtils.isEmpty(data.getData().getNickname())){
            // After the first generated name, the random button's label switches to a retry
            // wording.
            tv_random.setText("重新随机");
            et_phone.setText(data.getData().getNickname());
            tv_phone.setText(data.getData().getNickname());

            // This must come after setText: setText fires the text watcher, which resets the tip
            // to the normal hint, so setting the generated-name tip and grey colour afterwards is
            // what keeps them on screen.
            tv_account_tip.setText(getResources().getString(R.string.account_nick_generated_tip));
            tv_account_tip.setTextColor(getResources().getColor(R.color.color_999999));
        }

    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // The throwable's message is toasted only when present; the progress indicator is hidden
        // in every case.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
            PsimToastUtils.showT(throwable.getMessage());
        }

        hidePSimProgress();
    }

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss avoids a failure if state was already saved. Clearing the field
        // makes the still-pending delayed task skip its own dismissal.
        if(registSucDialog!=null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void userLogin(PSimBaseResponse<PSimUserRegist> data) {
        // On success, the third-party flag, source, openid and access token are saved to
        // SharedPreferences through SPUtils, the user info is replaced and a login-change event
        // "0" is posted. Failed replies are ignored here.
        if (data != null && data.isSuccess()){
            SPUtils.getInstance().put("isFromThirdLogin", isFromThirdLogin());
            SPUtils.getInstance().put("psim_thirdSource", getTransferThirdSource());
            SPUtils.getInstance().put("openid", getTransferOpenid());
            SPUtils.getInstance().put("access_token", getTransferAccessToken());
            PsimUserInstance.getInstance().setUserInfo(data.getData());
            EventBus.getDefault().post(PSimLoginChangeBus.getInstance("0"));
            // In login mode the caller receives result code 1111 with "login_sucess" set to "1".
            if (PsimUserInstance.getInstance().loginMode()) {
                Intent intent = new Intent();
                intent.putExtra("login_sucess", "1");
                setResult(1111, intent);
            }
            // Whether or not home is already open, home is started and this screen is finished.
            if (PsimActivityManager.getAppManager().findActivity(PSimHomeActivity.class)==null){
                startActivity(new Intent(this, PSimHomeActivity.class));
                PsimActivityManager.getAppManager().finishActivity(SetNickNameActivity.class);
            }else{
                startActivity(new Intent(this, PSimHomeActivity.class));
                PsimActivityManager.getAppManager().finishActivity(SetNickNameActivity.class);
            }

        }

    }
}
