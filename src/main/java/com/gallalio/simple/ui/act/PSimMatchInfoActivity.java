/*
 * Shows one match's detail screen: a header with the teams, scores, status and kickoff countdown,
 * a horizontal strip of anchor and video sources, a vote bar, and a tab pager with chat, private
 * chat and web data pages. Match data comes from the presenter in a fixed chain. getRealLives
 * first decides hasRealive, then getMatchInfo delivers setMatchInfo, which redraws the header,
 * rebuilds the source list and builds the tabs while none exist yet. The chain restarts on resume,
 * after a vote and when the countdown ends. IM SDK listeners route live-room group messages to the
 * chat tab and sum conversation unread counts into the private-chat badge. EventBus links the
 * screen with its fragments.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.BindPhoneEvent;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.OpenVipDialog;
import com.gallalio.simple.dialog.PSimBindPhoneDialog;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.eventbus.UpdateCustomerUnreadEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimLiveCategory;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimMatchVot;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.model.entity.PSimVideoPlayBackBean;
import com.gallalio.simple.model.entity.PsimMatchSource;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimMatchSourceAdapter;
import com.gallalio.simple.ui.adapter.PSimTabFragmentAdapter;
import com.gallalio.simple.ui.fragment.PSimChatFragment;
import com.gallalio.simple.ui.fragment.PSimLiveFragment;
import com.gallalio.simple.ui.fragment.PSimPrivateChatFragment;
import com.gallalio.simple.ui.fragment.PSimQuizFragment;
import com.gallalio.simple.ui.fragment.PSimWebFragment;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimMarqueeTextView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view (PSimHomeContract.View), so replies such as setMatchInfo,
 * votRaceTeam, attentMatch, getRealLives and setLiveChat land here. It is also the click listener
 * for every header button that initViews wires up.
 */
public class PSimMatchInfoActivity extends PSimBaseActivity<PSimHomePresenter> implements View.OnClickListener, PSimHomeContract.View {

    /**
     * Adapter for rv_anchor. initData hands it the sources list, setMatchInfo submits that list
     * again after each rebuild, and the item click handler reads sources by position.
     */
    PSimMatchSourceAdapter matchSourceAdapter;
    @BindView(R.id.foot_score_quater)
    TextView foot_score_quater;
    @BindView(R.id.lin_announcement)
    View linAnnouncement;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    /**
     * Room id read from the intent. For basketball, initViews gives it a "basketball_" prefix.
     */
    private String matchroomID;
    @BindView(R.id.matcg_name_tv)
    TextView tv_league_name;
    @BindView(R.id.rl_top)
    ImageView rlTop;
    @BindView(R.id.leftteam_iv)
    CircleImageView leftteam_iv;
    @BindView(R.id.hometeam_iv)
    CircleImageView hometeam_iv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.awayteam_iv)
    CircleImageView awayteam_iv;
    @BindView(R.id.rightteam_iv)
    CircleImageView rightteam_iv;
    @BindView(R.id.leftteam_tv)
    PsimMarqueeTextView leftteam_tv;
    @BindView(R.id.hometeam_tv)
    TextView hometeam_tv;
    @BindView(R.id.awayteam_tv)
    TextView awayteam_tv;
    @BindView(R.id.bsket_score_ays)
    TextView bsket_score_ays;
    @BindView(R.id.start_time_tv)
    TextView start_time_tv;
    @BindView(R.id.tv_weather)
    PsimMarqueeTextView tv_weather;
    /**
     * Share text built by getVideoTitle on each setMatchInfo. The share dialog uses it as its
     * content, so it is empty until match info arrives.
     */
    private String title = "";
    @BindView(R.id.match_status)
    TextView tv_match_status;
    @BindView(R.id.v_anchor)
    View v_anchor;
    @BindView(R.id.v_dj)
    View v_dj;
    @BindView(R.id.v_top)
    View v_top;
    /**
     * True when the match is a replay. It is set from the intent's video_type and, for esports,
     * from the first video's type in setMatchInfo. It decides the strip's side margins, the arrow
     * threshold, whether videos are listed at all, and it is passed to the player screen.
     */
    private boolean isPlayBack = false;
    @BindView(R.id.iv_right)
    View iv_right;
    @BindView(R.id.iv_left)
    View iv_left;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.rightteam_tv)
    PsimMarqueeTextView rightteam_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.attent_iv)
    ImageView attent_iv;
    @BindView(R.id.kickoff_time_tv)
    TextView kickoff_time_tv;
    /**
     * Tab fragments. initPage creates each one at most once and adds it to mFragments together
     * with its title in categories.
     */
    private PSimLiveFragment liveFragment;
    private PSimQuizFragment quizFragment;
    private PSimWebFragment rankFragment;
    private PSimWebFragment arrayFragment;
    private PSimWebFragment analyzeFragment;
    private PSimWebFragment indexFragment;
    private PSimWebFragment outsFragment;
    private PSimWebFragment esDataFragment;
    /**
     * Pages for viewPager, kept index-aligned with categories because initPage appends a fragment
     * and its title together. mFragments.indexOf(fragment) is therefore also that tab's index,
     * which updateNavigator and onOpenChatEvent rely on.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Per-period scores taken from the match data. These raw lists feed %d format strings in
     * handleBasQutartScore, so their items must be integral boxed numbers.
     */
    ArrayList homeScoreArr = new ArrayList();
    ArrayList awayScoreArr = new ArrayList();
    /**
     * Follow state, "1" when followed and "0" otherwise. onClick sends its opposite to the
     * presenter, and attentMatch flips it once the reply arrives.
     */
    String attentStatus = "0";
    @BindView(R.id.tv_ahead_home)
    TextView tv_ahead_home;
    @BindView(R.id.tv_ahead_away)
    TextView tv_ahead_away;
    @BindView(R.id.tv_home_score)
    TextView tv_home_score;
    @BindView(R.id.tv_away_score)
    TextView tv_away_score;
    @BindView(R.id.v_like)
    View v_like;

    @BindView(R.id.v_like_left)
    View v_like_left;
    @BindView(R.id.v_like_right)
    View v_like_right;
    @BindView(R.id.tv_left_result)
    TextView tv_left_result;
    @BindView(R.id.tv_right_result)
    TextView tv_right_result;
    /**
     * Items for rv_anchor: anchors first, then videos. handleVideoSource clears and refills it on
     * every setMatchInfo.
     */
    ArrayList sources = new ArrayList();
    /**
     * When true, team icons load the country logo instead of the club logo.
     */
    private boolean mIsWorldCup = false;

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Kickoff countdown. startCountdown replaces it on each run, and onDestroy cancels it.
     */
    private CountDownTimer notifySchedulTimer;

    /**
     * Sport code: 1 football, 2 basketball, 3 esports. A code of 0 or above 3 is remapped to 3
     * whenever the match has a positive esports sub id.
     */
    private int sportId = 0;
    /**
     * Esports sub-sport id, 0 when the match has no esports block. It is sent with follow and
     * match-info requests and picks the header background and the data-tab URL.
     */
    private int sub_sport_Id = 0;
    private String matchId = "";
    @BindView(R.id.rv_anchor)
    RecyclerView rv_anchor;
    @BindView(R.id.ll_down_apk)
    View llDownApk;
    @BindView(R.id.iv_left_button_icon)
    ImageView ivLeftButtonIcon;
    @BindView(R.id.tv_left_btn_text)
    TextView tvLeftBtnText;
    @BindView(R.id.ll_get_gift)
    View llGetGift;
    @BindView(R.id.iv_right_button_icon)
    ImageView ivRightButtonIcon;
    @BindView(R.id.tv_right_btn_text)
    TextView tvRightBtnText;

    /**
     * Unread count behind the private-chat tab's red dot. initTab's title views and
     * updateNavigator both read it.
     */
    private int unReadPrivateMsgCount = 0;

    /**
     * Whether the last getRealLives reply listed live rooms. initPage adds the anchor tab only
     * when this is true, and it is passed to the player screen.
     */
    private boolean hasRealive = false;

    private PSimPrivateChatFragment privateChatFragment;

    /**
     * Last live-chat reply from the presenter. onOpenChatEvent needs its operator user before an
     * agent chat may open.
     */
    private PSimChatResponse liveChatResponse;

    /**
     * Banned user ids as strings. initPage replaces it with the room's list, and Banuser events
     * add to it.
     */
    private List<String> blackList = new ArrayList<>();

    /**
     * Current match. It starts as the intent's MatchList and is replaced by each setMatchInfo.
     */
    private PSimMatchList matchList;
    @BindView(R.id.iv_match_share)
    ImageView iv_match_share;
    @BindView(R.id.v_menu)
    View v_menu;

    /**
     * Cached in initViews. When true, ordinary group conversations count toward the private-chat
     * badge.
     */
    boolean isGroupChatShown;
    private PSimChatFragment chatFragment;
    //直播间群消息监听
    V2TIMSimpleMsgListener simpleMsgListener;//自定义消息监听
    /**
     * IM group id of the live room, "LIVEROOM_" plus the anchor id. It stays empty until the chat
     * tab is built, filters incoming group messages, and is quit in onDestroy.
     */
    private String gid = "";
    @BindView(R.id.bas_score_per_quarter_home)
    TextView bas_score_per_quarter_home;
    @BindView(R.id.bas_score_per_quarter_away)
    TextView bas_score_per_quarter_away;
    /**
     * Tab titles, index-aligned with mFragments.
     */
    ArrayList<PSimLiveCategory> categories = new ArrayList<>();
    @BindView(R.id.iv_left_rsh)
    ImageView iv_left_rsh;
    @BindView(R.id.iv_left_xl)
    ImageView iv_left_xl;
    @BindView(R.id.iv_left_dl)
    ImageView iv_left_dl;
    @BindView(R.id.iv_left_zz)
    ImageView iv_left_zz;
    @BindView(R.id.iv_left_bjk)
    ImageView iv_left_bjk;
    @BindView(R.id.iv_left_tower1)
    ImageView iv_left_tower1;
    @BindView(R.id.iv_left_blood)
    ImageView iv_left_blood;
    @BindView(R.id.iv_left_win5)
    ImageView iv_left_win5;
    @BindView(R.id.iv_left_win10)
    ImageView iv_left_win10;
    @BindView(R.id.iv_left_wr1)
    ImageView iv_left_wr1;
    @BindView(R.id.iv_left_wr2)
    ImageView iv_left_wr2;
    @BindView(R.id.iv_left_kill5)
    ImageView iv_left_kill5;
    @BindView(R.id.iv_left_kill10)
    ImageView iv_left_kill10;

    @BindView(R.id.iv_right_rsh)
    ImageView iv_right_rsh;
    @BindView(R.id.iv_right_xl)
    ImageView iv_right_xl;
    @BindView(R.id.iv_right_dl)
    ImageView iv_right_dl;
    @BindView(R.id.iv_right_zz)
    ImageView iv_right_zz;
    @BindView(R.id.iv_right_bjk)
    ImageView iv_right_bjk;
    @BindView(R.id.iv_right_tower1)
    ImageView iv_right_tower1;
    @BindView(R.id.iv_right_blood)
    ImageView iv_right_blood;
    @BindView(R.id.iv_right_win5)
    ImageView iv_right_win5;
    @BindView(R.id.iv_right_win10)
    ImageView iv_right_win10;
    @BindView(R.id.iv_right_wr1)
    ImageView iv_right_wr1;
    @BindView(R.id.iv_right_wr2)
    ImageView iv_right_wr2;
    @BindView(R.id.iv_right_kill5)
    ImageView iv_right_kill5;
    @BindView(R.id.iv_right_kill10)
    ImageView iv_right_kill10;

    @BindView(R.id.ll_right)
    View ll_right;

    /**
     * Created once by initConversationListen and removed and cleared in onDestroy.
     */
    private V2TIMConversationListener v2TIMConversationListener;

    /**
     * Builds the listener only on the first call but registers it on every call. initPage calls
     * this only while creating the private-chat fragment, so it is added once. Each new
     * conversation triggers a full unread recount.
     */
    private void initConversationListen() {
        if (v2TIMConversationListener == null) {
            v2TIMConversationListener = new V2TIMConversationListener() {
                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {
                    super.onNewConversation(conversationList);
                    fetchConversations();
                }
            };
        }
        V2TIMManager.getConversationManager().addConversationListener(v2TIMConversationListener);
    }

    private void fetchConversations() {
        // Requests the whole list in one call, from sequence 0 with the largest possible count.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // The callback can arrive after the screen has closed; in that case no field or
                // view is touched.
                if (!isFinishing() && !isDestroyed()) {
                    if (v2TIMConversationResult != null) {
                        v2TIMConversationResult.getNextSeq();
                        List<V2TIMConversation> v2TIMConversationList = v2TIMConversationResult.getConversationList();
                        // sysCount is never changed below, so the posted event always carries -1
                        // as the system unread count.
                        int count = 0, sysCount = -1, customerCount = -1;
                        //筛选自己的客服会话
                        for (V2TIMConversation conversation : v2TIMConversationList) {
                            // The customer-service conversation's unread count is published on its
                            // own through UpdateCustomerUnreadEvent. The C2C test further down
                            // keeps it out of count.
                            if (TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID())) {
                                customerCount = conversation.getUnreadCount();
                                UpdateCustomerUnreadEvent updateCustomerUnreadEvent = new UpdateCustomerUnreadEvent();
                                updateCustomerUnreadEvent.setCount(customerCount);
                                EventBus.getDefault().post(updateCustomerUnreadEvent);
                            }
                            // Conversations whose show name is the broadcast or administrator id
                            // are never counted.
                            if (TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName()) || TextUtils.equals(PSimImUserId.ADMINISTRATOR, conversation.getShowName())) {
                                continue;
                            }
                            //消息免打扰不统计
                            if (conversation.getRecvOpt() == 2) {
                                continue;
                            }
                            // Groups count only when group chat is shown and the group id holds
                            // neither the anchor-fan nor the live-room prefix. C2C chats count
                            // unless they are the customer-service chat. Example: a C2C chat with
                            // 3 unread, a plain group with 2 and group chat shown, and customer
                            // service with 5 give count 5 plus a separate customer event of 5.
                            if (isGroupChatShown && conversation.getType() == V2TIMConversation.V2TIM_GROUP
                                    && !conversation.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX)
                                    && !conversation.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX)) {
                                count += conversation.getUnreadCount();
                            } else if (conversation.getType() == V2TIMConversation.V2TIM_C2C
                                    && !TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID())) {
                                count += conversation.getUnreadCount();
                            }
                        }
                        unReadPrivateMsgCount = count;
                        PSimUpdateUnReadMsgEvent event = new PSimUpdateUnReadMsgEvent();
                        event.setUnReadCount(count);
                        event.setUnsysReadCount(sysCount);
                        // Calls the subscriber method directly rather than posting through
                        // EventBus; it stores the count and redraws the badge.
                        UpdateUnReadMsgEvent(event);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_matchinfo_psim;
    }

    /**
     * Reads the intent and the user config into fields and wires up the header. sportId, matchId,
     * matchList and isPlayBack set here feed the presenter requests and initData's margin choice.
     */
    @Override
    protected void initViews() {
        isGroupChatShown = PsimUserInstance.getInstance().isShowGroupChat();
        // Pads the top bar by the status-bar height so its content sits below the transparent
        // status bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            v_top.setPadding(0, statusBarHeight, 0, 0);
        }
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        ImmersionBar.hideStatusBar(getWindow());
        // EventBus throws if the same subscriber registers twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created and attached here. Every later request in this class goes
        // through it, starting with the user info load.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        mPresenter.getUserInfo();

        hideBaseTitle(true);

        Intent intent = getIntent();
        matchroomID = intent.getStringExtra("matchroomID");
        // getExtras() must not be null, so the screen has to be started with extras.
        if (intent.getExtras().containsKey("match_id")) {
            this.matchId = intent.getStringExtra("match_id");
        }
        if (intent.getExtras().containsKey("sport_id")) {
            this.sportId = intent.getIntExtra("sport_id", 0);
        }
        if (intent.getExtras().containsKey("MatchList")) {
            matchList = (PSimMatchList) intent.getSerializableExtra("MatchList");

        }
        if (matchList != null && matchList.getRoom_anchor() != null) {

        }
        if (matchList != null) {
            // Example: sport_id 0 with esports sub id 102 becomes sportId 3, while sport_id 2
            // stays 2 whatever the sub id.
            sportId = matchList.getSport_id();
            if (matchList.getEsports() != null)
                sub_sport_Id = matchList.getEsports().getSub_sport_id();
            //如果是电竞的，则需要重新赋值sportId为3
            if ((sportId == 0 || sportId > 3)) {
                if (matchList.getEsports() != null) {
                    if (matchList.getEsports().getSub_sport_id() > 0) {
                        this.sportId = 3;
                    }
                }
            }
            matchId = matchList.getId();
            // The intent's video_type decides replay mode here; setMatchInfo may change it later
            // for esports.
            isPlayBack = TextUtils.equals("playback", matchList.getVideo_type());
            mIsWorldCup = matchList.isWorldCup();
            // Kickoff text uses time when it is positive and falls back to match_time, both passed
            // through javaTimeStamp2phpTimeStamp.
            if (matchList.getTime() > 0) {
                start_time_tv.setText(PsimDateUtil.allTimeToString(PsimDateUtil.javaTimeStamp2phpTimeStamp(matchList.getTime())) + " 开赛");
            } else {
                start_time_tv.setText(PsimDateUtil.allTimeToString(PsimDateUtil.javaTimeStamp2phpTimeStamp(matchList.getMatch_time())) + " 开赛");
            }
        }
        // The contains check adds the prefix only once, so repeated calls cannot stack it.
        // matchroomID must be non-null for basketball.
        if (sportId == 2) {
            if (!matchroomID.contains("basketball_"))
                this.matchroomID = "basketball_" + matchroomID;
            rlTop.setVisibility(View.VISIBLE);
            rlTop.setBackgroundResource(R.mipmap.match_info_bg_basketball_psim);
        } else if (sportId == 1) {
            rlTop.setVisibility(View.VISIBLE);
            rlTop.setBackgroundResource(R.mipmap.match_info_bg_football_psim);
        } else if (matchList != null && matchList.getEsports() != null) {
            if (matchList.getEsports().getSub_sport_id() == 101) {
                rlTop.setVisibility(View.VISIBLE);
                rlTop.setBackgroundResource(R.mipmap.bg_match_lol);
            } else if (matchList.getEsports().getSub_sport_id() == 102) {
                rlTop.setVisibility(View.VISIBLE);
                rlTop.setBackgroundResource(R.mipmap.bg_match_csgo);
            } else if (matchList.getEsports().getSub_sport_id() == 103) {
                rlTop.setVisibility(View.VISIBLE);
                rlTop.setBackgroundResource(R.mipmap.bg_match_dota);
            } else if (matchList.getEsports().getSub_sport_id() == 106) {
                rlTop.setVisibility(View.VISIBLE);
                rlTop.setBackgroundResource(R.mipmap.bg_match_kog);
            }
        }
        // Esports never show the vote bar; setMatchVot also checks sportId before showing it.
        if (sportId == 3) {
            v_like.setVisibility(View.GONE);
        }
        //赛事公告
        if (PsimUserInstance.getInstance().getUserConfig() != null && TextUtils.isEmpty(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_score_announcement())) {
            // The announcement row is hidden when config exists but holds no announcement. Without
            // any config the layout's default stays.
            linAnnouncement.setVisibility(View.GONE);
        } else if (PsimUserInstance.getInstance().getUserConfig() != null) {
            String announcement = PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_score_announcement();
            // A text that is exactly "<br>" is not rendered. Otherwise the text is parsed as
            // legacy-mode HTML, links become tappable, and the tap highlight is transparent.
            if (linAnnouncement != null && !TextUtils.isEmpty(announcement) && !TextUtils.equals(announcement, "<br>")) {
                tvAnnouncement.setHighlightColor(Color.TRANSPARENT);
                tvAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
                tvAnnouncement.setText(HtmlCompat.fromHtml(announcement, HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                //设置超文本的链接
                PSimUtils.setUrlColor(announcement, tvAnnouncement);
            }
        }
//设置左右按钮点击事件
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        v_like_left.setOnClickListener(this);
        v_like_right.setOnClickListener(this);
        llDownApk.setOnClickListener(this);
        llGetGift.setOnClickListener(this);
        iv_match_share.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        attent_iv.setOnClickListener(this);
        // Each extra button shows only when its config flag allows it. Its icon URL and label then
        // come from the same config, which must be present whenever the flag is true.
        if (PsimUserInstance.getInstance().isShowRoomRightBtn()) {
            llGetGift.setVisibility(View.VISIBLE);
            Glide.with(context).load(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_right_button_icon()).into(ivRightButtonIcon);
            tvRightBtnText.setText(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_right_button_text());
        } else {
            llGetGift.setVisibility(View.GONE);
        }
        if (PsimUserInstance.getInstance().isShowRoomLeftBtn()) {
            llDownApk.setVisibility(View.VISIBLE);
            Glide.with(context).load(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_left_button_icon()).into(ivLeftButtonIcon);
            tvLeftBtnText.setText(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_left_button_text());
        } else {
            llDownApk.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up the horizontal source strip and its click handling. The adapter is given the same
     * sources list that handleVideoSource later refills.
     */
    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_anchor.setLayoutManager(layoutManager);
        matchSourceAdapter = new PSimMatchSourceAdapter();
        matchSourceAdapter.submitList(sources);
        matchSourceAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Visitors who are not logged in only get a toast, and nothing opens.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            if (matchList != null) {
                PsimMatchSource bean = (PsimMatchSource) sources.get(position);
                if (bean != null) {
                    //数据统计
                    if (bean.getVideo() != null && "1".equals(PsimUserInstance.getInstance().getUserConfig().getConfig().getSwitch_live_popularity_stats())) {
                        // Counts a unique visit for the chosen video only when the
                        // popularity-stats switch is "1". This runs before the VIP check, so a
                        // play that is blocked is still counted.
                        mPresenter.increaseUniqueVistor(sportId, sub_sport_Id, matchId,
                                bean.getVideo().getType_name(),
                                bean.getVideo().getSource(), bean.getVideo().getType_name_nth(),
                                bean.getVideo().getUrl());
                    }
                    PSimVideoPlayBackBean playBackBean = bean.getVideo();
                    // && binds tighter than ||, so the VIP check applies in two cases. The first
                    // is a replay video while replay VIP is on. The second is a live video whose
                    // source is "wa", "waf" or "na" with its matching flag on, where "na" splits
                    // on isEsports. Anchor items carry no video and skip the check.
                    if (playBackBean != null && "playback".equals(playBackBean.getType())
                            && PsimUserInstance.getInstance().isShowPlaybackVideoVip()
                            //电竞回放、电竞直播、非电竞回放、非电竞直播视频特殊处理
                            || playBackBean != null && "live".equals(playBackBean.getType()) && ("wa".equals(playBackBean.getSource()) && PsimUserInstance.getInstance().isShowWaleVideoVip()
                            || "waf".equals(playBackBean.getSource()) && PsimUserInstance.getInstance().isShowWaleFreeVideoVip()
                            || "na".equals(playBackBean.getSource()) && playBackBean.isEsports() && PsimUserInstance.getInstance().isShowDJNamiVideoVip()
                            || "na".equals(playBackBean.getSource()) && !playBackBean.isEsports() && PsimUserInstance.getInstance().isShowNamiVideoVip())) {
                        // Blocks only items marked vipOnly, and only for users at VIP level 0 or
                        // below. handleVideoSource marks every video item vipOnly.
                        if (bean.isVipOnly() && PsimUserInstance.getInstance().getUserinfo().getVip_level() <= 0) {
                            OpenVipDialog dialog = OpenVipDialog.newInstance();
                            dialog.setFillWidth(false);
                            dialog.setOnBtnClick(new OpenVipDialog.OnBtnClick() {
                                @Override
                                public void onOpen() {
                                    dialog.dismiss();
                                    // Buying VIP needs a bound phone; without one the user gets a
                                    // toast and is sent to the bind-phone screen.
                                    if (PsimUserInstance.getInstance().isHasMobile()) {
                                        startActivity(new Intent(PSimMatchInfoActivity.this, PSimVIPCenterActivity.class));
                                    } else {
                                        PsimToastUtils.showT("开通VIP前请先绑定手机号");
                                        startActivity(new Intent(context, PSimBindPhoneActivity.class));
                                    }
                                }

                                @Override
                                public void onContact() {
                                    dialog.dismiss();
                                    startActivity(new Intent(PSimMatchInfoActivity.this, PSimChannelExclusiveActivity.class));
                                }

                                @Override
                                public void onFillWidth(boolean isFill) {
                                    // The dialog reports its width mode, and the strip's side
                                    // margins follow it: 30dp on each side when filled, none
                                    // otherwise.
                                    if (isFill) {
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv_anchor.getLayoutParams();
                                        layoutParams.leftMargin = DpUtils.dp2px(30, PSimMatchInfoActivity.this);
                                        layoutParams.rightMargin = DpUtils.dp2px(30, PSimMatchInfoActivity.this);
                                        rv_anchor.setLayoutParams(layoutParams);
                                    } else {
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv_anchor.getLayoutParams();
                                        layoutParams.leftMargin = 0;
                                        layoutParams.rightMargin = 0;
                                        rv_anchor.setLayoutParams(layoutParams);
                                    }

                                }
                            });
                            // Any exception from showing the dialog is only logged. The return
                            // below still ends the click, so nothing plays.
                            try {
                                dialog.show(getSupportFragmentManager());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    //跳转房间
                    if (bean.getAnchor() != null) {
                        // An anchor item opens the player with the anchor's live room only while
                        // that room exists. Otherwise a rest toast shows and nothing opens.
                        if (bean.getHotLive() != null) {
                            EventBus.getDefault().post(new LiveItemCliclEvent());
                            startActivity(new Intent(this, PSimPlayerActivity.class)
                                    .putExtra("studio_info", bean.getHotLive())
                                    .putExtra("hasRealive", hasRealive)
                                    .putExtra("gidFromMatchinfo", gid));
                        } else {
                            PsimToastUtils.showT("当前主播正在休息");
                            return;
                        }
                    } else if (bean.getVideo() != null) {
                        // A video item opens the player with room id "matchroom_" plus matchId,
                        // the chosen video, the whole match, the replay flag and the live-room
                        // group id.
                        EventBus.getDefault().post(new LiveItemCliclEvent());
                        startActivity(new Intent(this, PSimPlayerActivity.class)
                                .putExtra("matchroomID", "matchroom_" + matchId)
                                .putExtra("isPlayBack", isPlayBack)
                                .putExtra("hasRealive", hasRealive)
                                .putExtra("selectVideo", bean.getVideo())
                                .putExtra("MatchList", matchList)
                                .putExtra("gidFromMatchinfo", gid));
                    }
                }
            }
        });
        rv_anchor.setAdapter(matchSourceAdapter);

        //去掉默认的左右间距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv_anchor.getLayoutParams();
        // Replay lists run edge to edge, while live lists keep 30dp on each side. The VIP dialog's
        // onFillWidth may change these margins later.
        if (isPlayBack) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = DpUtils.dp2px(30, this);
            layoutParams.rightMargin = DpUtils.dp2px(30, this);
        }
        rv_anchor.setLayoutParams(layoutParams);
    }

    /**
     * Shows the bind-phone dialog only for users without a phone; users who have one just see the
     * event's message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEvent(BindPhoneEvent event) {
        if (!PsimUserInstance.getInstance().isHasMobile()) {
            PSimBindPhoneDialog.newInstance(event.getErrMsg()).show(getSupportFragmentManager(), "bindPhone");
        } else {
            PsimToastUtils.showT(event.getErrMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // isFastClick() drops rapid repeat taps before any case runs.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.attent_iv:
                //关注比赛
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    return;
                }
                // Sends the opposite of the current state. The sub id goes as text, "0" for
                // non-esports matches. Visitors who are not logged in are ignored.
                if (TextUtils.equals(attentStatus, "0")) {
                    mPresenter.attentMatch(matchId, sportId, "1", sub_sport_Id + "");
                } else {
                    mPresenter.attentMatch(matchId, sportId, "0", sub_sport_Id + "");
                }

                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.iv_right:
                // The arrows jump straight to the last or first item rather than paging. Both need
                // a non-empty source list.
                if (rv_anchor != null && sources != null && !sources.isEmpty()) {
                    rv_anchor.scrollToPosition(matchSourceAdapter.getItems().size() - 1);
                }
                break;
            case R.id.iv_left:
                if (rv_anchor != null && sources != null && !sources.isEmpty()) {
                    rv_anchor.scrollToPosition(0);
                }
                break;
            case R.id.v_like_left:
                // The left bar votes "home" and the right bar "away", with sportId sent as text.
                // setMatchVot enables the bars only before or during the match.
                if (mPresenter != null)
                    mPresenter.votRaceTeam(sportId + "", matchId, "home");
                break;
            case R.id.v_like_right:
                if (mPresenter != null)
                    mPresenter.votRaceTeam(sportId + "", matchId, "away");
                break;
            case R.id.ll_down_apk:
                if (PsimUserInstance.getInstance().getUserConfig() == null) {
                    return;
                }
                String apkUrl = PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_left_button_link();
                // The configured link gets the stored "psim_channel" value applied by
                // getChannelUrl before it opens in a web page.
                String apkUrl1 = PsimMatchUtils.getChannelUrl(apkUrl, SPUtils.getInstance().getString("psim_channel"));
                PSimUtils.openWebPage(apkUrl1, this);

                break;
            case R.id.ll_get_gift:
                if (PsimUserInstance.getInstance().getUserConfig() == null) {
                    return;
                }
                String giftUrl = PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_right_button_link();
                String giftUrl1 = PsimMatchUtils.getChannelUrl(giftUrl, SPUtils.getInstance().getString("psim_channel"));
                PSimUtils.openWebPage(giftUrl1, this);
                break;
            case R.id.iv_match_share:

                if (PsimUserInstance.getInstance().getUserConfig() == null) {
                    return;
                }
                // The dialog is shown first and filled afterwards with the configured
                // download-page URL, the title from getVideoTitle, type "1" and matchId. The
                // content is empty until match info has arrived.
                PSimShareDialog.Builder builder = new PSimShareDialog.Builder(context);
                builder.create().show();
                builder.setShare_url(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url());
                builder.showBottom2(false);
                builder.setTitle(getString(R.string.live_recommend));
                builder.setContent(title);
                builder.showWechatAndQQ(true);
                builder.hideCollect();
                builder.setType("1");
                builder.setId(matchId);
        }
    }

    /**
     * Tears down what setup added before super.onDestroy(). It quits the room group, removes both
     * IM listeners, unregisters from EventBus, hides any progress and cancels the countdown.
     * Listeners left registered would let the SDK call back into a finished activity.
     */
    @Override
    protected void onDestroy() {
        //退出聊天室
        if (!TextUtils.isEmpty(gid)) {
            // A null callback means the quit result is ignored. No quit is attempted when no chat
            // tab was ever built.
            V2TIMManager.getInstance().quitGroup(gid, null);
        }
        removeMessageListener();
        if (v2TIMConversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(v2TIMConversationListener);
            v2TIMConversationListener = null;
        }
        EventBus.getDefault().unregister(this);
        super.hidePSimProgress();
        if (notifySchedulTimer != null) {
            notifySchedulTimer.cancel();
            notifySchedulTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Presenter errors only hide the progress indicator; no message is shown here.
     */
    @Override
    public void onErrOcurred(Throwable throwable) {
        super.hidePSimProgress();
    }

    //处理直播间自定义事件
    private void dealLiveRoomEvent(String liveroomupdate) {
        // Handles room control events keyed by the JSON "Action" field. Null, unparsable or
        // action-less input does nothing, and unknown actions are ignored.
        if (liveroomupdate != null) { //若会议室事件为空则直接返回，不做处理
            JSONObject jsonObject = JSON.parseObject(liveroomupdate);
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("Action"))) {
                return;
            }
            switch (jsonObject.getString("Action")) {
                case "clearChatList": //清屏
                    if (chatFragment != null) {
                        chatFragment.clearChat();
                    }
                    break;
                // Reads the user id from Data.ban.user.id. The id is added to the block list once,
                // as a string, but that user's messages are removed from the chat every time. A
                // missing level throws and is only logged.
                case "Banuser":
                    try {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONObject ban = data.getJSONObject("ban");
                        JSONObject user = ban.getJSONObject("user");
                        long userBusinessID = user.getLong("id");
                        if (!blackList.contains(userBusinessID + "")) {
                            blackList.add(userBusinessID + "");
                            if (chatFragment != null) {
                                chatFragment.setBlackList(blackList);
                            }
                        }
                        if (chatFragment != null) {
                            chatFragment.delBanUserMessage(String.valueOf(userBusinessID));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "RoomNotification":
                    // A set-manager or cancel-manager notice changes chatFragment.is_manager only
                    // when the notified user's id, as a string, equals the current user's id.
                    PSimCustomMessage customMessage = new Gson().fromJson(liveroomupdate, PSimCustomMessage.class);
                    if (customMessage != null && customMessage.getData() != null && customMessage.getData().getNotify() != null) {
                        if (TextUtils.equals(customMessage.getData().getNotify().getType(), "RoomNotifyTypeSetManager")) {
                            if (chatFragment != null && TextUtils.equals(customMessage.getData().getNotify().getUser().getId() + "", PsimUserInstance.getInstance().getUserinfo().getId())) {
                                chatFragment.is_manager = true;
                            }
                        } else if (TextUtils.equals(customMessage.getData().getNotify().getType(), "RoomNotifyTypeCancelManager")) {
                            if (chatFragment != null && TextUtils.equals(customMessage.getData().getNotify().getUser().getId() + "", PsimUserInstance.getInstance().getUserinfo().getId())) {
                                chatFragment.is_manager = false;
                            }
                        }
                    }
                    break;
            }
        }
    }

    //自定义消息监听
    private void getMessageListener() {
        // Registers the listener only if it exists; initTimMessageListener calls this right after
        // creating one.
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
        }
    }

    //自定义消息监听
    private void removeMessageListener() {
        try {
            // Cleared after removal, so a second call does nothing. Errors from the SDK are only
            // logged.
            if (simpleMsgListener != null) {
                V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
                simpleMsgListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share title and, as a side effect, writes "cup stage" into tv_league_name.
     * Example: cup short name X, home A and away B give "X AVSB". It returns "" without a match or
     * when either team name is empty. Football and other non-basketball sports read getStage(),
     * which must be non-null.
     */
    private String getVideoTitle() {


        if (matchList == null) {
            return "";
        }

        String stageName = "";
        String name = "";
        if (sportId == 1) {//足球
            // The football stage is the round number, as "第N轮", when it is positive, and otherwise
            // the stage's Chinese name.
            if (matchList.getStage().getRound_count() > 0) {
                stageName = "第" + matchList.getStage().getRound_count() + "轮";
            } else if (!TextUtils.isEmpty(matchList.getStage().getName_zh())) {
                stageName = matchList.getStage().getName_zh();
            }
        } else if (sportId == 2) {//篮球
            int kind = matchList.getKind();
            // Basketball kinds 1 to 6 map to fixed stage labels; any other kind leaves the stage
            // empty.
            switch (kind) {
                case 1:
                    stageName = "常规赛";
                    break;
                case 2:
                    stageName = "季后赛";
                    break;
                case 3:
                    stageName = "季前赛";
                    break;
                case 4:
                    stageName = "全明星";
                    break;
                case 5:
                    stageName = "杯赛";
                    break;
                case 6:
                    stageName = "附加赛";
                    break;
            }
        } else { //其他
            if (!TextUtils.isEmpty(matchList.getStage().getName_zh())) {
                stageName = matchList.getStage().getName_zh();
            }
        }

        String titleSuffix = stageName;

        //赛事
        String cupName = "";
        // The cup name tries the short Chinese name, then the full Chinese name, then the English
        // name.
        if (matchList.getMatchevent() != null) {
            if (TextUtils.isEmpty(matchList.getMatchevent().getShort_name_zh())) {
                cupName = matchList.getMatchevent().getName_zh();
            } else {
                cupName = matchList.getMatchevent().getShort_name_zh();
            }
            if (TextUtils.isEmpty(cupName) && !TextUtils.isEmpty(matchList.getMatchevent().getName_en())) {
                cupName = matchList.getMatchevent().getName_en();
            }
        }

        String titlePre = cupName;
        // The league label is written even when the method returns "" below, so it updates with
        // every match-info reply.
        tv_league_name.setText(titlePre + " " + titleSuffix);
        //主队
        String homeTeamName = "";
        if (matchList.getHometeam() != null) {
            if (TextUtils.isEmpty(matchList.getHometeam().getShort_name_zh())) {
                homeTeamName = matchList.getHometeam().getName_zh();
            } else {
                homeTeamName = matchList.getHometeam().getShort_name_zh();
            }
        }
        //客队
        String awayTeamName = "";
        if (matchList.getAwayteam() != null) {
            if (TextUtils.isEmpty(matchList.getAwayteam().getShort_name_zh())) {
                awayTeamName = matchList.getAwayteam().getName_zh();
            } else {
                awayTeamName = matchList.getAwayteam().getShort_name_zh();
            }
        }

        // Without both team names there is no title, so the share content stays empty.
        if (TextUtils.isEmpty(homeTeamName) || TextUtils.isEmpty(awayTeamName)) {
            return "";
        }
        if (TextUtils.isEmpty(titlePre)) {
            name = String.format("%sVS%s", homeTeamName, awayTeamName);
        } else {
            name = String.format("%s %sVS%s", titlePre, homeTeamName, awayTeamName);
        }
        return name;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenChatEvent(OpenChatEvent event) {
        // Acts only on events of fromType "1", and only while the private-chat tab exists. Agent
        // chats also need a live-chat reply that carries an operator user.
        if (viewPager == null || privateChatFragment == null || mFragments == null || !mFragments.contains(privateChatFragment) ||
                !"1".equals(event.getFromType())) {
            return;
        }
        if (event.isAgentChat() && (liveChatResponse == null || liveChatResponse.getData() == null || liveChatResponse.getData().getOper() == null || liveChatResponse.getData().getOper().getUser() == null)) {
            return;
        }
        // A tab not made yet registers for events only as the pager makes it: hand it the event.
        boolean unregistered = !EventBus.getDefault().isRegistered(privateChatFragment);
        viewPager.setCurrentItem(mFragments.indexOf(privateChatFragment));
        if (unregistered) privateChatFragment.onOpenChatEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateUnReadMsgEvent(PSimUpdateUnReadMsgEvent event) {
        // Stores the new unread count and redraws the private-chat tab badge.
        unReadPrivateMsgCount = event.getUnReadCount();
        updateNavigator();
    }

    //刷新"私聊"标签的未读红点
    private void updateNavigator() {
        // Finds the private-chat tab by its fragment's index, which equals its tab index, and adds
        // or drops the red dot. getTitleView builds a fresh view on each call and already applies
        // the same badge rule. notifyDataSetChanged asks the navigator to refresh its titles with
        // the current count.
        if (commonNavigatorAdapter != null && !mFragments.isEmpty() && mFragments.contains(privateChatFragment)) {
            BadgePagerTitleView titleView = (BadgePagerTitleView) commonNavigatorAdapter.getTitleView(context, mFragments.indexOf(privateChatFragment));
            if (titleView != null) {
                SimplePagerTitleView innerTitleView = (SimplePagerTitleView) titleView.getInnerPagerTitleView();
                if (innerTitleView != null) {
                    // The title text is checked too, so only the "私聊" tab ever gets the dot.
                    if (TextUtils.equals("私聊", innerTitleView.getText()) && unReadPrivateMsgCount > 0) {
                        ImageView badgeView = (ImageView) titleView.getBadgeView();
                        if (badgeView == null) {
                            badgeView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_red_dot_badge_psim, null);
                        }
                        titleView.setBadgeView(badgeView);
                        // The dot sits at the title text's top right, pulled 6dp to the left.
                        titleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));
                        titleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                        titleView.setAutoCancelBadge(false);
                    } else {
                        titleView.setBadgeView(null);
                    }
                    commonNavigatorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * After an IM login succeeds, the screen tries again to join the live-room group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLogSucChange(ImLoginSuccessEvent event) {
        connectRoom();
    }

    /**
     * Joins group gid. Error 6014 asks for an IM re-login, whose success event calls this again,
     * so joining retries after each successful login. Other errors and success are ignored.
     */
    private void connectRoom() {
        V2TIMManager.getInstance().joinGroup(gid, "some reason1", new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                if (code == 6014) { //IM用户未成功登录
                    //IM登录失败，进行im重登录
                    EventBus.getDefault().post(new PSimImLoginEvent());
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Rebuilds sources from the match and sizes the strip. It is hidden when there are no items.
     * Arrows appear past five items, or past three for replays. Example: four replay items show
     * arrows, while four live items do not.
     */
    public void setShowPlayView() {
        if (matchList == null) {
            v_anchor.setVisibility(View.GONE);
            return;
        }
        handleVideoSource(matchList.getAnchors(), matchList.getVideos());
        if (sources == null || sources.isEmpty()) {
            v_anchor.setVisibility(View.GONE);
        } else {
            v_anchor.setVisibility(View.VISIBLE);
            if (sources.size() > 5) {
                iv_right.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.VISIBLE);
            } else if (isPlayBack && sources.size() > 3) {
                iv_right.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.VISIBLE);
            } else {
                iv_right.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
            }
        }
    }

    private void handleVideoSource(ArrayList<PSimUserRegist> anchors, List<PSimVideoPlayBackBean> videos) {
        // The list is cleared first, so each call reflects only the current match data.
        sources.clear();
        // Anchors come first and are listed only while anchor live is enabled. Each carries its
        // own live room.
        if (anchors != null && !anchors.isEmpty() && PsimUserInstance.getInstance().isShowAnchorLive()) {
            for (PSimUserRegist anchor : anchors) {
                if (anchor == null) continue;
                PsimMatchSource source = new PsimMatchSource();
                source.setAnchor(anchor);
                source.setHotLive(anchor.getLive());
                source.setPlayback(isPlayBack);
                sources.add(source);
            }
        }
        // Videos follow anchors unless this is a replay and replay display is off. Every video
        // item is marked vipOnly. Null entries in either list are skipped.
        if (!isPlayBack || PsimUserInstance.getInstance().isShowPlayBack()) {
            if (videos != null && !videos.isEmpty()) {
                for (int i = 0; i < videos.size(); i++) {
                    PSimVideoPlayBackBean video = videos.get(i);
                    if (video == null) continue;
                    PsimMatchSource source = new PsimMatchSource();
                    source.setVideo(video);
                    source.setPlayback(isPlayBack);
                    source.setVipOnly(true);
                    sources.add(source);
                }
            }
        }
    }

    //处理篮球半场比分及详细到节分数
    private void handleBasQutartScore(int period) {
        // Writes the scores for periods 1 up to period, separated by spaces. matchList must be
        // non-null here.
        List overs = matchList.getHome_overtime_score_arr();
        // The five-score line needs overtime scores on the home side and period exactly 5.
        // Otherwise the text uses the longest line that both the list size and period allow.
        // Example: period 3 with four away scores 20, 25, 18, 22 gives "20 25 18". Without scores,
        // or with period 0, the text is cleared.
        if (overs != null && !overs.isEmpty() && awayScoreArr != null && awayScoreArr.size() > 4 && period == 5) {
            bas_score_per_quarter_away.setText(String.format("%d %d %d %d %d", awayScoreArr.get(0), awayScoreArr.get(1), awayScoreArr.get(2), awayScoreArr.get(3), awayScoreArr.get(4)));
        } else if (awayScoreArr != null && awayScoreArr.size() > 3 && period >= 4) {
            bas_score_per_quarter_away.setText(String.format("%d %d %d %d", awayScoreArr.get(0), awayScoreArr.get(1), awayScoreArr.get(2), awayScoreArr.get(3)));
        } else if (awayScoreArr != null && awayScoreArr.size() > 2 && period >= 3) {
            bas_score_per_quarter_away.setText(String.format("%d %d %d", awayScoreArr.get(0), awayScoreArr.get(1), awayScoreArr.get(2)));
        } else if (awayScoreArr != null && awayScoreArr.size() > 1 && period >= 2) {
            bas_score_per_quarter_away.setText(String.format("%d %d", awayScoreArr.get(0), awayScoreArr.get(1)));
        } else if (awayScoreArr != null && !awayScoreArr.isEmpty() && period >= 1) {
            bas_score_per_quarter_away.setText(awayScoreArr.get(0) + "");
        } else {
            bas_score_per_quarter_away.setText("");
        }
        if (overs != null && !overs.isEmpty() && homeScoreArr != null && homeScoreArr.size() > 4 && period == 5) {
            bas_score_per_quarter_home.setText(String.format("%d %d %d %d %d", homeScoreArr.get(0), homeScoreArr.get(1), homeScoreArr.get(2), homeScoreArr.get(3), homeScoreArr.get(4)));
        } else if (homeScoreArr != null && homeScoreArr.size() > 3 && period >= 4) {
            bas_score_per_quarter_home.setText(String.format("%d %d %d %d", homeScoreArr.get(0), homeScoreArr.get(1), homeScoreArr.get(2), homeScoreArr.get(3)));
        } else if (homeScoreArr != null && homeScoreArr.size() > 2 && period >= 3) {
            bas_score_per_quarter_home.setText(String.format("%d %d %d", homeScoreArr.get(0), homeScoreArr.get(1), homeScoreArr.get(2)));
        } else if (homeScoreArr != null && homeScoreArr.size() > 1 && period >= 2) {
            bas_score_per_quarter_home.setText(String.format("%d %d", homeScoreArr.get(0), homeScoreArr.get(1)));
        } else if (homeScoreArr != null && !homeScoreArr.isEmpty() && period >= 1) {
            bas_score_per_quarter_home.setText(homeScoreArr.get(0) + "");
        } else {
            bas_score_per_quarter_home.setText("");
        }
    }


    /**
     * Receives every match-info reply, so each refresh chain ends here. Replies that arrive after
     * the screen closes, and null replies, are dropped.
     */
    @Override
    public void setMatchInfo(PSimMatchList matchList) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (matchList == null) {
            return;
        }
        this.matchList = matchList;
        // Same sport remap as initViews, applied to the reply's values.
        sportId = matchList.getSport_id();
        if (matchList.getEsports() != null)
            sub_sport_Id = matchList.getEsports().getSub_sport_id();
        //如果是电竞的，则需要重新赋值sportId为3
        if ((sportId == 0 || sportId > 3)) {
            if (matchList.getEsports() != null) {
                if (matchList.getEsports().getSub_sport_id() > 0)
                    this.sportId = 3;
            }
        }
        // For esports, replay mode follows the first video's type rather than video_type.
        if (sportId == 3 && matchList.getVideos() != null && matchList.getVideos().size() > 0) {
            isPlayBack = TextUtils.equals("playback", matchList.getVideos().get(0).getType());
        }
        matchId = matchList.getId();
        // The esports header is drawn only when the boxes list exists. v_dj is shown only while
        // status_id is "2" and the sub id is not 102; the else branch hides it for all other
        // sports.
        if (sportId >= 3 && matchList.getEsports() != null && matchList.getEsports().getBoxes() != null) {
            //电竞赛况显示
            if (matchList.getEsports().getSub_sport_id() != 102) { //csgo不显示大局详情
                if (TextUtils.equals("2", matchList.getStatus_id()))
                    v_dj.setVisibility(View.VISIBLE);
            }
            handelDJinfo(matchList);
        } else {
            v_dj.setVisibility(View.GONE);
        }
        //相关直播、电竞
        initPage();


        if (this.matchList.getTime() > 0) {
            start_time_tv.setText(PsimDateUtil.allTimeToString(PsimDateUtil.javaTimeStamp2phpTimeStamp(this.matchList.getTime())) + " 开赛");
        } else {
            start_time_tv.setText(PsimDateUtil.allTimeToString(PsimDateUtil.javaTimeStamp2phpTimeStamp(this.matchList.getMatch_time())) + " 开赛");
        }
        // These lists must be set before setBasketBallTime, which reads them through
        // handleBasQutartScore.
        homeScoreArr = this.matchList.getHome_score_arr();

        awayScoreArr = this.matchList.getAway_score_arr();
        //非电竞比分
        if (TextUtils.equals(this.matchList.getStatus(), "1")) {
            // Status "1" is a match not yet started, so the centre shows "VS". Esports draw their
            // own score in handelDJinfo.
            if (sportId != 3)
                score_tv.setText("VS");
        } else {
            if (sportId != 3) {
                // Basketball lists away before home, matching its header where the away team sits
                // on the left.
                if (sportId == 2) {
                    score_tv.setText(matchList.getAway_score() + " - " + matchList.getHome_score());
                } else {
                    score_tv.setText(matchList.getHome_score() + " - " + matchList.getAway_score());
                }
            }
        }
        if (sportId == 2) {    // 篮球
            setBasketBallTime(this.matchList);
            if (!TextUtils.equals(matchList.getStatus(), "1")
                    && !TextUtils.isEmpty(matchList.getHome_score())
                    && !TextUtils.isEmpty(matchList.getAway_score())) {
                // Example: home 102 and away 98 show a difference of 4 and a total of 200. Both
                // scores must parse as integers.
                int homeS = Integer.parseInt(matchList.getHome_score());
                int awayS = Integer.parseInt(matchList.getAway_score());
                bsket_score_ays.setText("差" + (homeS - awayS) + "  总" + (homeS + awayS));
            }
        } else if (sportId == 1) {  // 足球
            setFootBallTime(this.matchList);
        }

        //视频标题
        title = getVideoTitle();


        //主队
        if (matchList.getHometeam() != null) {
            // The home name is the short Chinese name, or the full Chinese name when that is
            // empty, plus "(主)". Esports prefer the English name. Basketball draws home on the
            // right and away on the left; other sports do the opposite.
            String teamName = "";
            if (TextUtils.isEmpty(matchList.getHometeam().getShort_name_zh())) {
                teamName = matchList.getHometeam().getName_zh();
            } else {
                teamName = matchList.getHometeam().getShort_name_zh();
            }
            teamName += "(主)";
            if (sportId == 3) {
                if (!TextUtils.isEmpty(matchList.getHometeam().getName_en())) {
                    teamName = matchList.getHometeam().getName_en() + "(主)";
                }
            }
            String iconUrl;
            if (mIsWorldCup) {
                iconUrl = matchList.getHometeam().getCountry_logo();
            } else {
                iconUrl = matchList.getHometeam().getLogo();
            }
            if (sportId == 2) {
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(iconUrl).into(rightteam_iv);
                rightteam_tv.setText(teamName);
            } else {
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(iconUrl).into(leftteam_iv);
                leftteam_tv.setText(teamName);
            }
        } else if (sportId == 3 && matchList.getLive() != null && !TextUtils.isEmpty(matchList.getLive().getHome()) && !TextUtils.equals("home", matchList.getLive().getHome())) {
            // Without a home team object, esports fall back to the live room's home name, unless
            // that name is the literal "home".
            leftteam_tv.setText(matchList.getLive().getHome() + "(主)");
        }
        //客队
        if (matchList.getAwayteam() != null) {
            String teamName = "";
            if (TextUtils.isEmpty(matchList.getAwayteam().getShort_name_zh())) {
                teamName = matchList.getAwayteam().getName_zh();
            } else {
                teamName = matchList.getAwayteam().getShort_name_zh();
            }
            teamName += "(客)";
            if (sportId == 3) {
                if (!TextUtils.isEmpty(matchList.getAwayteam().getName_en())) {
                    teamName = matchList.getAwayteam().getName_en() + "(客)";
                }
            }
            String iconUrl;
            if (mIsWorldCup) {
                iconUrl = matchList.getAwayteam().getCountry_logo();
            } else {
                iconUrl = matchList.getAwayteam().getLogo();
            }
            if (sportId == 2) {
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(iconUrl).into(leftteam_iv);
                leftteam_tv.setText(teamName);
            } else {
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(iconUrl).into(rightteam_iv);
                rightteam_tv.setText(teamName);
            }
        } else if (sportId == 3 && matchList.getLive() != null && !TextUtils.isEmpty(matchList.getLive().getAway()) && !TextUtils.equals("away", matchList.getLive().getAway())) {
            rightteam_tv.setText(matchList.getLive().getAway() + "(客)");
        }
        //是否关注
        if (!TextUtils.isEmpty(matchList.getAttented()) && TextUtils.equals(matchList.getAttented(), "1")) {
            if (!TextUtils.isEmpty(matchList.getAttented()) && TextUtils.equals(matchList.getAttented(), "1")) {
                attentStatus = "1";
                attent_iv.setImageResource(R.drawable.ic_star_yellow);
            }
        } else {
            // Any value other than "1", including null, counts as not followed.
            attentStatus = "0";
            attent_iv.setImageResource(R.mipmap.ic_star_white);
        }
        // The weather row shows only when environment data is present.
        if (this.matchList.getEnvironment() != null) {
            v_menu.setVisibility(View.VISIBLE);
            tv_weather.setText(this.matchList.getEnvironment().getEnvStr());
        } else {
            v_menu.setVisibility(View.GONE);
            tv_weather.setText("");
        }
        // Votes are drawn first, then the source list is rebuilt and resubmitted to the adapter.
        setMatchVot(this.matchList.getMatch_vote());
        setShowPlayView();
        if (matchSourceAdapter != null) {
            matchSourceAdapter.submitList(sources);
        }

    }

    /**
     * A failed vote toasts the server message and stops. A successful one toasts that message, or
     * a default, redraws the bar with the returned counts and restarts the refresh chain.
     */
    @Override
    public void votRaceTeam(PSimBaseResponse<PSimMatchVot> result) {
        if (result != null) {
            if (!result.isSuccess()) {
                PsimToastUtils.showT(result.getMsg());
                return;
            } else {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    PsimToastUtils.showT(result.getMsg());
                } else {
                    PsimToastUtils.showT("投票成功");
                }
            }
            setMatchVot(result.getData());
            if (matchList != null) {
                mPresenter.getRealLives("", "", "", "", 1);
            }
        }
    }

    /**
     * Stores the reply and passes its type, the live id and the reply to the private-chat tab. It
     * reads matchList.getRoom_anchor().getLive(), which initPage has checked before it requests
     * live chat.
     */
    @Override
    public void setLiveChat(PSimChatResponse response) {
        liveChatResponse = response;
        if (privateChatFragment != null) {
            privateChatFragment.setParamas(response == null ? null : response.getType(), matchList.getRoom_anchor().getLive().getLiveid(), response);
        }
    }

    /**
     * Flips the follow state using attentStatus alone, without reading result. It mirrors the new
     * value into matchList and posts PsimAttendChangeEvent for other screens.
     */
    @Override
    public void attentMatch(PSimBaseResponse result) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(this.attentStatus, "1")) {
            this.attentStatus = "0";
            this.attent_iv.setImageResource(R.mipmap.ic_star_white);
            this.matchList.setAttented("0");
        } else {
            this.attentStatus = "1";
            this.attent_iv.setImageResource(R.drawable.ic_star_yellow);
            this.matchList.setAttented("1");
        }
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    /**
     * Middle step of the refresh chain. It records whether any live rooms came back (null or empty
     * means none) and then asks for match info, so initPage sees the current hasRealive.
     */
    @Override
    public void getRealLives(PSimBaseResponse<PSimRealLives> response) {
        if (response != null && response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
            hasRealive = true;
        } else {
            hasRealive = false;
        }
        // The sub id is sent as text, "0" for non-esports matches.
        mPresenter.getMatchInfo(matchId, sportId, sub_sport_Id + "");
    }

    /**
     * When the reply succeeds with type "1" and an attendant id, loads that user's basic info and
     * opens a one-to-one chat with them.
     */
    @Override
    public void freeVipSenderHandle(String handleMatchId, PSimBaseResponse<AdSenderHandleData> result) {
        if (result != null) {
            // Turns off the generic error toast for this reply before anything else is checked.
            result.setShowErrToast(false);
            if (result.isSuccess() && result.getData() != null && TextUtils.equals("1", result.getData().getType()) && !TextUtils.isEmpty(result.getData().getAttendant_id())) {
                PsimHttpUtils.getInstance().getUserBasicInfo(result.getData().getAttendant_id(), new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a failed request, the body is shown as a toast only when it is a
                        // String.
                        if (response != null && response.body() != null && response.body() instanceof String)
                            PsimToastUtils.showT((String) response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The request is asynchronous, so nothing opens once the activity is
                        // destroyed.
                        if (isDestroyed()) return;
                        JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                        if (jsonObject == null) return;
                        // The body from check() marks success with status "0"; any other status
                        // does nothing.
                        if ("0".equals(jsonObject.getString("status"))) {
                            JSON data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                PSimUserRegist attendantInfo = JSON.parseObject(data.toString(), PSimUserRegist.class);
                                if (attendantInfo != null) {
                                    PsimChatInfo chatInfo = new PsimChatInfo();
                                    chatInfo.setType(1);
                                    chatInfo.setId(attendantInfo.getId());
                                    chatInfo.setChatName(attendantInfo.getNick_name());
                                    chatInfo.setVip_level(attendantInfo.getVip_level());
                                    chatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());

                                    // The current user counts as a platform admin when either
                                    // admin flag is "1".
                                    boolean isPlatFormAdmin = ("1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert()));
                                    chatInfo.setPlatFormAdmin(isPlatFormAdmin);
                                    startActivity(new Intent(PSimMatchInfoActivity.this, PSimChatActivity.class).putExtra("chatInfo", chatInfo));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts down to kickoff against server time in GMT+8. Esports use match_time and other sports
     * use time, both in seconds. Example: a kickoff 3,725 s away starts a 3,725,000 ms timer that
     * ticks each second. When it ends, the refresh chain restarts so the status moves on. A past
     * kickoff shows 00:00:00 instead.
     */
    private void startCountdown() {

        long targetMatchTime = 0;
        try {
            // The pattern and zone must match the string from PSimUtils.getTimeStrGMT8. If parsing
            // fails, the error is logged and the target stays 0, so the zero text is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            Date serverTime = sdf.parse(PSimUtils.getTimeStrGMT8());

            long serverTimeMillis = serverTime.getTime();
            if (sportId == 3) {
                targetMatchTime = matchList.getMatch_time() * 1000L - serverTimeMillis;
            } else {
                targetMatchTime = matchList.getTime() * 1000L - serverTimeMillis;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String txt;
        if (targetMatchTime <= 0) {
            txt = "距离比赛开始 00:00:00";
            tv_match_status.setText(txt);

            if (matchList != null) {
                tv_match_status.postDelayed(() -> {
                }, 5000);
            }
        } else if (targetMatchTime >= 0) {

            // Any earlier timer is cancelled first, so two never write to the same view.
            if (notifySchedulTimer != null) {
                notifySchedulTimer.cancel();
            }
            notifySchedulTimer = new CountDownTimer(targetMatchTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks after the screen starts closing are ignored.
                    if (!isFinishing() && !isDestroyed()) {
                        formatSeconds(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // On finish the refresh chain restarts only while the screen is alive and a
                    // match is loaded.
                    cancel();
                    if (!isFinishing() && !isDestroyed()) {
                        if (matchList != null) {
                            mPresenter.getRealLives("", "", "", "", 1);
                        }
                    }
                }
            };
            notifySchedulTimer.start();
        } else {
            if (notifySchedulTimer != null) {
                notifySchedulTimer.cancel();
            }
        }
    }

    /**
     * Turns milliseconds left into HH:mm:ss. Example: 3,725,000 ms is 3,725 s, which splits into 5
     * s and 62 min, then 1 h and 2 min, and shows as 01:02:05. Fields below 10 get a leading zero.
     */
    private void formatSeconds(long allSeconds) {
        String str_sec;
        String str_minute;
        String str_hour;

        long sencods;
        long minute;
        long hour;
        if (allSeconds > 0) {
            // Only positive values are converted from milliseconds to seconds; zero or less goes
            // through unchanged.
            allSeconds /= 1000;
        }
        if (allSeconds > 60) {
            sencods = allSeconds % 60;
            minute = allSeconds / 60;
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            } else {
                hour = 0L;
            }
        } else {
            minute = 0L;
            hour = 0L;
            sencods = allSeconds;
        }

        if (sencods < 10) {
            str_sec = "0" + sencods;
        } else {
            str_sec = "" + sencods;
        }

        if (minute < 10) {
            str_minute = "0" + minute ;
        } else {
            str_minute = "" + minute;
        }
        if (hour < 10) {
            str_hour = "0" + hour ;
        } else {
            str_hour = "" + hour;
        }
        // The view is checked because timer ticks can arrive while views are being released.
        if (tv_match_status != null) {
            tv_match_status.setText("距离比赛开始 " + str_hour + ":" + str_minute + ":" + str_sec);
        }
    }

    /**
     * Maps basketball status codes to a label and a number of periods to list. Live quarters
     * append the remaining period time. Overtime and finished list five periods, while interrupted
     * and abandoned list four. Cancelled, postponed, pending and unknown codes list none, so
     * earlier period text stays.
     */
    private void setBasketBallTime(PSimMatchList ds) {
        if (matchList == null) return;
        if (TextUtils.equals(ds.getStatus(), "1")) {  //未开赛
            tv_match_status.setText("未开赛");
            // Before tip-off, the countdown takes over tv_match_status on every tick.
            startCountdown();
        } else if (TextUtils.equals(ds.getStatus(), "2")) {//第一节
            tv_match_status.setText("第一节 " + PsimDateUtil.getRemainingTime2(ds.getPeriod_remaining_time()));
            handleBasQutartScore(1);
        } else if (TextUtils.equals(ds.getStatus(), "3")) {//第一节完
            tv_match_status.setText("第一节完");
            handleBasQutartScore(1);
        } else if (TextUtils.equals(ds.getStatus(), "4")) { //第二节
            tv_match_status.setText("第二节 " + PsimDateUtil.getRemainingTime2(ds.getPeriod_remaining_time()));
            handleBasQutartScore(2);
        } else if (TextUtils.equals(ds.getStatus(), "5")) { //第二节完
            tv_match_status.setText("第二节完");
            handleBasQutartScore(2);
        } else if (TextUtils.equals(ds.getStatus(), "6")) { //第三节
            tv_match_status.setText("第三节 " + PsimDateUtil.getRemainingTime2(ds.getPeriod_remaining_time()));
            handleBasQutartScore(3);
        } else if (TextUtils.equals(ds.getStatus(), "7")) { //第三节完
            tv_match_status.setText("第三节完");
            handleBasQutartScore(3);
        } else if (TextUtils.equals(ds.getStatus(), "8")) { //第四节
            tv_match_status.setText("第四节 " + PsimDateUtil.getRemainingTime2(ds.getPeriod_remaining_time()));
            handleBasQutartScore(4);
        } else if (TextUtils.equals(ds.getStatus(), "9")) { //加时
            tv_match_status.setText("加时" + PsimDateUtil.getRemainingTime2(ds.getPeriod_remaining_time()));
            handleBasQutartScore(5);
        } else if (TextUtils.equals(ds.getStatus(), "10")) { //完场
            tv_match_status.setText("完场");
            handleBasQutartScore(5);
        } else if (TextUtils.equals(ds.getStatus(), "11")) { //中断
            tv_match_status.setText("中断");
            handleBasQutartScore(4);
        } else if (TextUtils.equals(ds.getStatus(), "12")) { //取消
            tv_match_status.setText("取消");
        } else if (TextUtils.equals(ds.getStatus(), "13")) { //延期
            tv_match_status.setText("延期");
        } else if (TextUtils.equals(ds.getStatus(), "14")) { //腰斩
            tv_match_status.setText("腰斩");
            handleBasQutartScore(4);
        } else if (TextUtils.equals(ds.getStatus(), "15")) { //待定
            tv_match_status.setText("待定");
        } else {
            tv_match_status.setText("");
        }
    }


    /**
     * Clears the half-time line first, then sets the status label from the football status code.
     * From half-time on, the half-time score is shown again, except for codes 9, 10, 12 and 13.
     */
    private void setFootBallTime(PSimMatchList ds) {
        foot_score_quater.setText("");
        if (TextUtils.equals(ds.getStatus(), "1")) {  //未开赛
            tv_match_status.setText("未开赛");
            startCountdown();
        } else if (TextUtils.equals(ds.getStatus(), "2")) { //上半场开始
            // Elapsed seconds are the current time in seconds minus getTime(). A gap of zero or
            // less shows no minute text.
            long dura = System.currentTimeMillis() / 1000 - ds.getTime();
            String duraString = "";
            if (dura > 0) {
                duraString = PsimDateUtil.getRemainingTime(String.valueOf(dura), 0);
            } else {
                duraString = "";
            }
            tv_match_status.setText("上半场 " + duraString);
        } else if (TextUtils.equals(ds.getStatus(), "3")) { //中场
            tv_match_status.setText("中场 45'");
            foot_score_quater.setText("半场: " + ds.getHome_halfscore() + " - " + ds.getAway_halfscore());
        } else if (TextUtils.equals(ds.getStatus(), "4")) { //下半场开始
            long dura = System.currentTimeMillis() / 1000 - ds.getTime();
            String duraString = "";
            if (dura > 0) {
                duraString = PsimDateUtil.getRemainingTime(String.valueOf(dura), 15);
            } else {
                duraString = "";
            }
            tv_match_status.setText("下半场 " + duraString);
            foot_score_quater.setText("半场: " + ds.getHome_halfscore() + " - " + ds.getAway_halfscore());
        } else if (TextUtils.equals(ds.getStatus(), "5")) { //加时赛
            tv_match_status.setText("加时赛 90+'");
            foot_score_quater.setText("半场: " + ds.getHome_halfscore() + " - " + ds.getAway_halfscore());

        } else if (TextUtils.equals(ds.getStatus(), "7")) { //点球决战
            tv_match_status.setText("点球决战");
            foot_score_quater.setText("半场: " + ds.getHome_halfscore() + " - " + ds.getAway_halfscore());
        } else if (TextUtils.equals(ds.getStatus(), "8")) { //完场
            tv_match_status.setText("完场");
            foot_score_quater.setText("半场: " + ds.getHome_halfscore() + " - " + ds.getAway_halfscore());
        } else if (TextUtils.equals(ds.getStatus(), "13")) { //待定
            tv_match_status.setText("待定");
        } else if (TextUtils.equals(ds.getStatus(), "11")) { //腰斩
            tv_match_status.setText("腰斩");
            foot_score_quater.setText("半场: " + ds.getHome_halfscore() + " - " + ds.getAway_halfscore());
        } else if (TextUtils.equals(ds.getStatus(), "12")) { //取消
            tv_match_status.setText("取消");
        } else if (TextUtils.equals(ds.getStatus(), "10")) { // 中断
            tv_match_status.setText("中断");
        } else if (TextUtils.equals(ds.getStatus(), "9")) { //推迟
            tv_match_status.setText("推迟");
        } else {
            tv_match_status.setText("");
        }
    }

    /**
     * Draws the vote split as percentages and as bar widths. A null vote hides the bar and changes
     * nothing else.
     */
    private void setMatchVot(PSimMatchVot ds) {
        if (ds == null) {
            v_like.setVisibility(View.GONE);
        } else {
            if (sportId != 3)
                v_like.setVisibility(View.VISIBLE);
        }
        if (ds != null) {
            String home = ds.getHometeam_vote();
            String away = ds.getAwayteam_vote();
            // Basketball swaps the two counts so that the left bar stands for the away team, which
            // is drawn on the left.
            if (sportId == 2) {
                home = ds.getAwayteam_vote();
                away = ds.getHometeam_vote();
            }
            // Both counts must be integer strings. From here on, rightI holds the left bar's votes
            // and leftI the right bar's.
            int leftI = Integer.parseInt(away);
            int rightI = Integer.parseInt(home);
            int totalI = leftI + rightI;
            // Percentages come from rightI's share rounded half-up to two decimals; the right side
            // gets the rest of 100. Example: 30 and 10 give 0.75, shown as 75% and 25%. With no
            // votes each side shows 50%.
            if (totalI > 0) {
                tv_left_result.setText((int) (new BigDecimal(rightI * 1.0 / (totalI)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100.0) + "%");
                tv_right_result.setText((100 - (int) (new BigDecimal(rightI * 1.0 / (totalI)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100.0)) + "%");
            } else {
                tv_left_result.setText("50%");
                tv_right_result.setText("50%");
            }

            // Weights add one to each side, so zero against zero gives 0.5 each. They are then
            // clamped to 0.3–0.7 so neither bar gets too thin. Example: 30 and 10 give 31/42 ≈
            // 0.74 and 11/42 ≈ 0.26, clamped to 0.7 and 0.3.
            float leftP = (rightI + 1f) / (totalI + 2f);
            float rightP = (leftI + 1f) / (totalI + 2f);

            if (leftP < 0.3) {
                leftP = 0.3f;
                rightP = 0.7f;
            }
            if (rightP < 0.3) {
                rightP = 0.3f;
                leftP = 0.7f;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_like_left.getLayoutParams();
            layoutParams.weight = leftP;
            v_like_left.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) v_like_right.getLayoutParams();
            layoutParams.weight = rightP;
            v_like_right.setLayoutParams(layoutParams);
            String status = "";
            if (matchList != null)
                status = matchList.getStatus();
            // Voting stays enabled only before kickoff (status "1") or while isLiving reports the
            // match as live.
            boolean isProgress = PsimMatchUtils.isLiving(status, sportId);
            v_like_right.setEnabled(TextUtils.equals("1", status) || isProgress);
            v_like_left.setEnabled(TextUtils.equals("1", status) || isProgress);
        }
    }

    //主要是显示比分及赛况。
    private void handelDJinfo(PSimMatchList ds) {
        // Fills the esports header: team names and logos, best-of count, economy lead, scores,
        // status and first-event icons. Only the first box is read.
        if (ds == null) {
            return;
        }
        if (ds.getHometeam() != null) {
            String teamName = "";
            // The name order is short Chinese name, else English. For esports, the Chinese
            // abbreviation replaces it when present, and the full Chinese name is the last
            // fallback.
            if (TextUtils.isEmpty(ds.getHometeam().getShort_name_zh())) {
                teamName = ds.getHometeam().getName_en();
            } else {
                teamName = ds.getHometeam().getShort_name_zh();
            }
            if (sportId == 3) {
                if (!TextUtils.isEmpty(ds.getHometeam().getAbbr_zh())) {
                    teamName = ds.getHometeam().getAbbr_zh();
                }
            }
            if (TextUtils.isEmpty(teamName)) {
                if (!TextUtils.isEmpty(ds.getHometeam().getName_zh())) {
                    teamName = ds.getHometeam().getName_zh();
                }
            }
            String teamLogo = "";
            teamLogo = ds.getHometeam().getLogo();
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(teamLogo).into(hometeam_iv);
            hometeam_tv.setText(teamName);
        } else if (sportId == 3 && ds.getLive() != null && !TextUtils.isEmpty(ds.getLive().getHome()) && !TextUtils.equals("home", ds.getLive().getHome())) {
            hometeam_tv.setText(ds.getLive().getHome());
        }
        if (ds.getAwayteam() != null) {
            String teamName = "";
            if (TextUtils.isEmpty(ds.getAwayteam().getShort_name_zh())) {
                teamName = ds.getAwayteam().getName_en();
            } else {
                teamName = ds.getAwayteam().getShort_name_zh();
            }
            if (sportId == 3) {
                if (!TextUtils.isEmpty(ds.getAwayteam().getAbbr_zh())) {
                    teamName = ds.getAwayteam().getAbbr_zh();
                }
            }

            if (TextUtils.isEmpty(teamName)) {
                if (!TextUtils.isEmpty(ds.getAwayteam().getName_zh())) {
                    teamName = ds.getAwayteam().getName_zh();
                }
            }

            String teamLogo = "";
            teamLogo = ds.getAwayteam().getLogo();
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(teamLogo).into(awayteam_iv);
            awayteam_tv.setText(teamName);
        } else if (sportId == 3 && ds.getLive() != null && !TextUtils.isEmpty(ds.getLive().getAway()) && !TextUtils.equals("away", ds.getLive().getAway())) {
            awayteam_tv.setText(ds.getLive().getAway());
        }

        // Once the match has left status "1", the best-of count shows as "BO" plus box.
        if (!TextUtils.equals("1", ds.getStatus_id())) {
            bsket_score_ays.setText("BO" + ds.getBox());
        }

        // With no boxes, the names above are still set, but scores, status and icons keep their
        // earlier values.
        if (ds.getEsports() != null && ds.getEsports().getBoxes() != null && ds.getEsports().getBoxes().size() != 0) {
            PSimMatchList.Eboxes boxe = ds.getEsports().getBoxes().get(0);
            if (boxe.getEco_points() != null && boxe.getEco_points().size() != 0) {
                // The latest economy point decides the lead: positive for home, negative for away,
                // and zero hides both. The value is shown in thousands, cut rather than rounded to
                // one decimal: 2350 shows 2.3k for home and -1280 shows 1.2k for away.
                PSimMatchList.Epoints epoints = boxe.getEco_points().get(boxe.getEco_points().size() - 1);
                if (epoints.getV() > 0) {
                    tv_ahead_home.setVisibility(View.VISIBLE);
                    tv_ahead_away.setVisibility(View.GONE);
                    double money = epoints.getV() / 1000.0;
                    BigDecimal aDouble = new BigDecimal(money).setScale(1, RoundingMode.DOWN);
                    tv_ahead_home.setText(aDouble.toPlainString() + "k");
                } else if (epoints.getV() == 0) {
                    tv_ahead_home.setVisibility(View.GONE);
                    tv_ahead_away.setVisibility(View.GONE);
                } else {
                    tv_ahead_home.setVisibility(View.GONE);
                    tv_ahead_away.setVisibility(View.VISIBLE);
                    double money = epoints.getV() / -1000.0;
                    BigDecimal aDouble = new BigDecimal(money).setScale(1, RoundingMode.DOWN);
                    tv_ahead_away.setText(aDouble.toPlainString() + "k");
                }
            } else {
                tv_ahead_home.setVisibility(View.GONE);
                tv_ahead_away.setVisibility(View.GONE);
            }
            // Before the start, both sides show 0 and the centre shows "VS".
            if (TextUtils.equals("1", ds.getStatus_id())) {
                tv_home_score.setText("0");
                tv_away_score.setText("0");
                score_tv.setText("VS");
            } else {
                // Side scores prefer the first box's kill counts. The centre always shows the
                // match score, "home-away" without spaces.
                if (ds.getEsports() != null && !ds.getEsports().getBoxes().isEmpty() && ds.getEsports().getBoxes().get(0).getKills() != null) {
                    tv_home_score.setText(ds.getEsports().getBoxes().get(0).getKills().getHome() + "");
                    tv_away_score.setText(ds.getEsports().getBoxes().get(0).getKills().getAway() + "");
                } else {
                    tv_home_score.setText(ds.getHome_score());
                    tv_away_score.setText(ds.getAway_score());
                }
                score_tv.setText(ds.getHome_score() + "-" + ds.getAway_score());
            }
            if (TextUtils.equals("1", ds.getStatus_id())) {  //1赛前未开始；2第N局；3本场完结；11本场中断；12 取消；13延期；14腰斩；15待定
                kickoff_time_tv.setText("未开赛");
                tv_match_status.setText("未开赛");
                startCountdown();
            } else if (TextUtils.equals("2", ds.getStatus_id())) {  //正常进行中
                // The box number is written in Chinese numerals by toChinese. The minutes come
                // from the last box score's in-play seconds, for example 1530 seconds shows 25'.
                String text = PSimUtils.toChinese(boxe.getBox_num());
                kickoff_time_tv.setText("第" + text + "局");
                tv_match_status.setText("进行中");
                if (ds.getBox_scores() != null && !ds.getBox_scores().isEmpty()) {
                    PSimMatchList.EboxScores boxScores = ds.getBox_scores().get(ds.getBox_scores().size() - 1);
                    String minite = PSimUtils.parseInt(boxScores.getInplay_seconds()) / 60 + "'";
                    kickoff_time_tv.setText("第" + text + "局" + minite);
                }
            } else if (TextUtils.equals("3", ds.getStatus_id())) {  //完场
                kickoff_time_tv.setText("完场");
                tv_match_status.setText("完场");
            } else if (TextUtils.equals("11", ds.getStatus_id())) {  //中断
                kickoff_time_tv.setText("中断");
                tv_match_status.setText("中断");
            } else if (TextUtils.equals("12", ds.getStatus_id())) {  //取消
                kickoff_time_tv.setText("取消");
                tv_match_status.setText("取消");
            } else if (TextUtils.equals("13", ds.getStatus_id())) {  //延期
                kickoff_time_tv.setText("延期");
                tv_match_status.setText("延期");
            } else if (TextUtils.equals("14", ds.getStatus_id())) {  //腰斩
                kickoff_time_tv.setText("腰斩");
                tv_match_status.setText("腰斩");
            } else if (TextUtils.equals("15", ds.getStatus_id())) {
                kickoff_time_tv.setText("待定"); //待定
                tv_match_status.setText("待定");
            } else {
                kickoff_time_tv.setText("");
                tv_match_status.setText("");
            }
            // Every first-event icon is hidden first and then re-shown from this reply, so icons
            // from an earlier reply do not linger.
            iv_left_wr1.setVisibility(View.GONE);
            iv_left_wr2.setVisibility(View.GONE);
            iv_left_dl.setVisibility(View.GONE);
            iv_left_xl.setVisibility(View.GONE);
            iv_left_zz.setVisibility(View.GONE);
            iv_left_bjk.setVisibility(View.GONE);
            iv_left_blood.setVisibility(View.GONE);
            iv_left_kill10.setVisibility(View.GONE);
            iv_left_kill5.setVisibility(View.GONE);
            iv_left_tower1.setVisibility(View.GONE);
            iv_left_rsh.setVisibility(View.GONE);
            iv_left_win5.setVisibility(View.GONE);
            iv_left_win10.setVisibility(View.GONE);

            iv_right_wr1.setVisibility(View.GONE);
            iv_right_wr2.setVisibility(View.GONE);
            iv_right_dl.setVisibility(View.GONE);
            iv_right_xl.setVisibility(View.GONE);
            iv_right_zz.setVisibility(View.GONE);
            iv_right_bjk.setVisibility(View.GONE);
            iv_right_blood.setVisibility(View.GONE);
            iv_right_kill10.setVisibility(View.GONE);
            iv_right_kill5.setVisibility(View.GONE);
            iv_right_tower1.setVisibility(View.GONE);
            iv_right_rsh.setVisibility(View.GONE);
            iv_right_win5.setVisibility(View.GONE);
            iv_right_win10.setVisibility(View.GONE);
            // Nothing below runs without firsts, not even the CSGO flags.
            if (boxe.getFirsts() != null) {
                PSimMatchList.EcsgoFirst csgo = boxe.getCsgo_firsts();
                // CSGO firsts mark each side with the value 1. All four sub-objects must be
                // non-null once csgo exists.
                if (csgo != null) {
                    if (1 == csgo.getFirst_to_5().getHome())
                        iv_left_win5.setVisibility(View.VISIBLE);
                    if (1 == csgo.getFirst_to_5().getAway())
                        iv_right_win5.setVisibility(View.VISIBLE);
                    if (1 == csgo.getFirst_to_10().getHome())
                        iv_left_win10.setVisibility(View.VISIBLE);
                    if (1 == csgo.getFirst_to_10().getAway())
                        iv_right_win10.setVisibility(View.VISIBLE);

                    if (1 == csgo.getFirst_half().getHome())
                        iv_left_wr1.setVisibility(View.VISIBLE);
                    if (1 == csgo.getFirst_half().getAway())
                        iv_right_wr1.setVisibility(View.VISIBLE);

                    if (1 == csgo.getSecond_half().getHome())
                        iv_left_wr2.setVisibility(View.VISIBLE);
                    if (1 == csgo.getSecond_half().getAway())
                        iv_right_wr2.setVisibility(View.VISIBLE);
                }
                PSimMatchList.Efirsts first = boxe.getFirsts();
                // Other firsts hold the winning team's id, or "0" for none. The icon goes left
                // when that id equals home_id and right when it equals away_id.
                if (!TextUtils.equals("0", first.getFirst_blood())) {
                    if (TextUtils.equals(first.getFirst_blood(), ds.getHome_id()))
                        iv_left_blood.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.equals("0", first.getFirst_blood())) {
                    if (TextUtils.equals(first.getFirst_blood(), ds.getAway_id()))
                        iv_right_blood.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.equals("0", first.getFirst_tower())) {
                    if (TextUtils.equals(first.getFirst_tower(), ds.getHome_id()))
                        iv_left_tower1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.equals("0", first.getFirst_tower()))
                    if (TextUtils.equals(first.getFirst_tower(), ds.getAway_id()))
                        iv_right_tower1.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getTen_kill()))
                    if (TextUtils.equals(first.getTen_kill(), ds.getHome_id()))
                        iv_left_kill10.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getTen_kill()))
                    if (TextUtils.equals(first.getTen_kill(), ds.getAway_id()))
                        iv_right_kill10.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getFive_kill()))
                    if (TextUtils.equals(first.getFive_kill(), ds.getHome_id()))
                        iv_left_kill5.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getFive_kill()))
                    if (TextUtils.equals(first.getFive_kill(), ds.getAway_id()))
                        iv_right_kill5.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getRoshan()))
                    if (TextUtils.equals(first.getRoshan(), ds.getHome_id()))
                        iv_left_rsh.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getRoshan()))
                    if (TextUtils.equals(first.getRoshan(), ds.getAway_id()))
                        iv_right_rsh.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getSmall_dragon()))
                    if (TextUtils.equals(first.getSmall_dragon(), ds.getHome_id()))
                        iv_left_xl.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getSmall_dragon()))
                    if (TextUtils.equals(first.getSmall_dragon(), ds.getAway_id()))
                        iv_right_xl.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getBaron()))
                    if (TextUtils.equals(first.getBaron(), ds.getHome_id()))
                        iv_left_dl.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getBaron()))
                    if (TextUtils.equals(first.getBaron(), ds.getAway_id()))
                        iv_right_dl.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getLord()))
                    if (TextUtils.equals(first.getLord(), ds.getHome_id()))
                        iv_left_zz.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getLord()))
                    if (TextUtils.equals(first.getLord(), ds.getAway_id()))
                        iv_right_zz.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getTyrant()))
                    if (TextUtils.equals(first.getTyrant(), ds.getHome_id()))
                        iv_left_bjk.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("0", first.getTyrant()))
                    if (TextUtils.equals(first.getTyrant(), ds.getAway_id()))
                        iv_right_bjk.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each resume with a known matchId restarts the chain getRealLives → getMatchInfo →
     * setMatchInfo, so returning to the screen refreshes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null && !TextUtils.isEmpty(matchId)) {
            mPresenter.getRealLives("", "", "", "", 1);
        }
    }

    /**
     * Builds the tabs when mFragments is empty. Each tab is gated by match data and config flags,
     * in this order: chat, anchor, private chat, esports data, quiz, match status, lineup
     * (football), analysis, index, rank (basketball).
     */
    private void initPage() {
        boolean is_esports = false;
        if (sportId == 3) {
            is_esports = true;
        }
        // Once any tab exists, later calls only refresh the chat tab and ask again for live chat;
        // the tab set itself stays as first built.
        if (mFragments != null && !mFragments.isEmpty()) {
            if (matchList != null && matchList.getRoom_anchor() != null && matchList.getRoom_anchor().getLive() != null) {
                if (chatFragment != null) {
                    chatFragment.setHotLive(matchList.getRoom_anchor().getLive());
                    if (matchList.getRoom_anchor().getLive().getHistory_message() != null) {
                        chatFragment.setHistoryMessage(matchList.getRoom_anchor().getLive().getHistory_message());
                    }
                    if (matchList.getRoom_anchor().getLive().getBlack_list() != null) {
                        blackList = matchList.getRoom_anchor().getLive().getBlack_list();
                        chatFragment.setBlackList(blackList);
                    }
                    chatFragment.update();
                }
                mPresenter.getLiveChat(matchList.getRoom_anchor().getLive().getLiveid());
            }
            return;
        } else {
            categories.clear();
        }
        // The chat tab exists only when the match has a room anchor with a live room. Creating it
        // also sets gid, joins that group, starts the group-message listener and asks for live
        // chat.
        if (matchList != null && matchList.getRoom_anchor() != null && matchList.getRoom_anchor().getLive() != null) {
            PSimLiveCategory hotChat = new PSimLiveCategory("聊天");
            categories.add(hotChat);
            if (chatFragment == null) {
                chatFragment = PSimChatFragment.newInstance(matchList.getRoom_anchor().getLive(), "1");
                if (matchList.getRoom_anchor().getLive().getHistory_message() != null) {
                    chatFragment.setHistoryMessage(matchList.getRoom_anchor().getLive().getHistory_message());
                }
                if (matchList.getRoom_anchor().getLive().getBlack_list() != null) {
                    blackList = matchList.getRoom_anchor().getLive().getBlack_list();
                    chatFragment.setBlackList(blackList);
                }
                mFragments.add(chatFragment);
                gid = "LIVEROOM_" + matchList.getRoom_anchor().getLive().getAnchorid();
                connectRoom();
                initTimMessageListener();
                mPresenter.getLiveChat(matchList.getRoom_anchor().getLive().getLiveid());
            }
        }


        // The anchor tab needs hasRealive, so the getRealLives reply must arrive before the first
        // build.
        if (hasRealive && PsimUserInstance.getInstance().isShowAnchorLive()) {
            PSimLiveCategory live = new PSimLiveCategory("主播");
            categories.add(live);
            if (liveFragment == null) {
                liveFragment = PSimLiveFragment.newInstance("", sportId + "", matchId);
                mFragments.add(liveFragment);
            }
        }

        // Private chat is added whenever its config flag allows, independent of the match.
        if (PsimUserInstance.getInstance().isShowPrivateChat()) {
            PSimLiveCategory privateChatCategory = new PSimLiveCategory("私聊");
            categories.add(privateChatCategory);
            if (privateChatFragment == null) {
                privateChatFragment = new PSimPrivateChatFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fromType", "1");
                privateChatFragment.setArguments(bundle);
                mFragments.add(privateChatFragment);
                // Both IM listeners are started here too, so private chat works without a chat
                // tab. The null check in initTimMessageListener keeps a single group listener.
                initTimMessageListener();
                initConversationListen();
            }
        }

        // The esports data page URL is built from the sub id and matchId.
        if (is_esports && PsimUserInstance.getInstance().isShowEsData()) {
            PSimLiveCategory version = new PSimLiveCategory("数据");
            categories.add(version);
            if (esDataFragment == null) {
                String url = PsimMatchUtils.getEsDataUrl(sub_sport_Id, matchId);
                esDataFragment = PSimWebFragment.newInstance(url);
                mFragments.add(esDataFragment);
            }
        }
        //足球和篮球的直播间显示（猜球，赛况，阵容，分析，指数）
        if (!is_esports && PsimUserInstance.getInstance().isShowRaceQuiz() && TextUtils.equals("1", matchList.getIs_race_quiz())) {
            // The quiz tab appears only for non-esports with its flag on and is_race_quiz "1".
            // matchList is non-null here because setMatchInfo has just set it.
            PSimLiveCategory quiz = new PSimLiveCategory("猜球");
            categories.add(quiz);
            if (quizFragment == null) {
                quizFragment = PSimQuizFragment.newInstance(sportId + "", matchId, matchId);
                mFragments.add(quizFragment);
            }
        }

        // The match-status page for football and basketball is a web page built from the sport and
        // matchId.
        if (!is_esports && PsimUserInstance.getInstance().isShowRaceStatus()) {
            PSimLiveCategory happening = new PSimLiveCategory("赛况");
            categories.add(happening);
            if (outsFragment == null) {
                String happenUrl = PsimMatchUtils.getHappeningUrl(sportId, matchId);
                outsFragment = PSimWebFragment.newInstance(happenUrl);
                mFragments.add(outsFragment);
            }
        }

        // The lineup tab is football only, and also needs is_lineup "1".
        if (!is_esports && PsimUserInstance.getInstance().isShowRaceLineup() && TextUtils.equals("1", matchList.getIs_lineup()) && sportId == 1) {
            PSimLiveCategory array = new PSimLiveCategory("阵容");
            categories.add(array);
            if (arrayFragment == null) {
                String lineupUrl = PsimMatchUtils.getLineupUrl(matchId);
                arrayFragment = PSimWebFragment.newInstance(lineupUrl);
                mFragments.add(arrayFragment);
            }
        }
        if (!is_esports && PsimUserInstance.getInstance().isShowRaceAnalysis()) {
            PSimLiveCategory analyze = new PSimLiveCategory("分析");
            categories.add(analyze);
            if (analyzeFragment == null) {
                String analysisUrl = PsimMatchUtils.getAnalysisUrl(sportId, matchId);
                analyzeFragment = PSimWebFragment.newInstance(analysisUrl);
                mFragments.add(analyzeFragment);
            }
        }
        if (!is_esports && PsimUserInstance.getInstance().isShowRaceIndex()) {
            PSimLiveCategory index = new PSimLiveCategory("指数");
            categories.add(index);
            if (indexFragment == null) {
                String indexUrl = PsimMatchUtils.getIndexUrl(sportId, matchId);
                indexFragment = PSimWebFragment.newInstance(indexUrl);
                mFragments.add(indexFragment);
            }
        }
        if (2 == sportId) {
            if (PsimUserInstance.getInstance().isShowRaceRank()) {
                PSimLiveCategory rank = new PSimLiveCategory("榜单");
                categories.add(rank);
                if (rankFragment == null) {
                    String rankUrl = PsimMatchUtils.getRankUrl(matchId);
                    rankFragment = PSimWebFragment.newInstance(rankUrl);
                    mFragments.add(rankFragment);
                }
            }
        }
        // The pager is built once both lists are final. An offscreen limit of 1 keeps only the
        // pages next to the current one created.
        PSimTabFragmentAdapter mPagerAdapter = new PSimTabFragmentAdapter(mFragments, categories, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mPagerAdapter);
        initTab(categories);
    }

    /**
     * Builds the tab bar from categories, binds it to viewPager, and reloads anchor data whenever
     * the anchor tab is selected.
     */
    private void initTab(ArrayList<PSimLiveCategory> categories) {
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (categories == null) {
                    return 0;
                } else {
                    return categories.size();
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 13));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setColors(context.getResources().getColor(R.color.color_race_tab_select));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title wraps a colour-changing label in a badge container, so the red dot
                // can be added or removed later.
                BadgePagerTitleView titlePageView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DpUtils.dp2px(30, PSimMatchInfoActivity.this)));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_ffffff_night_2b2b2b));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_race_tab_select));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(categories.get(index).getTitle());
                // Tapping a title selects the matching page by index.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                titlePageView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                //如果是"私聊"，则显示消息提示红点图标
                if (TextUtils.equals("私聊", categories.get(index).getTitle()) && unReadPrivateMsgCount > 0) {
                    titlePageView.setBadgeView((ImageView) LayoutInflater.from(context).inflate(R.layout.layout_red_dot_badge_psim, null));
                    titlePageView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));
                    titlePageView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    titlePageView.setAutoCancelBadge(false);
                } else {
                    titlePageView.setBadgeView(null);
                }
                return titlePageView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode, where tabs share the bar's width, is used only for six tabs or fewer; more
        // tabs scroll.
        commonNavigator.setAdjustMode(categories.size() <= 6);
        magic_indicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the anchor tab reloads its data every time it is selected.
                if (categories != null && categories.get(i) != null && !TextUtils.isEmpty(categories.get(i).getTitle())) {
                    switch (categories.get(i).getTitle()) {
                        case "主播":
                            if (liveFragment != null) {
                                liveFragment.fetData();
                            }
                            break;
                    }
                }
            }
        });
        // Keeps the indicator's selection and scroll in step with the pager.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    //直播间群消息监听
    private void initTimMessageListener() {
        // Created and registered only once, although both the chat and private-chat setup call it.
        // Messages from group gid are handled as room events and then passed to addMessage;
        // messages from other groups reach only addMessage, which drops them.
        if (simpleMsgListener == null) {
            simpleMsgListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                    super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (customData != null) {
                        // The custom payload is decoded with the platform default charset.
                        String temp0 = new String(customData);
                        if (TextUtils.equals(groupID, gid)) {
                            dealLiveRoomEvent(temp0); //处理聊天信息中的关联事件
                        }
                        addMessage(groupID, temp0); //添加聊天信息到列表中显示
                    }
                }
            };
            //自定义消息监听
            getMessageListener();
        }
    }

    /**
     * Passes only live-room chat and sticker messages to the chat tab. Messages from other groups,
     * unparsable text and enter-room notices are dropped, and so are ad messages unless the
     * polling-ad switch is "1".
     */
    public void addMessage(String groupID, String liveroomupdateinfo) {
        if (TextUtils.equals(groupID, gid)) { //过滤逻辑:当前聊天室有发消息才需要回调
            if (liveroomupdateinfo != null) {
                JSONObject jsonObject = JSON.parseObject(liveroomupdateinfo);
                if (jsonObject == null) return;
                if (!TextUtils.equals(jsonObject.getString("Action"), "EnterRoomMessage") &&
                        (TextUtils.equals(jsonObject.getString("Action"), "RoomMessage")
                                || TextUtils.equals(jsonObject.getString("Action"), "RoomStickerMessage"))) {
                    PSimCustomMessage customMessage = new Gson().fromJson(liveroomupdateinfo, PSimCustomMessage.class);
                    // Messages whose text is the enter-room notice are dropped even when they come
                    // as room messages.
                    if (customMessage == null || customMessage.getData() == null || customMessage.getData().getChat() == null || TextUtils.equals(customMessage.getData().getChat().getMessage() ,"进入直播间" )) {
                        return;
                    }
                    if (PsimUserInstance.getInstance().getUserConfig() != null && customMessage.getData().getChat().hasAd() && !TextUtils.equals(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_polling_ad_show_enable(), "1")) {
                        return;
                    } else {
                        //直播间
                        if (TextUtils.equals(customMessage.getData().getChat().getSender().getId(), "0")) {
                            if (chatFragment != null) {
                                chatFragment.setCaht(customMessage);
                            }
                        }
                        if (!TextUtils.equals(customMessage.getData().getChat().getSender().getId(), "0")) {
                            if (chatFragment != null) {
                                chatFragment.setCaht(customMessage);
                            }
                        }
                    }
                }
            }
        }
    }

}
