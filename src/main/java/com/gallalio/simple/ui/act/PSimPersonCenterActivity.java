/*
 * Profile screen that, when the user is logged in, asks the home presenter for the user's info and
 * fills the header in setUserInfo. The header shows avatar, nickname, level, gender, signature,
 * age and the follow, fan and coin counts. Butter Knife binds the views and the click handler, and
 * onClick dispatches back, share, edit and signature taps. A PSimUpdateUserInfo event delivered on
 * the main thread re-requests the info exactly as initData does. The activity unregisters from the
 * default EventBus in onDestroy.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gallalio.common.model.PSimProfile;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.eventbus.PSimUpdateUserInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：个人中心
 */
public class PSimPersonCenterActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {


    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.tv_coin)
    TextView tvCoin;

    @BindView(R.id.tv_fans)
    TextView tvFans;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.iv_user_level)
    ImageView iv_user_level;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.tv_signature)
    TextView tvSignature;

    String userId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_personal_center_psim;
    }

    @Override
    protected void initViews() {

        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        // getStringExtra yields null when the launching intent carries no "userId" extra.
        userId = getIntent().getStringExtra("userId");

    }

    @Override
    protected void initData() {

        // Fetches only when a presenter exists and isAlreadyLogged(false) reports a logged-in
        // user; otherwise the views keep their layout defaults.
        if (mPresenter != null && isAlreadyLogged(false)) {

            mPresenter.getUserInfo();

        }

    }


    @OnClick({R.id.iv_share, R.id.iv_back_white, R.id.tv_signature, R.id.tv_edit})
    public void onClick(View view) {

        // Drops the tap when isFastClick reports a rapid repeat, on top of the binding's own
        // debouncing.
        if (isFastClick()) return;

        switch (view.getId()) {

            case R.id.iv_back_white:

                onBackPressed();

                break;

            case R.id.iv_share:

                // Sharing needs a cached user; with none, tapping share does nothing.
                PSimUserRegist userinfo = PsimUserInstance.getInstance().getUserinfo();

                if (userinfo != null) {

                    PSimShareDialog.Builder Builder = new PSimShareDialog.Builder(this);

                    // The dialog is shown first and configured afterwards, using the share URL
                    // from the user config, fixed text, type "1" and the user's id.
                    Builder.create().show();

                    String playUrl = PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url();
                    Builder.setShare_url(playUrl);
                    Builder.showBottom2(false);
                    Builder.setContent("想和我的距离再近一点，那我的直播你必须到场，与你不期而遇");
                    Builder.setTitle(getString(R.string.live_recommend));
                    Builder.showWechatAndQQ(true);
                    Builder.hideCollect();
                    Builder.setType("1");
                    Builder.setId(userinfo.getId());

                }


                break;

            // tv_edit falls through to tv_signature, so both open the settings screen.
            case R.id.tv_edit:

            case R.id.tv_signature:

                startActivity(new Intent(this, PSimMySettingActivity.class));

                break;


        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies light status-bar icons on every focus change, for example after a dialog
        // closes.
        ImmersionBar.with(this).statusBarDarkFont(false).init();

    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    @Override
    public void setUserInfo(PSimUserRegist userinfo) {

        PSimProfile profile = userinfo.getProfile();

        // The default avatar is used both as the placeholder while loading and when loading fails.
        Glide.with(this).load(userinfo.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)).into(ivAvatar);

        tvNickname.setText(userinfo.getNick_name());

        // The level is turned into a string before lookup, so level 3 is looked up as "3".
        iv_user_level.setImageResource(PsimUserInstance.getInstance().getLevel("" + userinfo.getUser_level()));

        // Gender, signature and age change only when a profile exists; without one they keep
        // whatever they showed before.
        if (profile != null) {

            // Only gender "1" shows the boy icon; null, empty or any other value shows the girl
            // icon.
            if (!TextUtils.isEmpty(userinfo.getProfile().getGender()) && TextUtils.equals(profile.getGender(), "1")) {

                ivSex.setImageResource(R.mipmap.boy_psim);

            } else {

                ivSex.setImageResource(R.mipmap.girl_psim);

            }

            // An empty signature is replaced by a prompt inviting the user to add one.
            if (TextUtils.isEmpty(userinfo.getProfile().getSignature())) {

                tvSignature.setText("点击添加介绍,让大家认识你");

            } else {

                tvSignature.setText(userinfo.getProfile().getSignature());

            }

            // An empty age is shown as "0".
            if (TextUtils.isEmpty(userinfo.getProfile().getAge())) {

                tvAge.setText("0");

            } else {

                tvAge.setText(userinfo.getProfile().getAge());

            }

        }

        // The counts arrive as strings and Integer.parseInt throws NumberFormatException on null,
        // empty or non-numeric text.
        tvFollow.setText(PSimUtils.getNumStr(Integer.parseInt(userinfo.getAttent_count())));

        tvFans.setText(PSimUtils.getNumStr(Integer.parseInt(userinfo.getFans_count())));

        tvCoin.setText(PSimUtils.getNumStr(Integer.parseInt(userinfo.getGold())));

    }

    @Override
    public void onErrOcurred(Throwable e) {

        // Only hides the progress indicator; no error message is shown.
        hidePSimProgress();

    }


    /**
     * Delivered on the main thread because it triggers the same fetch and view updates as
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(PSimUpdateUserInfo homeTabRefresh) {

        if (mPresenter != null && isAlreadyLogged(false)) {

            mPresenter.getUserInfo();

        }

    }


}
