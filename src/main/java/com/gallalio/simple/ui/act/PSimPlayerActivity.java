/*
 * Runs the live room around one PsimPlayerView. initViews reads the intent extras and configures
 * the player controls. initData then picks the live path, the match path or the waiting view, and
 * startRoom shows any cover ad before play() starts the stream. setupRoom, run at most once,
 * builds the chat tabs, registers an IM listener and joins the group named from the room anchor's
 * id. dealLiveRoomEvent then turns group messages into chat lines, danmaku, banners and red packet
 * changes. Presenter callbacks refresh the shared hotLive, roomLive and chat state, and onDestroy
 * undoes the listener, the group membership, the timers and the player.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUser;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.PsimLiveGiftData;
import com.gallalio.common.model.VideoAd;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.MarqueeView;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.FloatPermissionDialog;
import com.gallalio.simple.dialog.PSimBindPhoneDialog;
import com.gallalio.simple.dialog.PSimGiftHorizontalFragment2;
import com.gallalio.simple.dialog.PSimGoAdDialog;
import com.gallalio.simple.dialog.PSimRedpacketOpenDialog;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.cast.PsimBrowserScreenActivity;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.interfaces.OnPsimSendGiftFinish;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatGiftBean;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimVideoPlayBackBean;
import com.gallalio.simple.model.entity.PsimVideoSource;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimHomePagerAdapter;
import com.gallalio.simple.ui.adapter.PSimVideoSourceAdapter;
import com.gallalio.simple.ui.fragment.PSimChatFragment;
import com.gallalio.simple.ui.fragment.PSimPrivateChatFragment;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimRedPacketManager;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimMarqueeTextView;
import com.gallalio.simple.widget.PsimVideoWindow;
import com.gallalio.simple.widget.arraryListListener.PsimChangeArrayList;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tx.player.PsimPlayerModel;
import com.tx.player.PsimPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The live room. Opened with "studio_info" (a live) it plays the anchor's stream under the anchor's
 * header; opened with "matchroomID", "MatchList" and "selectVideo" it plays a match video with the
 * match header and the match's other sources. Either way it joins the room's IM group for the chat
 * tab, the danmaku, entry banners and red packets, and offers gifts, sharing, casting and the float
 * window. "isPlayBack", "mode_full_screen", "curPlayTime" and "fromDuration" carry on a playback
 * started elsewhere; "matchroomID", "hasRealive" and "gidFromMatchinfo" are what the match screen
 * knew and are not needed here.
 */
public class PSimPlayerActivity extends PSimBaseActivity<PSimPlayerPresenter> implements PSimPlayerContrat.View,
        View.OnClickListener, PsimPlayerView.OnPsimPlayerViewCallback, PsimPlayerView.DanmuMessageListener, OnPsimSendGiftFinish {

    // Bound by PSimPlayerActivity_ViewBinding.
    View v_welfare;
    TextView tv_welfare_title;
    MarqueeView tv_wel_info;
    View v_menu;
    PsimMarqueeTextView tv_weather;
    ImageView iv_weather;
    RecyclerView rv_anchor;
    View v_anchor_pop;
    View v_anchor;
    TextView tv_more_video;
    PsimPlayerView mPsimPlayerView;
    View v_cover_ad;
    ImageView iv_cover;
    TextView tv_cover_ad_time;
    TXCloudVideoView cover_video_view;
    MagicIndicator magic_indicator;
    ViewPager myViewPager;
    RelativeLayout title_bar;
    ImageView ivAnchorAvatar;
    TextView tvAnchorName;
    TextView tvNumFans;
    LinearLayout llHot;
    TextView tvHot;
    LinearLayout llOnlineNum;
    TextView tvOnlineNum;
    TextView tv_attend;
    LinearLayout linAnnouncement;
    TextView tvAnnouncement;
    RelativeLayout root;
    LinearLayout ll_down_apk;
    LinearLayout ll_get_gift;
    ImageView iv_left_button_icon;
    ImageView iv_right_button_icon;
    TextView tv_right_btn_text;
    TextView tv_left_btn_text;
    View vDownloadApk;
    TextView tv_league;
    ImageView iv_top;
    View v_waiting;
    View v_countdown;
    TextView tv_status;
    TextView start_time_tv;
    ImageView attend_iv;
    CircleImageView hometeam_iv;
    TextView hometeam_tv;
    CircleImageView awayteam_iv;
    TextView awayteam_tv;
    TextView tv_d_v;
    TextView tv_h_v;
    TextView tv_m_v;
    TextView tv_s_v;

    /**
     * Floating red packet of the room, shown while the anchor has one to open.
     */
    public View drawRedPacket;
    /**
     * Entry and ban notices waiting for the chat tab's banner, first shown first.
     */
    public final PsimChangeArrayList<PSimCutomMessageData> messageDataList = new PsimChangeArrayList<>();

    /**
     * The played live, taken from "studio_info" and later replaced by getLiveInfo. It is null on
     * the match path. play, getRoomTitle, share, attentAnchor and the avatar tap all test it to
     * tell the two paths apart.
     */
    private PSimHotLive hotLive;
    /**
     * The live whose chat, gifts and red packets the room shows: the played live, or the match's
     * room anchor.
     */
    private PSimHotLive roomLive;
    /**
     * The match shown on the match path, and null on the live path. attentMatch writes the flipped
     * follow flag back into it.
     */
    private PSimMatchList matchList;
    /**
     * When set, play uses this video's url instead of hotLive's pull_url. A tap on a video source
     * replaces it.
     */
    private PSimVideoPlayBackBean selectVideo;
    /**
     * Starts from the "isPlayBack" extra. play can turn it on for a "playback" video but never
     * turns it off. A tap on a video source sets it from that video's type alone.
     */
    private boolean isPlayBack;
    private boolean isAttent;
    /**
     * The string "1" when the match is followed, otherwise "0". It decides the star icon and the
     * value sent with the next follow request.
     */
    private String matchAttent = "0";
    /**
     * IM group id, set by setupRoom. While it is empty, onImLogSucChange, sendSuccess and
     * onDestroy skip their IM calls.
     */
    private String gid = "";
    /**
     * One model reused for every play call. Its url also tells castScreen whether anything has
     * been played, and floatPlayMode passes it to the float window.
     */
    private final PsimPlayerModel playerModel = new PsimPlayerModel();
    /**
     * Created once by setupRoom. Its presence stops setupRoom from running twice and decides
     * whether play hides the player's chat menu.
     */
    private PSimChatFragment chatFragment;
    /**
     * Exists only when the config shows private chat. Every use is null-checked.
     */
    private PSimPrivateChatFragment privateChatFragment;
    /**
     * Kept in step with titles: titles at index i names the tab for the fragment at index i, and
     * both are filled only in setupRoom.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Backs the source adapter. Click positions index straight into this list, so it must not
     * change without resubmitting it to the adapter.
     */
    private final List<PsimVideoSource> sources = new ArrayList<>();
    private PSimVideoSourceAdapter sourceAdapter;
    private V2TIMSimpleMsgListener simpleMsgListener;
    /**
     * Runs only while a match that has not started is counting down to kickoff. onDestroy cancels
     * it.
     */
    private CountDownTimer kickoffTimer;
    private CountDownTimer coverAdTimer;
    /**
     * Created only for video cover ads and stopped by closeCoverAd.
     */
    private TXVodPlayer coverAdPlayer;
    /**
     * The player view's parent, captured in initViews. Full screen resizes this box rather than
     * the player itself.
     */
    private View playerContainer;
    /**
     * The box's layout params from before full screen. It is non-null only while full screen is
     * on, so repeated start or stop calls do not overwrite the originals.
     */
    private ViewGroup.LayoutParams playerContainerParams;
    /**
     * The siblings that full screen actually hid. Leaving full screen restores only these, so
     * views that were already GONE stay GONE.
     */
    private final List<View> hiddenForFullScreen = new ArrayList<>();
    /**
     * Remembered by onSendClick so sendSuccess can build the gift line. It holds whatever gift was
     * sent last.
     */
    private PSimChatGiftBean sentGift;
    private final Handler watchHandler = new Handler(Looper.getMainLooper());
    /** Each minute the room plays counts towards the user's watch-live task of the day. */
    private final Runnable watchMinute = new Runnable() {
        @Override
        public void run() {
            // A minute is credited only when the user is logged in and the video is playing.
            // Either way the runnable reposts itself every 60,000 ms until onDestroy removes it.
            if (PsimUserInstance.getInstance().visitorIsLogin2() && mPsimPlayerView.getVodController().isPlaying()) {
                PsimUserInstance.getInstance().setWatchlive();
            }
            watchHandler.postDelayed(this, 60_000);
        }
    };
    /**
     * Gift count as typed, for example "10". sendSuccess parses it to an int.
     */
    private String sentGiftCount;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_player_psim;
    }

    @Override
    protected void initViews() {
        // Base title hidden, and a transparent status bar with light icons over the dark player.
        hideBaseTitle(true);
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        // The presenter is attached here, so its calls in initData and in later taps have a view
        // to report to.
        mPresenter = new PSimPlayerPresenter();
        mPresenter.attachView(this);

        Intent intent = getIntent();
        hotLive = (PSimHotLive) intent.getSerializableExtra("studio_info");
        matchList = (PSimMatchList) intent.getSerializableExtra("MatchList");
        selectVideo = (PSimVideoPlayBackBean) intent.getSerializableExtra("selectVideo");
        isPlayBack = intent.getBooleanExtra("isPlayBack", false);

        // Captured once so the full-screen callbacks can resize the player's box and scan its
        // siblings.
        playerContainer = (View) mPsimPlayerView.getParent();
        mPsimPlayerView.setPlayerViewCallback(this);
        mPsimPlayerView.setDanmuMessageListener(this);
        mPsimPlayerView.setRefrer(PsimUserInstance.getInstance().getTxvodplayer_app_referer());
        mPsimPlayerView.psimVodControllerSmall.hideFloatAd();
        mPsimPlayerView.psimVodControllerLarge.hideFloatAd();
        // The cast button's visibility is set on both controllers, but only the large controller's
        // listener is set here. The small one is handled in onClick by its ID.
        boolean showCast = PsimUserInstance.getInstance().isShowCast();
        mPsimPlayerView.psimVodControllerSmall.iv_small_cast.setVisibility(showCast ? View.VISIBLE : View.GONE);
        mPsimPlayerView.psimVodControllerLarge.iv_large_cast.setVisibility(showCast ? View.VISIBLE : View.GONE);
        mPsimPlayerView.psimVodControllerLarge.iv_large_cast.setOnClickListener(v -> castScreen());
        boolean showGoAd = PsimUserInstance.getInstance().isShowQrAd();
        mPsimPlayerView.psimVodControllerSmall.setGoAdMenu(showGoAd);
        mPsimPlayerView.psimVodControllerLarge.setGoAdSwitch(showGoAd);
        mPsimPlayerView.psimVodControllerLarge.tv_go_ad.setOnClickListener(this);
        initPlayerAds();
        // Works only on the live path. The anchor id is passed under both "data" and "id".
        ivAnchorAvatar.setOnClickListener(v -> {
            if (hotLive != null) {
                startActivity(new Intent(this, PSimAnchorCenterFollowActivity.class).putExtra("data", hotLive.getAnchorid()).putExtra("id", hotLive.getAnchorid()));
            }
        });

        drawRedPacket = findViewById(R.id.iv_draw_redpacket);
        drawRedPacket.setOnClickListener(v -> {
            // The red packet dialog opens only for a logged-in user while PsimRedPacketManager
            // holds a packet, which availablePackage sets or clears.
            if (PsimUserInstance.getInstance().visitorIsLogin(this) && PsimRedPacketManager.getInstance().getRedPacketMsg() != null) {
                new PSimRedpacketOpenDialog(this).show(getSupportFragmentManager());
            }
        });
        initPromoButtons();
    }

    @Override
    protected void initData() {
        // Live path: anchor header, room chat from the intent's live, and cover ad or playback. It
        // then fetches fresh live info and the private chat setup, plus red packets when logged
        // in. If the intent's live had no pull_url, getLiveInfo starts playback once the real url
        // arrives.
        if (hotLive != null) {
            showAnchorHeader();
            setupRoom(hotLive);
            startRoom(hotLive.getCoverad());
            mPresenter.getLiveInfo(hotLive.getLiveid());
            mPresenter.getLiveChat(hotLive.getLiveid());
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                mPresenter.availablePackage(hotLive.getAnchorid());
            }
        } else if (matchList != null) {
            // Match path: room chat exists only when the match has a room anchor with a live.
            // Without one, roomLive stays null, and gifts and red packet refreshes are
            // unavailable.
            showMatchHeader();
            if (matchList.getRoom_anchor() != null && matchList.getRoom_anchor().getLive() != null) {
                setupRoom(matchList.getRoom_anchor().getLive());
            }
            startRoom(matchList.getCoverad());
        } else {
            v_waiting.setVisibility(View.VISIBLE);
        }
        // The watch-task ticker first fires one minute after the room opens.
        watchHandler.postDelayed(watchMinute, 60_000);
        // The float extra is truncated to whole units, so 12.7 becomes 12. Only a positive value
        // seeks, together with the "fromDuration" extra.
        long curPlayTime = (long) getIntent().getFloatExtra("curPlayTime", 0);
        if (curPlayTime > 0) {
            mPsimPlayerView.seekToCurrentTime(curPlayTime, getIntent().getFloatExtra("fromDuration", 0));
        }
        if (getIntent().getBooleanExtra("mode_full_screen", false)) {
            // Posted so it runs after the view is laid out. Mode 2 is the one onBackPressed and
            // onContactAnchor switch back to 1.
            mPsimPlayerView.post(() -> mPsimPlayerView.requestPsimPlayMode(2));
        }
    }

    // ------------------------------------------------------------------ player

    /**
     * Plays the room's cover ad first when it has one, then the room's video.
     */
    private void startRoom(VideoAd coverAd) {
        // The ad is shown only when it has a media url and a positive duration. For example, a
        // 5-second ad with a url plays first, while a duration of 0 or a blank url goes straight
        // to play().
        if (coverAd != null && !TextUtils.isEmpty(coverAd.getMedia_url()) && coverAd.getDuration() > 0) {
            showCoverAd(coverAd);
        } else {
            play();
        }
    }

    /**
     * Picks the url: the selected video first, otherwise the live's pull_url. With no url the
     * waiting view stays up and nothing is played. Otherwise the model is filled and handed to the
     * player.
     */
    private void play() {
        String url;
        if (selectVideo != null) {
            url = selectVideo.getUrl();
            isPlayBack = isPlayBack || "playback".equals(selectVideo.getType());
        } else {
            url = hotLive != null ? hotLive.getPull_url() : null;
        }
        if (TextUtils.isEmpty(url)) {
            v_waiting.setVisibility(View.VISIBLE);
            return;
        }
        v_waiting.setVisibility(View.GONE);
        playerModel.url = url;
        playerModel.title = getRoomTitle();
        playerModel.isPlayBack = isPlayBack;
        // True exactly when there is no hotLive, which is the match path.
        playerModel.isVideoLive = hotLive == null;
        // play() must run after setupRoom for the chat menu to show. initData keeps that order by
        // calling setupRoom before startRoom.
        playerModel.hideChatMenu = chatFragment == null;
        mPsimPlayerView.playWithModel(playerModel);
        if (sourceAdapter != null && selectVideo != null) {
            // Marks as selected the source whose name is the video's type followed by its
            // type_name_nth.
            sourceAdapter.setSelectName(selectVideo.getType() + selectVideo.getType_name_nth());
        }
    }

    private String getRoomTitle() {
        if (hotLive != null) {
            return hotLive.getTitle();
        }
        if (matchList != null && matchList.getHometeam() != null && matchList.getAwayteam() != null) {
            // For example, home "A" and away "B" give "A VS B". A match missing either team gives
            // an empty title.
            return matchList.getHometeam().getName_zh() + " VS " + matchList.getAwayteam().getName_zh();
        }
        return "";
    }

    /**
     * Cover ad before the video: a picture or a clip for its duration, counting down; a tap opens
     * its link.
     */
    private void showCoverAd(VideoAd ad) {
        v_cover_ad.setVisibility(View.VISIBLE);
        // Only the media type "video" gets its own TXVodPlayer in cover_video_view. Any other type
        // is loaded as a picture.
        if ("video".equals(ad.getMedia_type())) {
            iv_cover.setVisibility(View.GONE);
            cover_video_view.setVisibility(View.VISIBLE);
            coverAdPlayer = new TXVodPlayer(this);
            coverAdPlayer.setPlayerView(cover_video_view);
            coverAdPlayer.startVodPlay(ad.getMedia_url());
        } else {
            cover_video_view.setVisibility(View.GONE);
            iv_cover.setVisibility(View.VISIBLE);
            Glide.with(this).load(ad.getMedia_url()).into(iv_cover);
        }
        // Each tap reports the ad id through the presenter and opens the redirect link if there is
        // one. The countdown keeps running.
        View.OnClickListener openAd = v -> {
            mPresenter.adSenderHandle(ad.getId());
            if (!TextUtils.isEmpty(ad.getRedirect_url())) {
                PSimUtils.openWebPage(ad.getRedirect_url(), this);
            }
        };
        iv_cover.setOnClickListener(openAd);
        cover_video_view.setOnClickListener(openAd);
        // A 5-second ad gives a 5,000 ms timer that ticks every second. The label shows whole
        // seconds plus one, so 4,998 ms reads "5s" and 999 ms reads "1s". onFinish tears the ad
        // down and starts the room's video.
        coverAdTimer = new CountDownTimer(ad.getDuration() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_cover_ad_time.setText((millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                closeCoverAd();
                play();
            }
        }.start();
    }

    /**
     * Can run even when no ad was shown, because each part is null-checked and the view is only
     * hidden. onDestroy relies on this.
     */
    private void closeCoverAd() {
        if (coverAdTimer != null) {
            coverAdTimer.cancel();
            coverAdTimer = null;
        }
        if (coverAdPlayer != null) {
            coverAdPlayer.stopPlay(true);
            coverAdPlayer = null;
        }
        v_cover_ad.setVisibility(View.GONE);
    }

    /**
     * QR pictures and the scrolling text over the video, as the config and the room allow them.
     */
    private void initPlayerAds() {
        // Without a config, all four overlays are switched off on both controllers.
        PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig() == null ? null : PsimUserInstance.getInstance().getUserConfig().getConfig();
        if (config == null) {
            mPsimPlayerView.psimVodControllerSmall.setAdMenu(false, false, false, false);
            mPsimPlayerView.psimVodControllerLarge.setAdMenu(false, false, false, false);
            return;
        }
        PsimUserInstance user = PsimUserInstance.getInstance();
        // Each picture or text overlay needs both the user flag and a non-empty config value. The
        // QR code depends only on its flag.
        boolean right = user.isShowRaceRightPic() && !TextUtils.isEmpty(config.getRaceroom_scroll_right_pic());
        boolean left = user.isShowRaceLeftPic() && !TextUtils.isEmpty(config.getRaceroom_scroll_left_pic());
        boolean text = user.isShowRaceScrollText() && !TextUtils.isEmpty(config.getRaceroom_scroll_text());
        boolean showQr = user.isShowQrCode();
        mPsimPlayerView.psimVodControllerSmall.setAdMenu(right, left, text, showQr);
        mPsimPlayerView.psimVodControllerLarge.setAdMenu(right, left, text, showQr);
        mPsimPlayerView.psimVodControllerSmall.setAdMenuData(config.getRaceroom_scroll_right_pic(), config.getRaceroom_scroll_left_pic(), config.getRaceroom_scroll_text());
        mPsimPlayerView.psimVodControllerLarge.setAdMenuData(config.getRaceroom_scroll_right_pic(), config.getRaceroom_scroll_left_pic(), config.getRaceroom_scroll_text());
        mPsimPlayerView.psimVodControllerSmall.setLink(config.getRaceroom_scroll_right_pic_link(), config.getRaceroom_scroll_left_pic_link());
        mPsimPlayerView.psimVodControllerLarge.setLink(config.getRaceroom_scroll_right_pic_link(), config.getRaceroom_scroll_left_pic_link());
        // The full-screen layout is adjusted according to whether the scrolling text is shown.
        mPsimPlayerView.setLayoutParamFullScree(text);
    }

    // ------------------------------------------------------------------ headers

    private void showAnchorHeader() {
        // Needs hotLive to be set. Both initData and getLiveInfo call it, so the header is drawn
        // again from the refreshed live.
        v_anchor.setVisibility(View.VISIBLE);
        findViewById(R.id.v_header).setVisibility(View.GONE);
        v_anchor_pop.setVisibility(View.GONE);
        tv_more_video.setVisibility(View.GONE);
        attend_iv.setVisibility(View.GONE);
        tvHot.setText(PSimUtils.getNumStr(hotLive.getHot()));
        // The room data carries no viewer count.
        llOnlineNum.setVisibility(View.GONE);
        if (hotLive.getAnchor() != null) {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim))
                    .load(hotLive.getAnchor().getAvatar()).into(ivAnchorAvatar);
            tvAnchorName.setText(hotLive.getAnchor().getNick_name());
            tvNumFans.setText("粉丝 " + PSimUtils.getNumStr(hotLive.getAnchor().getFans_count()));
            // Only "1" counts as followed. checkAttent then corrects this from the server for a
            // logged-in user.
            setAttent("1".equals(hotLive.getAnchor().getIsattent()));
        } else {
            tvAnchorName.setText(hotLive.getNick_name());
        }
        showAnnouncement(PsimUserInstance.getInstance().getUserConfig() == null ? null
                : PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_notice());
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            checkAttent(hotLive.getAnchorid());
        }
    }

    /**
     * Whether the signed-in user follows the anchor, as the server knows it now.
     */
    private void checkAttent(String anchorId) {
        PsimHttpUtils.getInstance().checkAttent(anchorId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject data = PsimHttpUtils.getInstance().check(response);
                // A response that arrives after the screen is finishing, or that has a failed
                // status or no data, leaves the button as it was.
                if (!isFinishing() && PsimHttpUtils.getInstance().swtichStatus(data) && data.getJSONObject("data") != null) {
                    setAttent("1".equals(data.getJSONObject("data").getString("isattent")));
                }
            }
        });
    }

    /**
     * isAttent decides the direction of the next follow tap in attentAnchor. The selected state
     * lets the button's drawable reflect it.
     */
    private void setAttent(boolean attent) {
        isAttent = attent;
        tv_attend.setText(attent ? "已关注" : "+ 关注");
        tv_attend.setSelected(attent);
    }

    private void showMatchHeader() {
        v_anchor.setVisibility(View.GONE);
        llOnlineNum.setVisibility(View.GONE);
        llHot.setVisibility(View.GONE);
        findViewById(R.id.v_header).setVisibility(View.VISIBLE);
        if (matchList.getMatchevent() != null) {
            tv_league.setText(matchList.getMatchevent().getName_zh());
        }
        if (matchList.getHometeam() != null) {
            hometeam_tv.setText(matchList.getHometeam().getName_zh());
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(matchList.getHometeam().getLogo()).into(hometeam_iv);
        }
        if (matchList.getAwayteam() != null) {
            awayteam_tv.setText(matchList.getAwayteam().getName_zh());
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(matchList.getAwayteam().getLogo()).into(awayteam_iv);
        }
        iv_top.setImageResource(matchList.getSport_id() == 2 ? R.mipmap.match_info_bg_basketball_psim : R.mipmap.match_info_bg_football_psim);
        // Uses time when it is positive and otherwise match_time. The value is in seconds, as
        // shown by the multiplication by 1000 below. For example, kickoff 90 s ahead gives leftMs
        // 90,000.
        long kickoff = matchList.getTime() > 0 ? matchList.getTime() : matchList.getMatch_time();
        start_time_tv.setText(PsimDateUtil.allTimeToString(PsimDateUtil.javaTimeStamp2phpTimeStamp(kickoff)) + " 开赛");
        // Only status "1" counts as not started. The playback label takes precedence over both
        // other labels.
        boolean notStarted = TextUtils.equals("1", matchList.getStatus());
        tv_status.setText(isPlayBack ? "回放" : notStarted ? "未开赛" : "直播中");
        if (matchList.getEnvironment() != null) {
            tv_weather.setText(matchList.getEnvironment().getEnvStr());
            iv_weather.setVisibility(View.VISIBLE);
        } else {
            iv_weather.setVisibility(View.GONE);
        }
        matchAttent = TextUtils.equals("1", matchList.getAttented()) ? "1" : "0";
        attend_iv.setImageResource("1".equals(matchAttent) ? R.drawable.ic_star_yellow : R.mipmap.ic_star_white);
        long leftMs = kickoff * 1000 - System.currentTimeMillis();
        // The countdown starts only for a match that has not started and whose kickoff is still in
        // the future.
        if (notStarted && leftMs > 0) {
            startKickoffCountdown(leftMs);
        }
        showSources();
        showAnnouncement(PsimUserInstance.getInstance().getUserConfig() == null ? null
                : PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_score_announcement());
    }

    private void startKickoffCountdown(long leftMs) {
        v_countdown.setVisibility(View.VISIBLE);
        kickoffTimer = new CountDownTimer(leftMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 90,061 s remaining shows 1 day, 01 hours, 01 minutes and 01
                // seconds.
                long seconds = millisUntilFinished / 1000;
                tv_d_v.setText(String.valueOf(seconds / 86400));
                tv_h_v.setText(String.format("%02d", seconds % 86400 / 3600));
                tv_m_v.setText(String.format("%02d", seconds % 3600 / 60));
                tv_s_v.setText(String.format("%02d", seconds % 60));
            }

            @Override
            public void onFinish() {
                v_countdown.setVisibility(View.GONE);
                tv_status.setText("直播中");
            }
        }.start();
    }

    /**
     * The match's other lines: its anchors (opened as their own rooms) and its videos (played
     * here).
     */
    private void showSources() {
        sources.clear();
        // Anchor lives come first, and only when the user instance allows showing them. Videos
        // follow. Null entries and anchors without a live are skipped.
        if (matchList.getAnchors() != null && PsimUserInstance.getInstance().isShowAnchorLive()) {
            for (PSimUserRegist anchor : matchList.getAnchors()) {
                if (anchor != null && anchor.getLive() != null) {
                    PsimVideoSource source = new PsimVideoSource();
                    source.setAnchor(anchor);
                    source.setHotLive(anchor.getLive());
                    sources.add(source);
                }
            }
        }
        if (matchList.getVideos() != null) {
            for (PSimVideoPlayBackBean video : matchList.getVideos()) {
                if (video != null) {
                    PsimVideoSource source = new PsimVideoSource();
                    source.setVideo(video);
                    sources.add(source);
                }
            }
        }
        // The "more" button appears only when there is something to switch to, that is, more than
        // one source.
        tv_more_video.setVisibility(sources.size() > 1 ? View.VISIBLE : View.GONE);
        rv_anchor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        sourceAdapter = new PSimVideoSourceAdapter();
        sourceAdapter.submitList(sources);
        sourceAdapter.setOnItemClickListener((adapter, view, position) -> {
            PsimVideoSource source = sources.get(position);
            v_anchor_pop.setVisibility(View.GONE);
            // An anchor source opens as a new room and closes this one. A video source replaces
            // selectVideo and plays in place, with isPlayBack taken from that video alone.
            if (source.getHotLive() != null) {
                startActivity(new Intent(this, PSimPlayerActivity.class).putExtra("studio_info", source.getHotLive()));
                finish();
            } else if (source.getVideo() != null) {
                selectVideo = source.getVideo();
                isPlayBack = "playback".equals(selectVideo.getType());
                play();
            }
        });
        rv_anchor.setAdapter(sourceAdapter);
    }

    private void showAnnouncement(String announcement) {
        // Empty text or exactly "<br>" hides the banner.
        if (TextUtils.isEmpty(announcement) || TextUtils.equals(announcement, "<br>")) {
            linAnnouncement.setVisibility(View.GONE);
            return;
        }
        linAnnouncement.setVisibility(View.VISIBLE);
        tvAnnouncement.setHighlightColor(Color.TRANSPARENT);
        // The HTML is rendered with clickable links, and the transparent highlight removes the
        // pressed-link tint.
        tvAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAnnouncement.setText(HtmlCompat.fromHtml(announcement, HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        PSimUtils.setUrlColor(announcement, tvAnnouncement);
    }

    private void initPromoButtons() {
        PsimUserInstance user = PsimUserInstance.getInstance();
        if (user.isShowRoomRightBtn()) {
            ll_get_gift.setVisibility(View.VISIBLE);
            Glide.with(this).load(user.getUserConfig().getConfig().getRoom_right_button_icon()).into(iv_right_button_icon);
            tv_right_btn_text.setText(user.getUserConfig().getConfig().getRoom_right_button_text());
        } else {
            ll_get_gift.setVisibility(View.GONE);
        }
        if (user.isShowRoomLeftBtn()) {
            ll_down_apk.setVisibility(View.VISIBLE);
            Glide.with(this).load(user.getUserConfig().getConfig().getRoom_left_button_icon()).into(iv_left_button_icon);
            tv_left_btn_text.setText(user.getUserConfig().getConfig().getRoom_left_button_text());
        } else {
            ll_down_apk.setVisibility(View.GONE);
        }
        // The promo row shows when either button does. The welfare view is always hidden here.
        vDownloadApk.setVisibility(user.isShowRoomRightBtn() || user.isShowRoomLeftBtn() ? View.VISIBLE : View.GONE);
        v_welfare.setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------ room chat

    /**
     * Tabs (the room's chat, and private chat when the config shows it) and the room's IM group.
     */
    private void setupRoom(PSimHotLive live) {
        // Returns if a chat fragment already exists, so a second live, for example the one
        // getLiveInfo delivers, never builds tabs or joins a group again.
        if (chatFragment != null) {
            return;
        }
        roomLive = live;
        chatFragment = PSimChatFragment.newInstance(live, "0");
        if (live.getHistory_message() != null) {
            chatFragment.setHistoryMessage(live.getHistory_message());
        }
        if (live.getBlack_list() != null) {
            chatFragment.setBlackList(live.getBlack_list());
        }
        fragments.add(chatFragment);
        titles.add("聊天");
        if (PsimUserInstance.getInstance().isShowPrivateChat()) {
            privateChatFragment = new PSimPrivateChatFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fromType", "0");
            privateChatFragment.setArguments(bundle);
            fragments.add(privateChatFragment);
            titles.add("私聊");
        }
        // The adapter is created only after every fragment is added, since the tab navigator reads
        // its count from titles.
        myViewPager.setAdapter(new PSimHomePagerAdapter(getSupportFragmentManager(), fragments));
        initTab();
        // For example, anchor id 42 gives the group "LIVEROOM_42". The listener is registered
        // before joining.
        gid = "LIVEROOM_" + live.getAnchorid();
        initTimMessageListener();
        connectRoom();
    }

    private void initTab() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the bar. Tapping a title selects its page, and
        // ViewPagerHelper keeps the indicator in step with swipes.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DpUtils.dp2px(30, PSimPlayerActivity.this)));
                titleView.setGravity(Gravity.CENTER);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_race_tab_select));
                titleView.setTextSize(16);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(v -> myViewPager.setCurrentItem(index));
                return titleView;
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
        });
        navigator.setAdjustMode(true);
        magic_indicator.setNavigator(navigator);
        ViewPagerHelper.bind(magic_indicator, myViewPager);
    }

    private void connectRoom() {
        V2TIMManager.getInstance().joinGroup(gid, "some reason", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // After a successful join, a logged-in user's chat tab sends the entry line,
                // unless the screen is finishing.
                if (!isFinishing() && chatFragment != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
                    chatFragment.sendMsg("进入直播间");
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Only code 6014 posts PSimImLoginEvent, and onImLogSucChange joins again once
                // ImLoginSuccessEvent arrives. Other join errors are ignored.
                if (code == 6014) {
                    EventBus.getDefault().post(new PSimImLoginEvent());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLogSucChange(ImLoginSuccessEvent event) {
        // Rejoins only once setupRoom has chosen a group.
        if (!TextUtils.isEmpty(gid)) {
            connectRoom();
        }
    }

    private void initTimMessageListener() {
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                // Messages from other groups, messages with no payload, and anything arriving
                // while the screen is finishing or destroyed are dropped.
                if (isFinishing() || isDestroyed() || customData == null || !TextUtils.equals(groupID, gid)) {
                    return;
                }
                // The payload bytes are decoded with the platform default charset.
                dealLiveRoomEvent(new String(customData));
            }
        };
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }

    /**
     * A message of the room's group: chat lines go to the chat tab and the danmaku, entries and
     * bans to the banner queue, the rest change the room.
     */
    private void dealLiveRoomEvent(String json) {
        // fastjson reads only the Action key. Each case then parses the same text again with Gson
        // into PSimCustomMessage. Text without an Action is ignored.
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("Action"))) {
            return;
        }
        PSimCustomMessage customMessage;
        switch (jsonObject.getString("Action")) {
            case "RoomMessage":
            case "RoomStickerMessage":
                customMessage = new Gson().fromJson(json, PSimCustomMessage.class);
                if (customMessage == null || customMessage.getData() == null || customMessage.getData().getChat() == null) {
                    return;
                }
                if (chatFragment != null) {
                    chatFragment.setCaht(customMessage);
                }
                // Sticker messages reach the chat tab but not the danmaku.
                if ("RoomMessage".equals(customMessage.getAction())) {
                    mPsimPlayerView.addPsimDanmu(customMessage.getData().getChat().getMessage());
                }
                break;
            case "EnterRoomMessage":
                customMessage = new Gson().fromJson(json, PSimCustomMessage.class);
                if (customMessage != null && customMessage.getData() != null && customMessage.getData().getChat() != null
                        && customMessage.getData().getChat().getSender() != null) {
                    // Entry notices are queued only when they carry a sender.
                    messageDataList.add(customMessage.getData());
                }
                break;
            case "GiftAnimation":
                customMessage = new Gson().fromJson(json, PSimCustomMessage.class);
                if (chatFragment != null && customMessage != null && customMessage.getData() != null && customMessage.getData().getGift() != null) {
                    chatFragment.setCaht(customMessage);
                }
                break;
            case "clearChatList":
                if (chatFragment != null) {
                    chatFragment.clearChat();
                }
                break;
            case "Banuser":
                customMessage = new Gson().fromJson(json, PSimCustomMessage.class);
                if (customMessage != null && customMessage.getData() != null && customMessage.getData().getBan() != null) {
                    PSimCutomMessageData.BanData ban = customMessage.getData().getBan();
                    // The banned user's messages are removed from the chat, and the ban is then
                    // queued like an entry notice.
                    if (ban.getUser() != null && chatFragment != null) {
                        chatFragment.delBanUserMessage(ban.getUser().getId());
                    }
                    messageDataList.add(customMessage.getData());
                }
                break;
            case "RoomNotification":
                customMessage = new Gson().fromJson(json, PSimCustomMessage.class);
                // Applies only to notices about the current user, comparing ids as strings.
                // Setting or cancelling manager status flips the chat tab's is_manager flag.
                if (chatFragment != null && customMessage != null && customMessage.getData() != null && customMessage.getData().getNotify() != null
                        && customMessage.getData().getNotify().getUser() != null && PsimUserInstance.getInstance().getUserinfo() != null
                        && TextUtils.equals(customMessage.getData().getNotify().getUser().getId() + "", PsimUserInstance.getInstance().getUserinfo().getId())) {
                    if ("RoomNotifyTypeSetManager".equals(customMessage.getData().getNotify().getType())) {
                        chatFragment.is_manager = true;
                    } else if ("RoomNotifyTypeCancelManager".equals(customMessage.getData().getNotify().getType())) {
                        chatFragment.is_manager = false;
                    }
                }
                break;
            case "SendPackage":
                // The server announces a new packet, so the available packets are fetched again.
                if (roomLive != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
                    mPresenter.availablePackage(roomLive.getAnchorid());
                }
                break;
            case "AllLuckyMoneyFinished":
                PsimRedPacketManager.getInstance().setRedPacketMsg(null);
                drawRedPacket.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ presenter results

    @Override
    public void getLiveInfo(PSimBaseResponse<PSimInfo> response) {
        // Failed or empty responses, and responses that arrive while finishing, change nothing.
        if (isFinishing() || response == null || !response.isSuccess() || response.getData() == null || response.getData().getLive() == null) {
            return;
        }
        PSimHotLive live = response.getData().getLive();
        // Computed from the previous live before it is replaced. If that live had no pull_url and
        // no cover ad is up, playback starts now with the new url. If an ad is up, its onFinish
        // calls play() with the new live.
        boolean wasPlaying = hotLive != null && !TextUtils.isEmpty(hotLive.getPull_url());
        hotLive = live;
        roomLive = live;
        showAnchorHeader();
        if (!wasPlaying && v_cover_ad.getVisibility() != View.VISIBLE) {
            play();
        }
        if (chatFragment != null) {
            chatFragment.setHotLive(live);
            // Prefers the response's top-level history and falls back to the live's own.
            ArrayList<PSimCustomMessage> history = response.getData().getHistory_message() != null
                    ? response.getData().getHistory_message() : live.getHistory_message();
            if (history != null) {
                chatFragment.setHistoryMessage(history);
                chatFragment.update();
            }
            if (live.getBlack_list() != null) {
                chatFragment.setBlackList(live.getBlack_list());
            }
        }
    }

    @Override
    public void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> response) {
        // Only the first packet is kept. An empty list clears the manager and hides the floating
        // packet.
        if (response.getData() == null || response.getData().isEmpty()) {
            PsimRedPacketManager.getInstance().setRedPacketMsg(null);
            drawRedPacket.setVisibility(View.GONE);
        } else {
            PsimRedPacketManager.getInstance().setRedPacketMsg(response.getData().get(0));
            drawRedPacket.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attentMatch(PSimBaseResponse response) {
        // Flips the local follow state and the star, and writes the new value back to matchList.
        matchAttent = "1".equals(matchAttent) ? "0" : "1";
        attend_iv.setImageResource("1".equals(matchAttent) ? R.drawable.ic_star_yellow : R.mipmap.ic_star_white);
        matchList.setAttented(matchAttent);
    }

    /**
     * The gift went through: the user's coins are what the server left, and the room is told
     * with a gift line in its chat.
     */
    @Override
    public void sendSuccess(String gold) {
        PsimToastUtils.showT("赠送成功");
        PSimUserRegist me = PsimUserInstance.getInstance().getUserinfo();
        // The gold string from the server replaces the user's balance.
        me.setGold(gold);
        if (sentGift == null || TextUtils.isEmpty(gid)) {
            return;
        }
        PsimLiveGiftData giftData = new PsimLiveGiftData();
        giftData.setTitle(sentGift.getTitle());
        // The count is parsed from the remembered text, so "10" becomes 10.
        giftData.setCount(Integer.parseInt(sentGiftCount));
        PSimUser sender = new PSimUser();
        sender.setId(me.getId());
        sender.setNick_name(me.getNick_name());
        sender.setAvatar(me.getAvatar());
        giftData.setSender(sender);
        PSimCutomMessageData data = new PSimCutomMessageData();
        data.setGift(giftData);
        PSimCustomMessage line = new PSimCustomMessage();
        line.setAction("GiftAnimation");
        line.setData(data);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(line).getBytes());
        // Sent to the group (gid), with no single receiver, normal priority, not limited to online
        // users, no offline push info and no callback. The same line is then shown locally.
        V2TIMManager.getMessageManager().sendMessage(message, null, gid, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, null);
        if (chatFragment != null) {
            chatFragment.setCaht(line);
        }
    }

    @Override
    public void showMessage(String message) {
        PsimToastUtils.showT(message);
    }

    @Override
    public void adSenderHandle(String roomId, PSimBaseResponse<AdSenderHandleData> response) {
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Only hides the progress indicator; no message is shown.
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEvent(BindPhoneEvent event) {
        // A user without a phone number gets the bind dialog carrying the event's message; anyone
        // else sees the message as a toast.
        if (!PsimUserInstance.getInstance().isHasMobile()) {
            PSimBindPhoneDialog.newInstance(event.getErrMsg()).show(getSupportFragmentManager(), "bindPhone");
        } else {
            PsimToastUtils.showT(event.getErrMsg());
        }
    }

    @Override
    public void setLiveChat(PSimChatResponse response) {
        if (privateChatFragment != null) {
            // Passes the response's type (null when there is no response), the live id and the
            // response itself.
            privateChatFragment.setParamas(response == null ? null : response.getType(), hotLive.getLiveid(), response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenChatEvent(OpenChatEvent event) {
        // Reacts only to "0", the fromType given to this screen's private chat fragment in
        // setupRoom.
        if (privateChatFragment != null && "0".equals(event.getFromType())) {
            myViewPager.setCurrentItem(fragments.indexOf(privateChatFragment));
        }
    }

    // ------------------------------------------------------------------ taps

    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps before any dispatch by view ID.
        if (isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.v_back) {
            onBackPressed();
        } else if (id == R.id.tv_attend) {
            attentAnchor();
        } else if (id == R.id.iv_fav) {
            if (matchList != null && PsimUserInstance.getInstance().visitorIsLogin(this)) {
                int sportId = matchList.getSport_id();
                // Requests the opposite of the current flag. The local state flips only when
                // attentMatch reports back.
                mPresenter.attentMatch(matchList.getId(), sportId, "1".equals(matchAttent) ? "0" : "1", matchList.getSub_sport_id() + "");
            }
        } else if (id == R.id.iv_share || id == R.id.iv_share_info) {
            share();
        } else if (id == R.id.iv_small_cast) {
            castScreen();
        } else if (id == R.id.tv_go_ad) {
            showGoAd();
        } else if (id == R.id.tv_more_video) {
            // The "more" button toggles the sources popup, and a tap on the root closes it.
            v_anchor_pop.setVisibility(v_anchor_pop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.root) {
            v_anchor_pop.setVisibility(View.GONE);
        } else if (id == R.id.ll_down_apk || id == R.id.ll_get_gift) {
            if (PsimUserInstance.getInstance().getUserConfig() == null) {
                return;
            }
            PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
            // The left button uses the left link and the right button the right link. The saved
            // "psim_channel" is applied through PsimMatchUtils before the page opens.
            String link = id == R.id.ll_down_apk ? config.getRoom_left_button_link() : config.getRoom_right_button_link();
            PSimUtils.openWebPage(PsimMatchUtils.getChannelUrl(link, SPUtils.getInstance().getString("psim_channel")), this);
        }
    }

    private void attentAnchor() {
        if (hotLive == null || !PsimUserInstance.getInstance().visitorIsLogin(this)) {
            return;
        }
        // The target state is captured before the request and applied only on a successful status.
        // A new follow also posts a chat line.
        final boolean attent = !isAttent;
        PsimHttpUtils.getInstance().attentAnchor(hotLive.getAnchorid(), attent ? "1" : "0", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isFinishing()) {
                    return;
                }
                JSONObject data = PsimHttpUtils.getInstance().check(response);
                if (data != null && PsimHttpUtils.getInstance().swtichStatus(data)) {
                    setAttent(attent);
                    if (attent && chatFragment != null) {
                        chatFragment.sendMsg("关注了主播");
                    }
                } else if (data != null) {
                    PsimToastUtils.showT(data.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                PsimToastUtils.showT("网络异常，请稍后再试");
            }
        });
    }

    private void share() {
        if (PsimUserInstance.getInstance().getUserConfig() == null) {
            return;
        }
        PSimShareDialog.Builder builder = new PSimShareDialog.Builder(this);
        // The dialog is shown first and configured afterwards. Type "2" is paired with the live id
        // and type "1" with the match id.
        builder.create().show();
        builder.setShare_url(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url());
        builder.showBottom2(false);
        builder.setTitle(getString(R.string.live_recommend));
        builder.setContent(getRoomTitle());
        builder.showWechatAndQQ(true);
        builder.hideCollect();
        if (hotLive != null) {
            builder.setType("2");
            builder.setId(hotLive.getLiveid());
        } else if (matchList != null) {
            builder.setType("1");
            builder.setId(matchList.getId());
        }
    }

    private void castScreen() {
        // Needs something to have been played. It prefers the selected video's cast_url and
        // otherwise uses the played url.
        if (TextUtils.isEmpty(playerModel.url)) {
            PsimToastUtils.showT("当前没有可投屏的视频");
            return;
        }
        String url = selectVideo != null && !TextUtils.isEmpty(selectVideo.getCast_url()) ? selectVideo.getCast_url() : playerModel.url;
        startActivity(new Intent(this, PsimBrowserScreenActivity.class).putExtra("url", url));
    }

    private void showGoAd() {
        if (PsimUserInstance.getInstance().getUserConfig() == null) {
            return;
        }
        PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
        PSimGoAdDialog dialog = new PSimGoAdDialog(this, R.style.dialog);
        dialog.setAvatar(config.getAd_noqr_avatar());
        dialog.setName(config.getAd_noqr_nick_name());
        dialog.setDesc(config.getAd_noqr_text());
        dialog.setButtonText(config.getAd_noqr_button_text());
        dialog.setLink(config.getAd_noqr_button_link());
        dialog.show();
    }

    /**
     * Opens the gift panel; a chosen gift is sent to the anchor and told to the room.
     */
    public void showGiftList() {
        // Requires roomLive, so a match without a room anchor cannot send gifts.
        if (roomLive == null || !PsimUserInstance.getInstance().visitorIsLogin(this)) {
            return;
        }
        PSimGiftHorizontalFragment2 giftDialog = new PSimGiftHorizontalFragment2();
        giftDialog.setOnSendGiftFinish(this);
        giftDialog.show(getSupportFragmentManager(), "gift");
    }

    @Override
    public void onSendClick(PSimChatGiftBean gift, String count) {
        sentGift = gift;
        sentGiftCount = count;
        // Remembers the gift and count for sendSuccess. An empty bag is sent as "0".
        mPresenter.sendGift(count, roomLive.getAnchorid(), roomLive.getLiveid(), gift.getId() + "", TextUtils.isEmpty(gift.getBag()) ? "0" : gift.getBag());
    }

    // ------------------------------------------------------------------ player view callbacks

    @Override
    public void sendDanMuMessage(String message) {
        // Danmaku typed in the player goes out as a room chat line, for logged-in users only.
        if (chatFragment != null && PsimUserInstance.getInstance().visitorIsLogin(this)) {
            chatFragment.sendMsg(message);
        }
    }

    @Override
    public void showPsimGift() {
        showGiftList();
    }

    @Override
    public void onContactAnchor() {
        if (privateChatFragment != null) {
            // Leaves mode 2 first so the private chat tab is visible, then switches to it.
            if (mPsimPlayerView.getPsimPlayMode() == 2) {
                mPsimPlayerView.requestPsimPlayMode(1);
            }
            myViewPager.setCurrentItem(fragments.indexOf(privateChatFragment));
        }
    }

    @Override
    public void onClickPsimSmallReturnBtn() {
        onBackPressed();
    }

    @Override
    public void onClickPsimFloatCloseBtn() {
        // The player is reset before the activity finishes.
        mPsimPlayerView.resetPlayer();
        finish();
    }

    /**
     * Full screen: the player's box takes the whole window and the rest of the room is hidden.
     */
    @Override
    public void onStartPsimFullScreenPlay() {
        // The original params are saved and the box is enlarged only once. A repeated start keeps
        // the first saved params.
        if (playerContainerParams == null) {
            playerContainerParams = playerContainer.getLayoutParams();
            ViewGroup.LayoutParams full = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerContainer.setLayoutParams(full);
        }
        setRoomVisible(View.GONE);
        ImmersionBar.hideStatusBar(getWindow());
    }

    @Override
    public void onStopPsimFullScreenPlay() {
        // Restores the saved params and clears them, so the next start saves afresh.
        if (playerContainerParams != null) {
            playerContainer.setLayoutParams(playerContainerParams);
            playerContainerParams = null;
        }
        setRoomVisible(View.VISIBLE);
        ImmersionBar.showStatusBar(getWindow());
    }

    private void setRoomVisible(int visibility) {
        // Hiding records only the siblings that were visible. Showing makes exactly those visible
        // again and empties the record.
        if (visibility == View.GONE) {
            ViewGroup column = (ViewGroup) playerContainer.getParent();
            for (int i = 0; i < column.getChildCount(); i++) {
                View child = column.getChildAt(i);
                if (child != playerContainer && child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                    hiddenForFullScreen.add(child);
                }
            }
        } else {
            for (View child : hiddenForFullScreen) {
                child.setVisibility(View.VISIBLE);
            }
            hiddenForFullScreen.clear();
        }
    }

    /**
     * The app-wide float window keeps playing this room over other screens; it needs the overlay
     * permission.
     */
    @Override
    public void floatPlayMode() {
        // Without the overlay permission, a dialog offers this package's overlay settings, and
        // playback continues here.
        if (!Settings.canDrawOverlays(this)) {
            new FloatPermissionDialog.Builder().setConfirmBtn(v -> startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())))).build().show(getSupportFragmentManager());
            return;
        }
        // Position and duration are read before the reset, so the float window can resume from the
        // same point.
        float current = mPsimPlayerView.getCurrentTime();
        float duration = mPsimPlayerView.getVodController().getDuration();
        mPsimPlayerView.resetPlayer();
        PsimVideoWindow.showFloatPlayWindow(getApplication(), playerModel, hotLive, matchList, isPlayBack, current, duration);
        finish();
    }

    @Override
    public void onStartPsimFloatWindowPlay() {
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void onBackPressed() {
        // In mode 2, back only returns the player to mode 1.
        if (mPsimPlayerView != null && mPsimPlayerView.getPsimPlayMode() == 2) {
            mPsimPlayerView.requestPsimPlayMode(1);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the player view so playback follows the activity.
        if (mPsimPlayerView != null) {
            mPsimPlayerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the player view.
        if (mPsimPlayerView != null) {
            mPsimPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop IM delivery and leave the group, stop the watch ticker, the kickoff
        // timer and the cover ad, detach the banner queue's listener, cancel a pending follow
        // request by its tag, and only then reset and release the player before the superclass
        // runs.
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
            simpleMsgListener = null;
        }
        if (!TextUtils.isEmpty(gid)) {
            V2TIMManager.getInstance().quitGroup(gid, null);
        }
        watchHandler.removeCallbacks(watchMinute);
        if (kickoffTimer != null) {
            kickoffTimer.cancel();
        }
        closeCoverAd();
        messageDataList.setChangeListener(null);
        PsimHttpUtils.getInstance().cancelByTag("attentAnchor");
        if (mPsimPlayerView != null) {
            mPsimPlayerView.resetPlayer();
            mPsimPlayerView.release();
        }
        super.onDestroy();
    }
}
