package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimNewsShareDialog;
import com.gallalio.simple.dialog.PsimSignDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.UpdateCustomerUnreadEvent;
import com.gallalio.simple.eventbus.VIPOrderSuccessEvent;
import com.gallalio.simple.interfaces.OnGetPsimUnRead;
import com.gallalio.simple.model.entity.CheckResult;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.model.entity.UpdateEnquityCountEvent;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.ActivityListActivity;
import com.gallalio.simple.ui.act.BalanceActivity;
import com.gallalio.simple.ui.act.EnquityCenterActivity;
import com.gallalio.simple.ui.act.PSimAccountBillsActivity;
import com.gallalio.simple.ui.act.PSimAllMessageActivity;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimFanMangActivity;
import com.gallalio.simple.ui.act.PSimFollowMangActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPersonCenterActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSettingActivity;
import com.gallalio.simple.ui.act.PSimTaskCenterActivity;
import com.gallalio.simple.ui.act.PSimVIPCenterActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:    首页tab-我的信息
 */
public class PSimMyFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View, OnGetPsimUnRead {
    /**
     * Avatar of the signed-in user; Glide fills it in initUserInfo, and the placeholder is shown
     * while it loads or if it fails.
     */
    @BindView(R.id.frag_my_img_icon)
    CircleImageView frag_my_img_icon;
    @BindView(R.id.frag_my_txt_nickname)
    TextView frag_my_txt_nickname;
    @BindView(R.id.tv_num_guanzhu)
    TextView tv_num_guanzhu;
    @BindView(R.id.tv_num_fans)
    TextView tv_num_fans;
    @BindView(R.id.tv_num_balance)
    TextView tv_num_balance;
    @BindView(R.id.tv_num_bean)
    TextView tv_num_bean;
    @BindView(R.id.tv_withdraw_text)
    TextView tv_withdraw_text;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_red_hot)
    TextView tv_red_hot;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    /**
     * Unread count handed in through setNumStr before the view exists. initView reads it once, and
     * "0" means the badge stays hidden.
     */
    String numStr = "0";
    @BindView(R.id.rl_top_itmes)
    RelativeLayout rl_top_itmes;
    @BindView(R.id.rl_no_login)
    RelativeLayout rl_no_login;
    @BindView(R.id.ll_fans)
    View ll_fans;
    @BindView(R.id.ll_get_lp)
    View ll_get_lp;
    @BindView(R.id.ll_bean)
    View ll_bean;
    @BindView(R.id.ll_balance)
    View ll_balance;
    @BindView(R.id.ll_follow)
    View ll_follow;
    @BindView(R.id.ll_online_customer)
    View ll_online_customer;
    @BindView(R.id.line_online_customer)
    View line_online_customer;
    @BindView(R.id.ll_my_balance)
    View ll_my_balance;
    @BindView(R.id.tv_customer_tip)
    View tv_customer_tip;
    @BindView(R.id.tv_enquity_tip)
    TextView tv_enquity_tip;//未使用优惠券
    @BindView(R.id.ll_activity)
    View ll_activity;
    @BindView(R.id.v_line_activity)
    View v_line_activity;
    @BindView(R.id.v_info)
    View v_info;
    /**
     * Filled in initView from the cached user config. The ll_get_lp click reads this snapshot, not
     * a fresh copy.
     */
    PSimLoginConfig loginConfig;
    private String mNickName;
    private PsimSignDialog signDialog;
    boolean showOnlineCustomer, showActivity;
    boolean showBalance, showBean;
    /**
     * Latest non-empty coupon list from getCouponsList. It is passed to EnquityCenterActivity so
     * that screen can skip a reload.
     */
    private ArrayList<Enquity> matchLists = new ArrayList<>();//权益列表

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_psim;
    }

    /**
     * Sets each entry's visibility from the cached switches. It also registers for EventBus,
     * attaches the presenter and hooks into the host activity's unread callback.
     */
    @Override
    protected void initView(View rootView) {
        showOnlineCustomer = PsimUserInstance.getInstance().isShowOnlineCustome();
        showActivity = PsimUserInstance.getInstance().isShowActivity();
        showBalance = PsimUserInstance.getInstance().isShowBalance();
        showBean = PsimUserInstance.getInstance().isShowBean();
        loginConfig = PsimUserInstance.getInstance().getUserConfig().getConfig();
        // The hiring entry only shows when the config switch is exactly the string "1". Any other
        // value, including null, hides it.
        if ("1".equals(loginConfig.getSwitch_hiring_live_streamers()))
            ll_get_lp.setVisibility(View.VISIBLE);
        else
            ll_get_lp.setVisibility(View.GONE);
        if (showBalance)
            ll_balance.setVisibility(View.VISIBLE);
        else
            ll_balance.setVisibility(View.GONE);
        if (showBean)
            ll_bean.setVisibility(View.VISIBLE);
        else
            ll_bean.setVisibility(View.GONE);
        // Fans takes the slot only when both balance and bean are hidden, so the top row always
        // has at least one item.
        if (!showBean && !showBalance)
            ll_fans.setVisibility(View.VISIBLE);
        else
            ll_fans.setVisibility(View.GONE);
        // Follow is hidden only when balance and bean are both shown. Otherwise it fills the row
        // next to them.
        if (showBean && showBalance)
            ll_follow.setVisibility(View.GONE);
        else
            ll_follow.setVisibility(View.VISIBLE);
        if (showOnlineCustomer) {
            ll_online_customer.setVisibility(View.VISIBLE);
            line_online_customer.setVisibility(View.VISIBLE);
        } else {
            ll_online_customer.setVisibility(View.GONE);
            line_online_customer.setVisibility(View.GONE);
        }
        // The guard stops a second register call from throwing if initView runs again while the
        // fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (showBalance)
            ll_my_balance.setVisibility(View.VISIBLE);
        else
            ll_my_balance.setVisibility(View.GONE);

        if (showActivity) {
            ll_activity.setVisibility(View.VISIBLE);
            v_line_activity.setVisibility(View.VISIBLE);
        } else {
            ll_activity.setVisibility(View.GONE);
            v_line_activity.setVisibility(View.GONE);
        }
        // The presenter is created here, so any presenter call before initView has no target.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        ((PSimHomeActivity) getActivity()).setOnGetUnRead(this);
        // Applies any count set through setNumStr before the view existed. Later changes arrive
        // through getUnRead.
        if (TextUtils.equals(numStr, "0")) {
            tv_red_hot.setVisibility(View.GONE);
        } else {
            tv_red_hot.setText(numStr);
            tv_red_hot.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback from the host activity. The text "0" hides the badge, and any other string, even an
     * empty one, is shown as given.
     */
    @Override
    public void getUnRead(String unRead) {
        if (TextUtils.equals(unRead, "0")) {
            tv_red_hot.setVisibility(View.GONE);
        } else {
            tv_red_hot.setText(unRead);
            tv_red_hot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null response is ignored, so the last shown user data stays on screen.
     */
    @Override
    public void setUserInfo(PSimUserRegist rigist) {
        if (rigist == null) return;
        initUserInfo(rigist);
    }

    /**
     * Copies the user's fields into the header. Counts and money are shown as the strings the
     * model returns, without reformatting.
     */
    private void initUserInfo(PSimUserRegist rigist) {
        mNickName = rigist.getNick_name();
        frag_my_txt_nickname.setText(rigist.getNick_name());
        tv_num_guanzhu.setText(rigist.getAttent_count());
        tv_num_fans.setText(rigist.getFans_count());
        tv_num_balance.setText(rigist.getMoney());
        tv_num_bean.setText(rigist.getGoldbeans());
        // The hint only appears for a positive amount. For example, 12 shows "可提现12元", and 0 or
        // less hides it.
        if (rigist.getGoldbeans_withdrawable() > 0) {
            tv_withdraw_text.setVisibility(View.VISIBLE);
            tv_withdraw_text.setText("可提现" +
                    rigist.getGoldbeans_withdrawable() + "元");
        } else {
            tv_withdraw_text.setVisibility(View.GONE);
        }
        Glide.with(this)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.mipmap.moren_psim)
                        .error(R.mipmap.moren_psim))
                .load(rigist.getAvatar())
                .into(frag_my_img_icon);
        // This server switch decides whether the VIP row is visible. The date check below only
        // picks its icon and text.
        if (PsimUserInstance.getInstance().isShowVideoVip()) {
            tv_vip.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            tv_vip.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
        }
        // A non-empty VIP date means a membership exists. That case shows the ic_vip_disable icon
        // with the date, and no date shows ic_vip_able with empty text.
        if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getVip_date())) {
            iv_vip.setImageResource(R.mipmap.ic_vip_disable);
            tv_vip.setText("VIP有效期：" + PsimUserInstance.getInstance().getUserinfo().getVip_date());
        } else {
            iv_vip.setImageResource(R.mipmap.ic_vip_able);
            tv_vip.setText("");
        }
    }


    /**
     * 获取签到信息
     *
     * @param taskInfoPSimBaseResponse
     */
    @Override
    public void getTaskInfo(PSimBaseResponse<PSimTaskInfo> taskInfoPSimBaseResponse) {
        // A null response shows nothing.
        if (taskInfoPSimBaseResponse != null) {
            // A new sign-in dialog is only built when none is visible, so repeated taps never
            // stack dialogs.
            if (signDialog == null || (!signDialog.isShowing())) {
                signDialog = PsimSignDialog.newInstance(taskInfoPSimBaseResponse.getData());
                signDialog.show(getChildFragmentManager());
            }
        }
    }

    /**
     * Decides what "invite friends" opens. A failed or empty response leaves result as "", which
     * falls through to the share dialog.
     */
    @Override
    public void checkInviteActivity(PSimBaseResponse<CheckResult> response) {
        String result = "";
        if (response != null && response.isSuccess() && response.getData() != null) {
            result = response.getData().getResult();
        }

        // The invite web page needs both the server flag "1" and the local activity switch.
        // Otherwise the plain share dialog is used.
        if ("1".equals(result) && showActivity) {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                // The skinned URL already carries a query string, which is why every parameter
                // below is appended with "&".
                String skinH5Url = PsimMatchUtils.getSkinH5Url(PSimAPIService.INVITE);
                String url;
                // The system version is sent as "HarmonyOs_<version>" on HarmonyOS and as the
                // numeric Android API level elsewhere.
                if (PSimUtils.isHarmonyOs()) {
                    url = skinH5Url + "&platform=2&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    url = skinH5Url + "&platform=2&system_ver=" + Build.VERSION.SDK_INT;
                }
                // uid and token are only appended for a full login (visitorIsLogin2). A visitor
                // session opens the page without them.
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    url = url + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                // The model is the brand and model joined with no separator.
                url = url + "&app_ver=" + PsimCommonUtils.getVersion(getActivity()) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
                intent.putExtra("jump_url", url);
                intent.putExtra("title", "");
                startActivity(intent);
            }
        } else {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                PSimNewsShareDialog.newInstance(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url()).show(getChildFragmentManager());
            }


        }
    }

    /**
     * Runs on the main thread after a login change. It refreshes the balance and activity entries,
     * then reloads coupons, user info and the customer-service unread state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus loginChangeBus) {
        showBalance = PsimUserInstance.getInstance().isShowBalance();
        if (showBalance)
            ll_my_balance.setVisibility(View.VISIBLE);
        else
            ll_my_balance.setVisibility(View.GONE);
        // showActivity is not re-read here, so this applies the value cached by initView or
        // onResume.
        if (showActivity) {
            ll_activity.setVisibility(View.VISIBLE);
            v_line_activity.setVisibility(View.VISIBLE);
        } else {
            ll_activity.setVisibility(View.GONE);
            v_line_activity.setVisibility(View.GONE);
        }
        presenter.getCouponsList();
        presenter.getUserInfo();
        OnRecvCustomerMsg();
    }

    @OnClick({R.id.tv_no_login, R.id.tv_user_info, R.id.ll_setting, R.id.ll_follow, R.id.ll_fans
            , R.id.ll_bean, R.id.ll_balance, R.id.ll_offline_customer, R.id.ll_online_customer,
            R.id.iv_vip, R.id.ll_account_bills, R.id.lin_sign, R.id.lin_task, R.id.lin_message,
            R.id.ll_my_message, R.id.ll_invite_friends, R.id.ll_get_lp, R.id.ll_enquity_center,
            R.id.ll_activity, R.id.ll_my_balance})
    public void onClick(View view) {
        // Drops rapid repeat taps, so one tap opens at most one screen or request.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.lin_message:
            case R.id.ll_my_message:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimAllMessageActivity.class));
                }
                break;
            case R.id.ll_account_bills:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimAccountBillsActivity.class));
                }
                break;
            // The hiring chat is opened with hiring_id, but it also requires a non-empty
            // customer_id. Without one the tap does nothing.
            case R.id.ll_get_lp:
                if (TextUtils.isEmpty(loginConfig.getCustomer_id())) {
                    return;
                }
                if (!TextUtils.isEmpty(loginConfig.getHiring_id())) {
                    // Fetches the hiring account's profile first, so the chat screen can show that
                    // account's nickname as its title.
                    PsimHttpUtils.getInstance().getUserBasicInfo(loginConfig.getHiring_id(), new StringCallback() {

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The error body is only shown as a toast when it is a non-null
                            // String.
                            if (response != null && response.body() != null && response.body() instanceof String) {
                                PsimToastUtils.showT(response.body());
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The request may finish after the fragment has detached. With no
                            // activity, nothing is started.
                            if (getActivity() == null) {
                                return;
                            }
                            JSONObject check = PsimHttpUtils.getInstance().check(response);
                            // Only a status of "0" with a non-null data object opens the chat.
                            // Every other reply is dropped without a message.
                            if (check != null && "0".equals(check.getString("status"))) {
                                JSON data = check.getJSONObject("data");
                                if (data != null) {
                                    PSimUserRegist getuserRegist = JSON.parseObject(data.toString(), PSimUserRegist.class);
                                    PsimChatInfo chatInfo = new PsimChatInfo();
                                    chatInfo.setId(loginConfig.getHiring_id());
                                    chatInfo.setChatName(getuserRegist.getNick_name());
                                    // Both flags are false, so this opens as a normal chat, not
                                    // the online-customer variant used by ll_online_customer.
                                    chatInfo.setLastOnlineTime(false);
                                    chatInfo.setOnlineCustomer(false);
                                    Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                                    intent.putExtra("chatInfo", chatInfo);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    PsimToastUtils.showT("未获取到客服信息");
                }

                break;
            case R.id.tv_user_info:
                //进入"个人资料页"
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimPersonCenterActivity.class));
                }

                break;
            case R.id.ll_follow:
                //进入"关注管理页"
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimFollowMangActivity.class));
                }

                break;
            case R.id.ll_fans:
                //进入"粉丝管理页"
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimFanMangActivity.class));
                }
                break;
            case R.id.ll_balance:
            case R.id.ll_my_balance:
                //进入"余额页"
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), BalanceActivity.class));
                }
                break;

            case R.id.ll_setting:
                //进入"设置页"
                startActivity(new Intent(getContext(), PSimSettingActivity.class));
                break;

            // The withdraw page opens even for logged-out users. It then simply gets no uid or
            // token.
            case R.id.ll_bean:
                //金豆转赚钱
                String skinH5Url = PsimMatchUtils.getSkinH5Url(PSimAPIService.WITHDRAW);
                String url;
                if (PSimUtils.isHarmonyOs()) {
                    url = skinH5Url + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    url = skinH5Url + "&system_ver=" + Build.VERSION.SDK_INT;
                }
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    url = url + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                url = url + "&app_ver=" + PsimCommonUtils.getVersion(getActivity()) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
                intent.putExtra("jump_url", url);
                intent.putExtra("title", "");
                startActivity(intent);
                break;

            case R.id.iv_vip:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimVIPCenterActivity.class));
                }
                break;
            case R.id.ll_online_customer:
                // Every link in the config chain is checked, because this entry can be tapped
                // before the user config has loaded.
                if (getActivity() == null || !showOnlineCustomer || PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserConfig() == null || PsimUserInstance.getInstance().getUserConfig().getConfig() == null) {
                    return;
                }
                // This local re-reads the current config and hides the field of the same name. The
                // start and end times used here are therefore always current.
                PSimLoginConfig loginConfig = PsimUserInstance.getInstance().getUserConfig().getConfig();
                if (TextUtils.isEmpty(loginConfig.getCustomer_id())) {
                    return;
                }
                PsimChatInfo chatInfo = new PsimChatInfo();
                chatInfo.setId(loginConfig.getCustomer_id());
                //设置此次消息的标题
                chatInfo.setChatName("在线客服");//会话名称
                chatInfo.setCustomer_text(loginConfig.getCustomer_text());
                chatInfo.setCustomer_online_end_time(loginConfig.getCustomer_online_end_time());
                chatInfo.setCustomer_online_start_time(loginConfig.getCustomer_online_start_time());
                // The true flag tells the chat screen to treat this as the customer-service
                // session, using the text and online hours set above.
                chatInfo.setOnlineCustomer(true);
                Intent chatIntent = new Intent(getActivity(), PSimChatActivity.class);
                chatIntent.putExtra("chatInfo", chatInfo);
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(chatIntent);
                // The unread dot is cleared as the chat opens. getConversation and the events set
                // it again when new messages arrive.
                tv_customer_tip.setVisibility(View.GONE);
                break;
            case R.id.ll_offline_customer:
                if (PsimUserInstance.getInstance() == null) {
                    return;
                }
                String skinH5Url1 = PsimMatchUtils.getSkinH5Url(PSimAPIService.FeedBack);
                String url1;
                if (PSimUtils.isHarmonyOs()) {
                    url1 = skinH5Url1 + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    url1 = skinH5Url1 + "&system_ver=" + Build.VERSION.SDK_INT;
                }
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    url1 = url1 + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                url1 = url1 + "&app_ver=" + PsimCommonUtils.getVersion(getActivity()) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent1 = new Intent(getActivity(), PSimWebShopActivity.class);
                intent1.putExtra("jump_url", url1);
                // The feedback page is the only web page here with a non-empty title.
                intent1.putExtra("title", "留言反馈");
                startActivity(intent1);
                break;
            case R.id.lin_sign:
                //"签到页"
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    // Only asks the presenter to load the data. getTaskInfo shows the dialog when
                    // the reply arrives.
                    presenter.getTaskInfo();
                }
                break;
            case R.id.lin_task:
                //"任务页"
                if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
                    PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                    return;
                }
                startActivity(new Intent(getContext(), PSimTaskCenterActivity.class));
                break;
            case R.id.tv_no_login:
                PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                break;
            case R.id.ll_invite_friends:
                // The result comes back in checkInviteActivity, which picks between the web page
                // and the share dialog.
                presenter.checkInviteActivity();
                break;
            case R.id.ll_enquity_center:
                //我的优惠券
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    Intent intent2 = new Intent(getContext(), EnquityCenterActivity.class);
                    // With no cached list, the extra is left out and the target screen gets no
                    // "Data".
                    if (matchLists != null && !matchLists.isEmpty()) {
                        intent2.putExtra("Data", matchLists);
                    }
                    startActivity(intent2);
                }
                break;
            case R.id.ll_activity:
                //"活动列表页"
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
                break;
        }
    }


    /**
     * Also receives the event that getCouponsList posts itself, so the badge is set twice with the
     * same count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateEnquityCountEvent(UpdateEnquityCountEvent event) {
        // The event can arrive after the view has been unbound.
        if (tv_enquity_tip == null) return;
        if (event.getUnReadCount() <= 0) {
            tv_enquity_tip.setVisibility(View.GONE);
        } else {
            tv_enquity_tip.setVisibility(View.VISIBLE);
            tv_enquity_tip.setText("您有" + event.getUnReadCount() + "张未使用的权益>");
        }
    }

    @Override
    public void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> data) {
        data.setShowErrToast(false);
        if (data.isSuccess()) {
            // An empty or null list hides the tip but keeps the previous matchLists and posts no
            // event.
            if (data.getData() == null || data.getData().isEmpty()) {
                tv_enquity_tip.setVisibility(View.GONE);
                return;
            }
            matchLists = data.getData();
            // Shared through PsimApp.enquityList so observers outside this fragment see the same
            // list.
            PsimApp.enquityList.postValue(matchLists);
            int unUseCount = 0;
            // Counts entries whose status is "2" and skips null entries. For example, statuses 2,
            // 1, 2 give 2, shown as "您有2张未使用的权益>".
            for (Enquity matchInfo : matchLists) {
                if (matchInfo == null) continue;
                if ("2".equals(matchInfo.getStatus())) {//2:是未使用的优惠券
                    unUseCount += 1;
                }
            }
            if (unUseCount <= 0) {
                tv_enquity_tip.setVisibility(View.GONE);
            } else {
                tv_enquity_tip.setVisibility(View.VISIBLE);
                tv_enquity_tip.setText("您有" + unUseCount + "张未使用的权益>");
            }
            UpdateEnquityCountEvent event = new UpdateEnquityCountEvent();
            event.setUnReadCount(unUseCount);
            EventBus.getDefault().post(event);
        } else {
            tv_enquity_tip.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCustomerUnreadEvent(UpdateCustomerUnreadEvent event) {
        if (event != null && event.getCount() > 0) {
            tv_customer_tip.setVisibility(View.VISIBLE);
        } else {
            tv_customer_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the unread count of the customer-service conversation and toggles the dot. The
     * conversation ID is "c2c_" followed by the service account ID.
     */
    public void OnRecvCustomerMsg() {
        // Skips the query once the view or activity is gone, because the callback touches views.
        if (v_info != null && getActivity() != null && !getActivity().isDestroyed()) {
            V2TIMManager.getConversationManager().getConversation("c2c_" + PsimUserInstance.getInstance().getOnlineCustomId(), new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation v2TIMConversation) {
                    // The callback can arrive after the view has been unbound, so both the view
                    // and the result are checked.
                    if (tv_customer_tip == null || v2TIMConversation == null) return;
                    if (v2TIMConversation.getUnreadCount() > 0) {
                        tv_customer_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_customer_tip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int i, String s) {
                }
            });

        }
    }

    /**
     * Re-reads the visibility switches on every return to this tab, so changes made on other
     * screens show up here. The row rules match initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        showActivity = PsimUserInstance.getInstance().isShowActivity();
        showBalance = PsimUserInstance.getInstance().isShowBalance();
        showBean = PsimUserInstance.getInstance().isShowBean();
        if (showBalance)
            ll_balance.setVisibility(View.VISIBLE);
        else
            ll_balance.setVisibility(View.GONE);
        if (showBean)
            ll_bean.setVisibility(View.VISIBLE);
        else
            ll_bean.setVisibility(View.GONE);
        if (!showBean && !showBalance)
            ll_fans.setVisibility(View.VISIBLE);
        else
            ll_fans.setVisibility(View.GONE);
        if (showBean && showBalance)
            ll_follow.setVisibility(View.GONE);
        else
            ll_follow.setVisibility(View.VISIBLE);
        // A full login shows the user block and refreshes user info, coupons and the
        // customer-service unread dot. A visitor sees the login prompt instead, and the VIP row is
        // hidden.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserInfo();
            rl_no_login.setVisibility(View.GONE);
            rl_top_itmes.setVisibility(View.VISIBLE);
            v_info.setVisibility(View.VISIBLE);
            PSimUserRegist rigist = PsimUserInstance.getInstance().getUserinfo();
            // Fills the header from the cached user at once, before getUserInfo returns fresh data
            // through setUserInfo.
            initUserInfo(rigist);
            presenter.getCouponsList();
            OnRecvCustomerMsg();
            // Registers the listener again on each resume of a logged-in user.
            V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                    if (v_info != null && getActivity() != null && !getActivity().isDestroyed()) {
                        // Only custom messages from the online-customer account trigger a recount.
                        // It runs one second later rather than right away.
                        if (sender != null && TextUtils.equals(sender.getUserID(), PsimUserInstance.getInstance().getOnlineCustomId())) {
                            v_info.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OnRecvCustomerMsg();
                                }
                            }, 1000);
                        }
                    }
                }

            });
        } else {
            rl_no_login.setVisibility(View.VISIBLE);
            rl_top_itmes.setVisibility(View.GONE);
            v_info.setVisibility(View.GONE);
            tv_vip.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
        }
        // The coin text is set whether or not the user is logged in. It comes from the cached
        // user's gold, parsed to a long and then formatted.
        tv_coin.setText(PSimUtils.getNumStr(PSimUtils.parseLong(PsimUserInstance.getInstance().getUserinfo().getGold())));
        if (showBalance)
            ll_my_balance.setVisibility(View.VISIBLE);
        else
            ll_my_balance.setVisibility(View.GONE);
        if (showActivity) {
            ll_activity.setVisibility(View.VISIBLE);
            v_line_activity.setVisibility(View.VISIBLE);
        } else {
            ll_activity.setVisibility(View.GONE);
            v_line_activity.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPOrderSuccessEvent(VIPOrderSuccessEvent event) {
        // A VIP purchase can change both the user info and the coupons, so both are reloaded when
        // a token exists.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserInfo();
            presenter.getCouponsList();
        }
    }

    /**
     * Only takes effect if called before initView runs. After that, getUnRead updates the badge.
     */
    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initView, so a destroyed fragment stops receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hidePSimProgress();
        if (signDialog != null && signDialog.isShowing()) {
            // Uses state-loss dismissal, because by onDestroy the state may already be saved and a
            // normal dismiss could throw.
            signDialog.dismissAllowingStateLoss();
            signDialog = null;
        }
    }
}
