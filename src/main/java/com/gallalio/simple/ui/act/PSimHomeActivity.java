package com.gallalio.simple.ui.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.PSimBrightChangeEvent;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.StickerData;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.dialog.GroupAnnounceDialog;
import com.gallalio.simple.dialog.MultiVipNoticeDialog;
import com.gallalio.simple.dialog.MultiVipResultNoticeDialog;
import com.gallalio.simple.dialog.PSimHomeDialog;
import com.gallalio.simple.dialog.PSimRedpacketListDialog;
import com.gallalio.simple.dialog.PSimUpdateDialog;
import com.gallalio.simple.dialog.PSimVipNoticeDialog;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.PSimTaskPage;
import com.gallalio.simple.eventbus.PSimTaskRecord;
import com.gallalio.simple.eventbus.PSimUpdateUserInfo;
import com.gallalio.simple.eventbus.PsimSwitchScoreEvent;
import com.gallalio.simple.eventbus.RedPackFinishEvent;
import com.gallalio.simple.eventbus.SwitchRedformEvent;
import com.gallalio.simple.eventbus.UpdateCustomerUnreadEvent;
import com.gallalio.simple.eventbus.UpdateVideoTimeEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.interfaces.OnGetPsimUnRead;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimBookMatch;
import com.gallalio.simple.model.entity.PSimCheckVipAwardResult;
import com.gallalio.simple.model.entity.PSimHomeAd;
import com.gallalio.simple.model.entity.PSimIMRedPacketMsg;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimJPushExtra;
import com.gallalio.simple.model.entity.PSimJPushExtraData;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.model.entity.PopEnquityData;
import com.gallalio.simple.model.entity.ThirdMemberData;
import com.gallalio.simple.model.entity.UpdateEnquityCountEvent;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.ui.fragment.BaoliaoFragment;
import com.gallalio.simple.ui.fragment.HomeFragment;
import com.gallalio.simple.ui.fragment.PSimConversationMainFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.ui.fragment.PSimScoreMainFragment;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimRedPacketManager;
import com.gallalio.simple.util.PsimStringUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDragImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.PsimUIKit;
import com.tx.im.component.face.PsimFaceManager;
import com.tx.im.config.PsimUIKitConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen hosting five tab fragments, IM SDK login and message routing, floating red packet
 * entry, popup dialogs and push deep links.
 */
public class PSimHomeActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View, PSimLoginContract.View {
    private boolean hasShowChatTab = false;
    HomeFragment homeFragment;
    public PsimDragImageView drawRedPacket;
    BaoliaoFragment baoliaoFragment;
    PSimScoreMainFragment scoreMainFragment;
    PSimConversationMainFragment conversationMainFragment;
    PSimMyFragment myFragment;
    ArrayList<Enquity> popupCoupons = new ArrayList<>();
    private int popCouponPage = 1;
    private int popCouponTotal = 1;

    OnGetPsimUnRead onGetUnRead;
    @BindView(R.id.tv_red_hot)
    TextView tv_red_hot;
    @BindView(R.id.home_tab_iv)
    ImageView home_tab_iv;
    @BindView(R.id.home_tab_iv_sel)
    ImageView home_tab_iv_sel;
    @BindView(R.id.match_tab_iv)
    ImageView match_tab_iv;
    @BindView(R.id.match_tab_iv_sel)
    ImageView match_tab_iv_sel;
    @BindView(R.id.live_tab)
    View live_tab;
    @BindView(R.id.live_tab_iv)
    ImageView live_tab_iv;
    @BindView(R.id.live_tab_iv_sel)
    ImageView live_tab_iv_sel;
    @BindView(R.id.chat_tab)
    View chat_tab;
    @BindView(R.id.chat_tab_iv)
    ImageView chat_tab_iv;
    @BindView(R.id.chat_tab_iv_sel)
    ImageView chat_tab_iv_sel;
    @BindView(R.id.tv_chat_count)
    TextView tvChatCount;
    private String numStr;

    @BindView(R.id.my_tab_iv)
    ImageView my_tab_iv;
    @BindView(R.id.my_tab_iv_sel)
    ImageView my_tab_iv_sel;
    private FrameLayout rootView;

    private PSimLoginPresenter mLoginPresenter;
    private V2TIMSDKListener mSdkListener;
    private V2TIMSimpleMsgListener timMessageListener;

    /**
     * Index order is the tab position used by setCurrentTab and selectedTab: 0 home, 1 score, 2
     * baoliao, 3 conversation, 4 my.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    PSimVipNoticeDialog vipNoticeDialog;
    private HashSet<DialogFragment> mDialogFragmentSet;
    private PSimUpdateDialog mUpdateDialog;
    private V2TIMConversationListener conversationListener;

    private int mScreenBrightness = 0;
    private long lastBrightTime = 0L;
    private int retryCount = 0;


    @SuppressLint("ResourceAsColor")
    private void selectedTab(int position) {
        home_tab_iv.setVisibility(View.VISIBLE);
        home_tab_iv_sel.setVisibility(View.GONE);
        match_tab_iv.setVisibility(View.VISIBLE);
        match_tab_iv_sel.setVisibility(View.GONE);
        live_tab_iv.setVisibility(View.VISIBLE);
        live_tab_iv_sel.setVisibility(View.GONE);
        if (chat_tab_iv != null) {
            chat_tab_iv.setVisibility(View.VISIBLE);
        }

        if (chat_tab_iv_sel != null) {
            chat_tab_iv_sel.setVisibility(View.GONE);
        }
        my_tab_iv.setVisibility(View.VISIBLE);
        my_tab_iv_sel.setVisibility(View.GONE);

        switch (position) {
            case 0:
                home_tab_iv.setVisibility(View.GONE);
                home_tab_iv_sel.setVisibility(View.VISIBLE);
                break;
            case 1:
                match_tab_iv.setVisibility(View.GONE);
                match_tab_iv_sel.setVisibility(View.VISIBLE);
                break;
            case 2:
                live_tab_iv.setVisibility(View.GONE);
                live_tab_iv_sel.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (chat_tab_iv != null) {
                    chat_tab_iv.setVisibility(View.GONE);
                }
                if (chat_tab_iv_sel != null) {
                    chat_tab_iv_sel.setVisibility(View.VISIBLE);
                }
                // The badge is refreshed here from the cached numStr because updateUnread may have
                // run before this tab was chosen; "0" and empty both hide it.
                if (TextUtils.isEmpty(numStr) || TextUtils.equals(numStr, "0")) {
                    tvChatCount.setVisibility(View.GONE);
                } else {
                    tvChatCount.setVisibility(View.VISIBLE);
                    tvChatCount.setText(numStr);
                }

                break;
            case 4:
                my_tab_iv.setVisibility(View.GONE);
                my_tab_iv_sel.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Fragments are added once and then only shown or hidden, so each tab keeps its state across
     * switches.
     */
    public void addFragment(Fragment fragment) {

        if (fragment == null) {
            return;
        }

        if (fragment.isAdded()) {
            showFragment(fragment);
            return;
        }

        // Other tabs are hidden in a separate committed transaction before the add, so the new
        // fragment never overlaps a visible one.
        hideElseFragment(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment, fragment).commit();
    }

    public void hideElseFragment(Fragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        for (int i = 0; i < mFragments.size(); i++) {
            fragment = mFragments.get(i);
            // Reference comparison: the fragment being shown is the only one skipped.
            if (showFragment != fragment) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                    Log.e(simpleClassName, "" + fragment);
                }
            }
        }

        transaction.commit();

    }

    public void showFragment(Fragment fragment) {
        hideElseFragment(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment).commit();
    }

    /**
     * Position must be a valid index into mFragments, otherwise get throws
     * IndexOutOfBoundsException.
     */
    public void setCurrentTab(int position) {
        selectedTab(position);
        addFragment(mFragments.get(position));
    }

    @Override
    protected void initViews() {
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        if (PsimUserInstance.getInstance().isShowSticker()) {
            mPresenter.getStickerList();
        }
        ImmersionBar.with(this).transparentStatusBar().init();
        ImmersionBar.showStatusBar(getWindow());
        // Chat tab is shown only when the config allows chat and the visitor is logged in; the
        // same check is repeated in onResume and getCommonConfig.
        hasShowChatTab = PsimUserInstance.getInstance().isShowUserChat();
        if (hasShowChatTab && PsimUserInstance.getInstance().visitorIsLogin2()) {
            chat_tab.setVisibility(View.VISIBLE);
        } else {
            chat_tab.setVisibility(View.GONE);
        }
        if (PsimUserInstance.getInstance().isShowBaoliao()) {
            live_tab.setVisibility(View.VISIBLE);
        } else {
            live_tab.setVisibility(View.GONE);
        }
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLoginPresenter = new PSimLoginPresenter();
        mLoginPresenter.attachView(this);

        mDialogFragmentSet = new HashSet<>();
        hideBaseTitle(true);
        baoliaoFragment = new BaoliaoFragment();
        homeFragment = new HomeFragment();
        scoreMainFragment = new PSimScoreMainFragment();
        conversationMainFragment = new PSimConversationMainFragment();
        myFragment = new PSimMyFragment();
        // Adding order must match the tab positions used by selectedTab and onClick.
        mFragments.add(homeFragment);
        mFragments.add(scoreMainFragment);
        mFragments.add(baoliaoFragment);
        mFragments.add(conversationMainFragment);
        mFragments.add(myFragment);

        setCurrentTab(0);
        initAd();
        setV2TIMConversationListener();
        // Status 1 is treated as already logged in to IM, so listeners waiting for the login event
        // are told at once.
        if (V2TIMManager.getInstance().getLoginStatus() == 1) {
            EventBus.getDefault().post(new ImLoginSuccessEvent());
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imlogin(PSimImLoginEvent event) {
        // Starts IM login only when the SDK is not already logged in.
        if (V2TIMManager.getInstance().getLoginStatus() != 1) {
            initIMSDK();
        }

    }

    /**
     * An available update takes priority: the home popup ad is requested only after the update
     * dialog is closed without a forced update, or when no update is shown.
     */
    private void initAd() {
        PSimUserConfig userConfig = PsimUserInstance.getInstance().getUserConfig();
        if (userConfig != null && userConfig.getConfig() != null) {
            boolean isUpdate = PsimCommonUtils.checkVersion(userConfig.getConfig().getVersion_android(), this);
            if (isUpdate && userConfig.getConfig().isShowUpdate()) { //显示更新

                // Avoids stacking a second update dialog over one already on screen.
                if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {

                    mUpdateDialog = new PSimUpdateDialog(this, userConfig.getConfig().getDl_android_url());
                    mUpdateDialog.setClose(() -> {
                        if (mUpdateDialog != null) {
                            mUpdateDialog.dismiss();
                        }
                        // A forced update, or a missing config, closes the whole app instead of
                        // continuing to the popup ad.
                        if (userConfig == null || userConfig.getConfig() == null ||
                                (userConfig.getConfig() != null && userConfig.getConfig().isForceUpdate())) {
                            PsimActivityManager.getAppManager().finishAllActivity();
                        } else {
                            mPresenter.getHomePopAd();
                        }
                    });
                    mUpdateDialog.show();
                }
            } else {
                mPresenter.getHomePopAd();
            }

        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_with_chat_psim;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus event) {
        // Clears the cached VIP-award flag for this user so the award check runs again after a new
        // login.
        SPUtils.getInstance().put("CHECK_VIP_AWARD_RESULT" + PsimUserInstance.getInstance().getUserinfo().getId(), false);
        // These parameters are attached to every later OkGo request; token and uid are only added
        // when a logged-in user is present.
        HttpParams params = new HttpParams();
        params.put("platform", "2", new boolean[0]);
        params.put("sp_source", "11", new boolean[0]);
        params.put("app_version", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()), new boolean[0]);
        params.put("mobile_model", Build.BRAND + Build.MODEL, new boolean[0]);
        params.put("system_ver", Build.VERSION.SDK_INT, new boolean[0]);
        params.put("channel_code", SPUtils.getInstance().getString("psim_channel"), new boolean[0]);
        if (PsimUserInstance.getInstance().visitorIsLogin2() && PsimUserInstance.getInstance().getUserinfo() != null) {
            params.put("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]);
            params.put("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0]);
        }
        OkGo.getInstance().addCommonParams(params);
        if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getUserInfo();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.getCommonConfig();
        }
        if (mPresenter != null) {    //获取红包
            mPresenter.availablePackage("", "1");
        }

        // && binds tighter than ||, so message "3" shows the prompt even after the user chose not
        // to be reminded; message "0" only shows it when that flag is unset.
        if (!SPUtils.getInstance().getBoolean("psim_hasShownAccessTag", false) && TextUtils.equals("0", event.message) || TextUtils.equals("3", event.message)) {
            new AlertDialog.Builder(this).setTitle("推送权限设置").setMessage("为了更好的体验，【看球吧】建议您开启推送权限设置，精彩赛事绝不错过~").setCancelable(true).setNegativeButton("不再提醒", (di, j) -> {
                SPUtils.getInstance().put("psim_hasShownAccessTag", true);
                di.dismiss();
            }).setPositiveButton("现在设置", (di, j) -> {
                startActivity(new Intent(this, PSimPushRightSetupActivity.class));
                di.dismiss();
            }).show();
        }
        if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            // Coupon popup paging restarts from page 1 on each login so earlier results are
            // dropped.
            popCouponPage = 1;
            mPresenter.getPopupCoupons(popCouponPage);
        }
        //登录后校验用户vip预领取详情
        if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.checkFirstVipAward();
        }
        if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getCouponsList();
            mPresenter.updateThirdMember();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpTaskPage(PSimTaskPage event) {

        // Types 0, 1, 4 and 5 all lead to the home tab; other types are ignored.
        switch (event.getType()) {
            case 0:
            case 1:
            case 4:
            case 5:
                setCurrentTab(0);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTaskRecord(PSimTaskRecord event) {
        switch (event.getType()) {
            case 1:
                mPresenter.addSendCommentStage();
                break;
            case 4:
                mPresenter.addWatchLiveStage();
                break;
        }

    }

    public void updateUserInfo() {
        if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    protected void initData() {
        updateUserInfo();
        checkJPushExtra(getIntent());
        // The VIP award check runs only when this user's cached flag is not already true.
        if (PsimUserInstance.getInstance().visitorIsLogin2() && !SPUtils.getInstance().getBoolean("CHECK_VIP_AWARD_RESULT" + PsimUserInstance.getInstance().getUserinfo().getId())) {
            mPresenter.checkFirstVipAward();
        }
        if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            popCouponPage = 1;
            mPresenter.getPopupCoupons(popCouponPage);

        }
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getCouponsList();
            mPresenter.updateThirdMember();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(PSimUpdateUserInfo event) {
        if (mPresenter != null && isAlreadyLogged(false)) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hasShowChatTab = PsimUserInstance.getInstance().isShowUserChat();
        if (hasShowChatTab && PsimUserInstance.getInstance().visitorIsLogin2()) {
            chat_tab.setVisibility(View.VISIBLE);
        } else {
            if (chat_tab != null)
                chat_tab.setVisibility(View.GONE);
        }

        // IM login is retried on every resume while the SDK is not logged in.
        if (V2TIMManager.getInstance().getLoginStatus() != 1) {
            initIMSDK();
        }
        if (mPresenter != null) {
            mPresenter.availablePackage("", "1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkJPushExtra(intent);
    }

    private void initIMSDK() {
        initImUser();
    }

    /**
     * If IM is logged in as a different user id, that session is logged out first; when logout
     * fails the SDK is initialised again instead.
     */
    private void initImUser() {

        if (V2TIMManager.getInstance().getLoginStatus() == 1 && V2TIMManager.getInstance().getLoginUser() != null &&
                !TextUtils.equals(V2TIMManager.getInstance().getLoginUser(), PsimUserInstance.getInstance().getUserinfo().getId())) {

            V2TIMManager.getInstance().logout(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    initImsSdk();
                }

                @Override
                public void onSuccess() {
                    loginIm();
                }
            });
        } else {
            initImsSdk();
        }
    }

    private void initImsSdk() {


        PSimUserConfig userConfig = PsimUserInstance.getInstance().getUserConfig();

        // Listener registration and UI kit init need the config; the message listener and login
        // run even when config is null.
        if (userConfig != null) {
            int appId = userConfig.getConfig().getIm_sdkappid();
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(6);
            mSdkListener = new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    super.onConnecting();

                }

                @Override
                public void onConnectSuccess() {
                    super.onConnectSuccess();

                }

                @Override
                public void onConnectFailed(int code, String error) {
                    super.onConnectFailed(code, error);

                }

                // Being kicked offline clears the stored registration and user, then leaves only
                // the phone login screen.
                @Override
                public void onKickedOffline() {
                    super.onKickedOffline();
                    //处理被踢逻辑
                    SPUtils.getInstance().remove("USER_REGIST");
                    PsimUserInstance.getInstance().setUserInfo(null);
                    PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                    PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                    PsimToastUtils.showT("您的账号已在其他地方登录");
                }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    SPUtils.getInstance().remove("USER_REGIST");
                    PsimUserInstance.getInstance().setUserInfo(null);
                    PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                    PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                    PsimToastUtils.showT("您的账号已登录已过期");
                }

                @Override
                public void onUserStatusChanged(List<V2TIMUserStatus> v2TIMUserStatusList) {
                    super.onUserStatusChanged(v2TIMUserStatusList);
                    PsimApp.userStatusList.postValue(v2TIMUserStatusList);
                }
            };
            V2TIMManager.getInstance().addIMSDKListener(mSdkListener);
            PsimUIKit.init(appId, PsimUIKitConfigs.getConfigs(), this);
        }
        initIMessageListener();
        loginIm();
    }

    /**
     * Uses the current user's id and signature; getUserinfo must be non-null here. Login errors
     * are ignored, so no success event is posted.
     */
    private void loginIm() {
        V2TIMManager.getInstance().login(PsimUserInstance.getInstance().getUserinfo().getId(),
                PsimUserInstance.getInstance().getUserinfo().getTxim_sign(), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess() {
                        afterLoginIm();
                        EventBus.getDefault().post(new ImLoginSuccessEvent());
                    }
                });
    }

    private void afterLoginIm() {
        Map<String, Object> params = new HashMap<>();
        params.put("Tag_Profile_IM_Image", PsimUserInstance.getInstance().getUserinfo().getAvatar());

        List<String> userIds = new ArrayList<>();
        userIds.add(PsimUserInstance.getInstance().getUserinfo().getId());

        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && !v2TIMUserFullInfos.isEmpty() && v2TIMUserFullInfos.get(0) != null) {
                    V2TIMUserFullInfo userFullInfo = v2TIMUserFullInfos.get(0);
                    userFullInfo.setNickname(PsimUserInstance.getInstance().getUserinfo().getNick_name());
                    userFullInfo.setFaceUrl(PsimUserInstance.getInstance().getUserinfo().getAvatar());
                    int vip_level = PsimUserInstance.getInstance().getUserinfo().getVip_level();
                    userFullInfo.setLevel(vip_level);
                    // Users with any VIP level get role 1; everyone else gets 9999.
                    int role = vip_level > 0 ? 1 : 9999;
                    userFullInfo.setRole(role);
                    V2TIMManager.getInstance().setSelfInfo(userFullInfo, null);

                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });


        fetchConversations();
        // Joins the group whose custom messages addMessage handles for red packets.
        V2TIMManager.getInstance().joinGroup("NOTIFY_ROOM", "some reason", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });


    }

    /**
     * The listener is created once but added on every call; each change to conversations or unread
     * totals triggers a full recount.
     */
    private void setV2TIMConversationListener() {
        if (conversationListener == null) {
            conversationListener = new V2TIMConversationListener() {
                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {
                    super.onNewConversation(conversationList);
                    fetchConversations();

                }

                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    fetchConversations();


                }
            };
        }
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }


    /**
     * Order matters: listeners are removed and the user logged out before the SDK is
     * uninitialised.
     */
    public void clearImsdk() {
        removeRedPacketMessageListener();
        V2TIMManager.getInstance().logout(null);
        if (mSdkListener != null) {
            V2TIMManager.getInstance().removeIMSDKListener(mSdkListener);
            mSdkListener = null;
        }
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            conversationListener = null;
        }
        V2TIMManager.getInstance().unInitSDK();
    }


    private void initFloatRedPacket(Context context) {
        drawRedPacket = new PsimDragImageView(context);
        drawRedPacket.setImageResource(R.mipmap.ic_redpacket_float_psim);
        // A 45x60 dp image pinned 10 dp from the right and 80 dp from the bottom of the content
        // root.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(60));
        params.bottomMargin = SizeUtils.dp2px(80);
        params.rightMargin = SizeUtils.dp2px(10);

        params.gravity = Gravity.END | Gravity.BOTTOM;
        rootView.addView(drawRedPacket, params);


        drawRedPacket.setOnCustomDragListener(() -> {

        });

        drawRedPacket.setOnClickListener(v -> {
            // A tap that ends a drag must not open the red packet list.
            if (!drawRedPacket.isDrag()) {
                try {
                    new PSimRedpacketListDialog(context).show(getSupportFragmentManager());
                } catch (Exception ex) {

                }
            }
        });


    }

    private void removeRedPacketMessageListener() {
        try {
            if (timMessageListener != null) {
                V2TIMManager.getInstance().removeSimpleMsgListener(timMessageListener);
                timMessageListener = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses a custom IM payload by its "Action" key; a payload without "Action" is ignored.
     */
    private void dealBroadCastEvent(String dataTyoe) {
        if (dataTyoe == null) {
            return;
        }
        JSONObject obj = JSON.parseObject(dataTyoe);
        if (obj == null){
            return;
        }
        String actionKey = obj.getString("Action");
        if (actionKey == null) {
            return;
        }
        switch (actionKey) {
            case "AnchorStartLiveMessage":
                if (obj.getString("Data") == null) {
                    return;
                }
                PSimHotLive hotLive = JSON.parseObject(obj.getString("Data"), PSimHotLive.class);
                if (hotLive != null) {
                    // A missing start stamp is treated as 0 before the time check against
                    // staticTime.
                    String startStamp = "0";
                    if (!TextUtils.isEmpty(hotLive.getStart_stamp())) {
                        startStamp = hotLive.getStart_stamp();
                    }
                    if (PsimDateUtil.getTimeCompare(staticTime, Long.parseLong(startStamp))) {
                        PsimApp.getsInstance().hotLiveList.add(hotLive);
                    }

                }
                break;
            //首页比赛直播通知
            case "RaceStartLiveMessage":
                // This case parses the whole payload, not only its "Data" field.
                PSimBookMatch bookMatch = JSON.parseObject(dataTyoe, PSimBookMatch.class);
                if (bookMatch != null && bookMatch.getData() != null) {
                    long matchStartTime = 0;
                    String timeStr = bookMatch.getData().getTime() + "";
                    if (!TextUtils.isEmpty(timeStr)) {
                        matchStartTime = bookMatch.getData().getTime();
                    }
                    if (PsimDateUtil.getTimeCompare(staticTime, matchStartTime)) {
                        PsimApp.getsInstance().bookMatchList.add(bookMatch);
                    }

                }
                break;
            //发送自定义优惠券
            case "sendCouponGift":
                if (obj.getString("Data") == null) {
                    return;
                }
                PSimCutomMessageData msgDatas = JSON.parseObject(obj.getString("Data"), PSimCutomMessageData.class);
                if (msgDatas != null && msgDatas.getType() != null) {
                    PSimCutomMessageData.CouponGiftInfo info = msgDatas.getType();
                    Enquity enquity = new Enquity();
                    enquity.setId(info.getCouponId());
                    enquity.setType(info.getCouponType());
                    enquity.setName(info.getShort_display());
                    enquity.setCoupon_name(info.getCouponName());
                    ArrayList<Enquity> pops = new ArrayList<>();
                    pops.add(enquity);
                    MultiVipNoticeDialog dialog = MultiVipNoticeDialog.getInstance();
                    // Choosing a result in the notice dialog closes it and opens the result dialog
                    // listing this single coupon.
                    dialog.setOnResultListener(() -> {
                        dialog.dismiss();
                        DialogFragment multiVipResultNoticeDialog = MultiVipResultNoticeDialog.getInstance(pops);
                        try {
                            multiVipResultNoticeDialog.show(getSupportFragmentManager(), "noticeResult");
                        } catch (Exception ex) {

                        }

                    });
                    try {
                        // Showing a dialog after state is saved can throw, so failures are
                        // dropped.
                        dialog.show(getSupportFragmentManager(), "notice");
                    } catch (Exception ex) {

                    }
                }
                break;
            case "ChatGroupAnnouceNew":
                if (obj.getString("Data") == null) {
                    return;
                }
                PSimCutomMessageData msgData = JSON.parseObject(obj.getString("Data"), PSimCutomMessageData.class);
                if (msgData != null) {
                    GroupAnnounce groupAnnounce = msgData.getAnnouncement();
                    if (groupAnnounce != null) {
                        PSimBaseDialog groupAnnounceDialog = GroupAnnounceDialog.newInstance(groupAnnounce);
                        try {
                            groupAnnounceDialog.show(getSupportFragmentManager());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

        }

    }

    private void initIMessageListener() {
        if (timMessageListener == null) {
            timMessageListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                    if (customData != null) {

                        // Bytes are decoded with the platform default charset.
                        String imMessage = new String(customData);
                        dealBroadCastEvent(imMessage);
                        // Messages from the online customer service account also mark the My tab.
                        if (TextUtils.equals(sender.getUserID(), PsimUserInstance.getInstance().getOnlineCustomId())) {
                            if (myFragment != null) {
                                myFragment.OnRecvCustomerMsg();
                            }
                        }

                    }

                }

                @Override
                public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                    super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                    if (customData == null) {
                        return;
                    }
                    String imMessage = new String(customData);
                    dealBroadCastEvent(imMessage);
                    addMessage(groupID, imMessage);
                }
            };
        }

        V2TIMManager.getInstance().addSimpleMsgListener(timMessageListener);

    }

    public void setOnGetUnRead(OnGetPsimUnRead getUnRead) {
        this.onGetUnRead = getUnRead;
    }

    /**
     * Caps both counts at "99+" and clamps negatives to 0; for example 120 gives "99+" and -3
     * gives "0". total2 of -1 updates only the chat badge.
     */
    public void updateUnread(long total, long total2) {
        String numStrRet = "99+";
        if (total > 99) {
            numStr = "99+";
        } else {
            if (total < 0) {
                total = 0;
            }
            numStr = String.valueOf(total);

        }
        // Stored numStr is still updated so selectedTab can show it later even when the view is
        // gone.
        if (isFinishing() || tvChatCount == null) {
            return;
        }
        if (TextUtils.isEmpty(numStr) || TextUtils.equals(numStr, "0")) {
            tvChatCount.setVisibility(View.GONE);
        } else {
            tvChatCount.setVisibility(View.VISIBLE);
            tvChatCount.setText(numStr);
        }
        if (total2 == -1) {
            return;
        }

        if (total2 > 99) {
            numStrRet = "99+";
        } else {
            if (total2 < 0) {
                total2 = 0;
            }
            numStrRet = String.valueOf(total2);
        }


        if (myFragment != null) {
            myFragment.setNumStr(numStrRet);
        }
        if (onGetUnRead != null) {
            onGetUnRead.getUnRead(numStrRet);
        }


    }


    private void fetchConversations() {
        if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
            return;
        }
        // Fetches every conversation in one page starting at sequence 0.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                if (v2TIMConversationResult == null) {
                    return;
                }
                if (v2TIMConversationResult.getConversationList() != null) {
                    SPUtils.getInstance().put("PSIM_CONVERSATION_DATA", GsonUtils.toJson(v2TIMConversationResult.getConversationList()));
                }
                long nextSeq = v2TIMConversationResult.getNextSeq();
                int totalCount = 0;
                int totalCount2 = 0;
                for (V2TIMConversation v2TIMConversation : v2TIMConversationResult.getConversationList()) {
                    if (TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), v2TIMConversation.getUserID())) {
                        int unreadCount = v2TIMConversation.getUnreadCount();
                        UpdateCustomerUnreadEvent event = new UpdateCustomerUnreadEvent();
                        event.setCount(unreadCount);
                        EventBus.getDefault().post(event);
                    }
                    // Chat total excludes broadcast and administrator conversations and those with
                    // receive option 2.
                    if ((!TextUtils.equals(PSimImUserId.BROADCAST, v2TIMConversation.getShowName()) && !TextUtils.equals(PSimImUserId.ADMINISTRATOR, v2TIMConversation.getShowName())) && v2TIMConversation.getRecvOpt() != 2) {

                        if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_GROUP) {


                            // Anchor fan groups and live room groups never count toward the chat
                            // badge.
                            if (v2TIMConversation.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX) ||
                                    v2TIMConversation.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX)) {
                                continue;
                            }
                            totalCount += v2TIMConversation.getUnreadCount();

                        } else if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C) {

                            // Customer service unread is sent by its own event, so it is left out
                            // of the chat total.
                            if (!TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), v2TIMConversation.getUserID())) {
                                totalCount += v2TIMConversation.getUnreadCount();
                            }
                        }
                    }
                    // Broadcast and administrator unread counts form the second total shown on the
                    // My tab.
                    if (TextUtils.equals(PSimImUserId.BROADCAST, v2TIMConversation.getShowName()) || TextUtils.equals(PSimImUserId.ADMINISTRATOR, v2TIMConversation.getShowName())) {
                        totalCount2 += v2TIMConversation.getUnreadCount();
                    }


                }
                updateUnread(totalCount, totalCount2);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }

    private void goLive(PSimHotLive hotLive) {
        Context context = this.context;
        if (hotLive != null) {
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            EventBus.getDefault().post(new LiveItemCliclEvent());

            startActivity(new Intent(context, PSimPlayerActivity.class).putExtra("studio_info", hotLive));
        }

    }

    /**
     * Only "NOTIFY_ROOM" messages are handled; a payload without "Action" is ignored.
     */
    public void addMessage(String groutTag, String msg) {
        if (TextUtils.equals(groutTag, "NOTIFY_ROOM") && msg != null) {
            JSONObject obj = JSON.parseObject(msg);
            if (obj == null) {
                return;
            }
            String type = obj.getString("Action");
            if (type == null) {
                return;
            }
            switch (type) {
                case "SendPackage":
                    PSimIMRedPacketMsg redPacketMsg = JSON.parseObject(msg, PSimIMRedPacketMsg.class);
                    if (redPacketMsg != null && redPacketMsg.getData() != null && redPacketMsg.getData().isMsgAvailable() &&
                            redPacketMsg.getData().getPackagex() != null && TextUtils.equals("0", redPacketMsg.getData().getPackagex().getOnly_room())) {
                        try {
                            mPresenter.availablePackage("", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case "AllLuckyMoneyFinished":
                case "AllNotOnlyRoomLuckyMoneyFinished":
                    //接收到结束包,红包消失
                    if (drawRedPacket != null) {
                        drawRedPacket.setVisibility(View.GONE);
                        drawRedPacket = null;
                    }
                    break;

            }

        }
    }

    public void addDialogFragment(DialogFragment dialogFragment) {
        if (mDialogFragmentSet != null && dialogFragment != null) {
            mDialogFragmentSet.add(dialogFragment);
        }

    }

    @Override
    public void getStickerList(PSimBaseResponse<List<StickerData>> listPSimBaseResponse) {
        if (listPSimBaseResponse == null || !listPSimBaseResponse.isSuccess() || listPSimBaseResponse.getData() == null) {
            return;
        }
        List<StickerData> list = listPSimBaseResponse.getData();

        if (!list.isEmpty()) {
            PsimFaceManager.setStickers(list);
        }
    }

    @Override
    public void getPopupCoupons(PSimBaseResponse<PopEnquityData> popEnquityData) {
        // Page 1 starts a fresh list; later pages append to it.
        if (popCouponPage == 1) {
            popupCoupons.clear();
        }
        popEnquityData.setShowErrToast(false);
        if (popEnquityData.isSuccess() && popEnquityData.getData() != null && popEnquityData.getData().getList() != null) {
            popupCoupons.addAll(popEnquityData.getData().getList());
            if (popEnquityData.getData().getTotal() > 0) {
                popCouponTotal = popEnquityData.getData().getTotal();
            }
            // Keeps fetching further pages while the last page was non-empty and fewer coupons
            // than the server total are held; the dialog is shown only once the last page arrives.
            if (!popEnquityData.getData().getList().isEmpty() && popupCoupons.size() < popCouponTotal) {
                popCouponPage++;
                mPresenter.getPopupCoupons(popCouponPage);
                return;
            }
        }

        if (!popupCoupons.isEmpty()) {
            MultiVipNoticeDialog dialog = MultiVipNoticeDialog.getInstance();
            dialog.setOnResultListener(() -> {
                dialog.dismiss();
                DialogFragment multiVipResultNoticeDialog = MultiVipResultNoticeDialog.getInstance(popupCoupons);
                try {
                    multiVipResultNoticeDialog.show(getSupportFragmentManager(), "noticeResult");
                } catch (Exception ex) {

                }
                // Marks this user's VIP notice as seen after the result dialog is opened.
                SPUtils.getInstance().put("CHECK_VIP_NOTICE" + PsimUserInstance.getInstance().getUserinfo().getId(), true);
            });
            try {
                dialog.show(getSupportFragmentManager(), "notice");
            } catch (Exception ex) {

            }

        }

    }

    @Override
    public void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> couponsList) {
        int unReadCount = 0;
        couponsList.setShowErrToast(false);
        if (couponsList.isSuccess() && couponsList.getData() != null) {
            ArrayList<Enquity> list = couponsList.getData();
            PsimApp.enquityList.postValue(list);
            for (Enquity enquity : list) {
                // Coupons with status "2" are counted as unread for the red dot.
                if (enquity != null && "2".equals(enquity.getStatus())) {
                    unReadCount++;
                }
            }
            UpdateEnquityCountEvent event = new UpdateEnquityCountEvent();
            event.setUnReadCount(unReadCount);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void getHomePopAd(PSimBaseResponse<PSimHomeAd> homeAd) {
        if (homeAd != null) {
            PSimHomeAd data = homeAd.getData();
            if (data != null) {
                Dialog dialog = new PSimHomeDialog(this, data);
                // Skips showing when the activity is finishing, where a dialog window would fail.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateEnquityCountEvent(UpdateEnquityCountEvent event) {
        if (tv_red_hot == null) {
            return;
        }
        if (event.getUnReadCount() > 0) {
            tv_red_hot.setText("" + event.getUnReadCount());
            tv_red_hot.setVisibility(View.VISIBLE);
        } else {
            tv_red_hot.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateUnReadMsgEvent(PSimUpdateUnReadMsgEvent event) {
        updateUnread(event.getUnReadCount(), event.getUnsysReadCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVideoTimeEvent(UpdateVideoTimeEvent event) {
        mPresenter.updateVideoWatchTime(event.getVideoTime());
    }

    private void showVipNotice(String days) {
        // Avoids a second VIP notice while one is already on screen.
        if (vipNoticeDialog != null && vipNoticeDialog.isShowing()) {
            return;
        }

        vipNoticeDialog = PSimVipNoticeDialog.getInstance("看球VIP " + days + "天", "1", "");
        vipNoticeDialog.setFillWidth(false);
        vipNoticeDialog.setOnResultListener(new PSimVipNoticeDialog.OnMenuListener() {
            @Override
            public void onGotVip() {
                if (mPresenter != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
                    mPresenter.getFirstVipAward();
                }

            }
        });
        try {
            vipNoticeDialog.show(getSupportFragmentManager());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> availablePackage) {
        // The float is hidden first and shown again only when a live packet is present.
        if (drawRedPacket != null) {
            drawRedPacket.setVisibility(View.GONE);
        }

        if (availablePackage.getData() != null && !availablePackage.getData().isEmpty()) {
            // The last entry in the list is taken as the newest packet.
            PsimRedPacketManager.getInstance().setRedPacketMsg(availablePackage.getData().get(availablePackage.getData().size() - 1));  //取最新一个
            updateFloatRedPacket();
        } else {
            PsimRedPacketManager.getInstance().setRedPacketMsg(null);
        }

    }

    @Override
    public void checkFirstVipAward(PSimBaseResponse<PSimCheckVipAwardResult> responsePSimBaseResponse) {
        if (responsePSimBaseResponse == null || !responsePSimBaseResponse.isSuccess() || responsePSimBaseResponse.getData() == null) {
            return;
        }
        PSimCheckVipAwardResult vipAwardResult = responsePSimBaseResponse.getData();
        if (vipAwardResult.getAppFirstVip() != null) {
            // Received "0" means the award is still unclaimed, so the notice is shown; any other
            // value marks it done.
            if ("0".equals(vipAwardResult.getAppFirstVip().getReceived())) {
                SPUtils.getInstance().put("CHECK_VIP_AWARD_RESULT" + PsimUserInstance.getInstance().getUserinfo().getId(), false);
                showVipNotice(vipAwardResult.getAppFirstVip().getDays());
            } else {
                SPUtils.getInstance().put("CHECK_VIP_AWARD_RESULT" + PsimUserInstance.getInstance().getUserinfo().getId(), true);
            }
        }

    }

    @Override
    public void updateThirdMember(PSimBaseResponse<ThirdMemberData> thirdMemberData) {
        thirdMemberData.setShowErrToast(false);
        if (!thirdMemberData.isSuccess()) {
            return;
        }
        PSimUserRegist userRegist = PsimUserInstance.getInstance().getUserinfo();
        userRegist.setThird_member(thirdMemberData.getData().getThird_member());
        PsimUserInstance.getInstance().setUserInfo(userRegist);

    }

    @Override
    public void getFirstVipAward(PSimBaseResponse uidx) {
        if (uidx == null || !uidx.isSuccess()) {
            PsimToastUtils.showT("领取失败");
            return;
        }
        PsimToastUtils.showT("领取成功");
        updateUserInfo();
        SPUtils.getInstance().put("CHECK_VIP_AWARD_RESULT" + PsimUserInstance.getInstance().getUserinfo().getId(), true);
        if (PsimUserInstance.getInstance().visitorIsLogin()) {
            startActivity(new Intent(this, EnquityCenterActivity.class));
        }
    }

    @Override
    public void getCommonConfig(PSimBaseResponse<PSimUserConfig> userRegistPSimBaseResponse) {
        if (userRegistPSimBaseResponse != null && userRegistPSimBaseResponse.isSuccess()) {
            PSimUserConfig userConfig = userRegistPSimBaseResponse.getData();
            PsimUserInstance.getInstance().setUserConfig(userConfig);
            String str = JSON.toJSONString(userConfig);
            SPUtils.getInstance().put("USER_CONFIG", str, false);
            hasShowChatTab = PsimUserInstance.getInstance().isShowUserChat();
            if (hasShowChatTab && PsimUserInstance.getInstance().visitorIsLogin2()) {
                chat_tab.setVisibility(View.VISIBLE);
            } else {
                chat_tab.setVisibility(View.GONE);
            }
            if (PsimUserInstance.getInstance().isShowBaoliao()) {
                live_tab.setVisibility(View.VISIBLE);
            } else {
                live_tab.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.my_tab, R.id.home_tab, R.id.live_tab, R.id.chat_tab, R.id.match_tab,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_tab:
                setCurrentTab(4);
                if (PsimUserInstance.instance.visitorIsLogin2()) {
                    mPresenter.getUserInfo();
                }
                break;
            case R.id.home_tab:
                setCurrentTab(0);
                if (PsimUserInstance.instance.visitorIsLogin2()) {
                    mPresenter.getUserInfo();
                }
                break;
            case R.id.chat_tab:
                setCurrentTab(3);
                if (PsimUserInstance.instance.visitorIsLogin2()) {
                    mPresenter.getUserInfo();
                }
                break;
            case R.id.live_tab:
                setCurrentTab(2);
                if (PsimUserInstance.instance.visitorIsLogin2()) {
                    mPresenter.getUserInfo();
                }
                break;
            case R.id.match_tab:
                setCurrentTab(1);
                if (PsimUserInstance.instance.visitorIsLogin2()) {
                    mPresenter.getUserInfo();
                }
                break;

        }

    }

    /**
     * Static, so the flag is shared by all instances and survives recreation of this activity.
     */
    private static boolean mBackKeyPressed = false;//记录是否有首次按键

    @Override
    public void onBackPressed() {
        if (!mBackKeyPressed) {
            PsimToastUtils.showT("再按一次退出程序");
            mBackKeyPressed = true;
            // A second back press within 2000 ms exits the app.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {//延时两秒，如果超出则擦错第一次按键记录
                    mBackKeyPressed = false;
                }
            }, 2000);
        } else {//退出程序

            PsimActivityManager.getAppManager().finishAllActivity();
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and IM torn down before super.onDestroy.
        if (vipNoticeDialog != null && vipNoticeDialog.isAdded()) {
            PSimUtils.closeDialog(vipNoticeDialog);
        }
        PsimHttpUtils.getInstance().cancelAll();
        PsimApp.getsInstance().stopCastService();
        hidePSimProgress();
        EventBus.getDefault().unregister(this);
        clearImsdk();
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void setUserInfo(PSimUserRegist userInfo) {
        if (userInfo != null) {
            // A missing user or id "0" means the config was loaded for a guest, so it is fetched
            // again.
            if (PsimUserInstance.getInstance().getUserinfo() == null ||
                    PsimUserInstance.getInstance().getUserinfo().getId().equals("0")) {
                mLoginPresenter.getCommonConfig();
            }
            if (V2TIMManager.getInstance().getLoginStatus() != 1) {
                initIMSDK();
            }
        }
    }

    private void updateFloatRedPacket() {

        if (rootView == null) {
            rootView = findViewById(android.R.id.content);
        }

        // An expired packet removes the float entirely; otherwise it is created once and then just
        // made visible.
        if (PsimRedPacketManager.getInstance().isExpire()) {
            if (drawRedPacket != null) {
                drawRedPacket.setVisibility(View.GONE);
                try {
                    rootView.removeView(drawRedPacket);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                drawRedPacket = null;
            }

        } else {
            if (drawRedPacket == null) {
                initFloatRedPacket(context);
            } else {
                drawRedPacket.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // WRITE_SETTINGS is checked again here, as the request result alone does not grant it.
        if (Settings.System.canWrite(this)) {
            setScreenBrightness(mScreenBrightness);
        } else {
            Toast.makeText(this, "拒绝了修改系统屏幕亮度权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackFinishEvent(RedPackFinishEvent redPackFinishEvent) {
        //接收到结束包,红包消失
        if (drawRedPacket != null) {
            drawRedPacket.setVisibility(View.GONE);
            try {
                rootView.removeView(drawRedPacket);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            drawRedPacket = null;
        }
        if (mPresenter != null) {
            mPresenter.availablePackage("", "1"); //抢完后再去拿下一个
        }
    }

    /**
     * Manual mode is set first because the brightness value has no visible effect in automatic
     * mode.
     */
    private void setScreenBrightness(int value) {
        //首先换成手动调节模式
        setScreenManualMode();
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void brightChangeEvent(PSimBrightChangeEvent brightness) {
        //最高亮度是255
        mScreenBrightness = brightness.getBright() * 255 / 100;
        if (Settings.System.canWrite(this)) {
            setScreenBrightness(mScreenBrightness);
        } else {
            long current = System.currentTimeMillis();
            // Permission prompts are throttled to one per 5000 ms.
            if (current - lastBrightTime < 5000) {
                return;
            }
            lastBrightTime = current;
            //请求修改系统设置的权限
            PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求修改系统设置权限以修改屏幕亮度", new PermissionUtils.CheckCallBack() {
                @Override
                public void onAgreen() {
                    setScreenBrightness(mScreenBrightness);
                }

                @Override
                public void onDenied(boolean isPermanent) {

                }
            }, Manifest.permission.WRITE_SETTINGS);
        }
    }

    private void setScreenManualMode() {
        //改成手动调节亮度的模式
        try {
            int mode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchRedformEvent(SwitchRedformEvent event) {
        //切换到直播场
        live_tab.postDelayed(() -> setCurrentTab(2), 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchScoreEvent(PsimSwitchScoreEvent home) {
        setCurrentTab(1);
        if (scoreMainFragment != null && home != null) {
            scoreMainFragment.switchScoreEvent(home.getHomeEvents());
        }
    }

    public void checkJPushExtra(Intent intent) {
        if (intent == null) {
            return;
        }
        // Waits 1000 ms so the home UI is in place before acting on a push payload; any parse
        // failure is caught and ignored.
        findViewById(android.R.id.content).postDelayed(() -> {

            String psim_JMessageExtra = intent.getStringExtra("psim_JMessageExtra");
            if (!TextUtils.isEmpty(psim_JMessageExtra)) {
                try {
                    // The push receiver hands the notification's extras on wrapped as {"n_extras": ...}.
                    JSONObject wrapped = JSON.parseObject(psim_JMessageExtra);
                    if (wrapped.containsKey("n_extras")) psim_JMessageExtra = wrapped.getString("n_extras");
                    PSimJPushExtra jPushExtra = GsonUtils.fromJson(psim_JMessageExtra, PSimJPushExtra.class);
                    String action = jPushExtra.getAction();
                    PSimJPushExtraData extraData = jPushExtra.getData();
                    if (TextUtils.equals(action, "race")) { //跳转赛事
                        // sport_id 2 selects the football match lookup; a non-numeric id throws
                        // and is swallowed.
                        boolean is = 2 == Integer.parseInt(extraData.getSport_id()) ? true : false;
                        handleJPushSkipRacePage(is, extraData.getMatch_id());
                        return;
                    }
                    if (TextUtils.equals(action, "anchor")) { //跳转直播主
                        String anchor_id = extraData.getAnchor_id();
                        if (isAlreadyLogged(true)) {
                            startActivity(new Intent(this, PSimAnchorCenterFollowActivity.class).putExtra("data", anchor_id).putExtra("id", anchor_id));
                        }
                        return;
                    }
                    if (TextUtils.equals(action, "live")) {  //跳转直播
                        handleJPushSkipLivePage(extraData.getLive_id());
                        return;
                    }
                    if (TextUtils.equals(action, "news")) { //跳转新闻详情
                        handleJPushSkipNewsPage(extraData.getNews_id(), extraData.getFr());
                        return;
                    }
                    if (TextUtils.equals(action, "task")) { //跳转任务中心
                        if (isAlreadyLogged(true)) {
                            startActivity(new Intent(this, PSimTaskCenterActivity.class));
                        }
                        return;
                    }
                    if (TextUtils.equals(action, "activity")) { //跳转活动页
                        String activityid = extraData.getActivity_id();
                        startActivity(new Intent(this, PSimWebShopActivity.class).putExtra("jump_url", PsimMatchUtils.getSkinH5Url(PSimAPIService.GetActivityId+activityid)));
                        return;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);
    }

    public void handleJPushSkipLivePage(String liveId) {
        PsimHttpUtils.getInstance().getLiveInfo(liveId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    if (PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            PSimInfo info = GsonUtils.fromJson(data.toJSONString(), PSimInfo.class);
                            goLive(info.getLive());
                        }
                    } else {
                        PsimToastUtils.showT("直播已结束");
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    public void handleJPushSkipNewsPage(String newsId, String fr) {
        PsimHttpUtils.getInstance().getNewsInfo(newsId, fr, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    if (PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            PSimNews info = GsonUtils.fromJson(data.toJSONString(), PSimNews.class);
                            PSimNewsDetailActivity.start(
                                    PSimHomeActivity.this,
                                    info
                            );
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    public void handleJPushSkipRacePage(boolean isFootBall, String matchId) {
        PsimHttpUtils.getInstance().getMatchInfo(isFootBall, matchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    if (PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {

                            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                                return;
                            }
                            PSimMatchList info = GsonUtils.fromJson(data.toJSONString(), PSimMatchList.class);
                            startActivity(new Intent(PSimHomeActivity.this,
                                    PSimMatchInfoActivity.class).
                                    putExtra("matchroomID", "matchroom_" + matchId).
                                    putExtra("MatchList", info));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

}
