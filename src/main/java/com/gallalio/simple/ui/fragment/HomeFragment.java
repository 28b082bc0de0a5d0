/*
 * Builds a home screen with a featured live player, a grid of live streams filtered by a category
 * radio group, a strip of recommended matches with follow toggles, a strip of activity banners and
 * a short-video grid. initView attaches the presenter, wires every list and then calls getData,
 * which requests home data, the live list and activities. The presenter answers through the
 * contract callbacks, which copy results into the fragment's backing lists and show or hide each
 * section. EventBus events, pull-to-refresh and resuming after more than 300000 ms trigger
 * reloads. Opening a player, a match page or a short video requires a logged-in visitor.
 */
package com.gallalio.simple.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.LiveFinishEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.eventbus.PsimSwitchScoreEvent;
import com.gallalio.simple.model.entity.NewAds;
import com.gallalio.simple.model.entity.NewAdsData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimLiveBadge;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.ActiDetailActivity;
import com.gallalio.simple.ui.act.ActivityListActivity;
import com.gallalio.simple.ui.act.LiveVideoListActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimPersonCenterActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.act.PSimSearchScoreActivity;
import com.gallalio.simple.ui.act.PSimShortVideoActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.act.ShortVideoHomeActivity;
import com.gallalio.simple.ui.adapter.ItemHomeAcitivtyAdapter;
import com.gallalio.simple.ui.adapter.PSimRealLiveAdapter;
import com.gallalio.simple.ui.adapter.PSimHomeShortVideoAdapter;
import com.gallalio.simple.ui.adapter.PSimHomeTopMatchAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tx.player.PsimPlayerModel;
import com.tx.player.PsimPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页.
 */

public class HomeFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.btn_dj)
    View btn_dj;
    @BindView(R.id.cl_hot_news)
    View cl_hot_news;
    @BindView(R.id.cl_micro_video)
    View cl_micro_video;
    @BindView(R.id.cl_match)
    View cvMatch;
    @BindView(R.id.cl_live_hot)
    View cvLiveHot;

    @BindView(R.id.cv_play)
    CardView cv_play;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_head_bg)
    View iv_head_bg;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rg_category)
    RadioGroup rg_category;

    @BindView(R.id.rv_live_hot)
    RecyclerView rvLiveHot;
    @BindView(R.id.rv_micro_video)
    RecyclerView rvMicroVideo;
    @BindView(R.id.rv_recommend_match)
    RecyclerView rvRecommendMatch;
    @BindView(R.id.rv_hot_news)
    RecyclerView rv_hot_news;

    @BindView(R.id.superPlayerView)
    PsimPlayerView superPlayerView;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_live_more)
    TextView tv_live_more;
    @BindView(R.id.tv_micro_video_more)
    TextView tv_micro_video_more;
    @BindView(R.id.v_top_search)
    View v_top_search;
    /**
     * Backing list for the recommended-match adapter; click and attend handlers index into it, and
     * attentMatch searches it by id.
     */
    private ArrayList<PSimMatchList> rec_match = new ArrayList<>();
    PSimHomeTopMatchAdapter topMatchAdapter;
    ItemHomeAcitivtyAdapter activityAdapter;
    PSimRealLiveAdapter liveAdapter;
    PSimHomeShortVideoAdapter shortVideoAdapter;

    /**
     * Backing list for the activity banner adapter, replaced in place by getActivityList so the
     * click handler always indexes the list currently shown.
     */
    private ArrayList<NewAds> adsArrayList = new ArrayList<>();
    /**
     * Reset to 0 on each initRecommendMatch.
     */
    int recommendIndex = 0;
    /**
     * Full live list from the last getHotLives; the adapter may show only its first 6 entries, and
     * element 0 feeds the featured player.
     */
    private ArrayList<PSimHotLive> showHotLives = new ArrayList<>();
    private ArrayList<PSimShortVideo> nLiveShortVideos = new ArrayList<>();
    /**
     * Pending follow request: set by the attend click and read and cleared by attentMatch once the
     * matching row is found; an empty id means nothing is pending.
     */
    private String attend_id = "";
    private String attend_type = "";
    /**
     * Time of the last getData call; onResume compares against it, and it is passed to the
     * short-video screen.
     */
    private long lastFetchDataTime = System.currentTimeMillis();
    /**
     * Refresh threshold in milliseconds: 300000 ms is 5 minutes.
     */
    private long minute_15 = 300000;//5分钟刷新一次
    /**
     * Live entry shown in the featured player, taken from the first hot live or replaced by the
     * detailed record from getLiveInfo; the click paths return early while it is null.
     */
    public PSimHotLive hotLive;
    private boolean isShowDj;
    private CountDownTimer notifyPageDataTimer;

    /**
     * Maps the checked radio button to a live-list request. "All" sends an empty badge id, and
     * football, basketball and esports use live_badge entries 0, 1 and 2 from the user config.
     * When the config lacks that entry no request is sent: with two badges, the esports button
     * returns at the size check because 2 <= 2. An unknown id falls to default and does nothing.
     */
    private void getLivelist(int id) {
        List<PSimLiveBadge> live_badge = null;
        if (PsimUserInstance.getInstance().getUserConfig() != null) {
            live_badge = PsimUserInstance.getInstance().getUserConfig().getLive_badge();
        }
        switch (id) {
            default:
                break;
            case R.id.btn_all:
                ((PSimHomePresenter) presenter).getLiveList("1", "");
                break;
            case R.id.btn_football://足球
                if (live_badge == null || live_badge.isEmpty()) return;
                ((PSimHomePresenter) presenter).getLiveList("1", live_badge.get(0).getId() + "");
                break;
            case R.id.btn_basket://篮球
                if (live_badge == null || live_badge.size() <= 1) return;
                ((PSimHomePresenter) presenter).getLiveList("1", live_badge.get(1).getId() + "");
                break;
            case R.id.btn_dj://电竞
                if (live_badge == null || live_badge.size() <= 2) return;
                ((PSimHomePresenter) presenter).getLiveList("1", live_badge.get(2).getId() + "");
                break;
        }
    }

    /**
     * Opens the full player for one live entry after the login check, posting LiveItemCliclEvent
     * first so subscribers see the click before the player starts.
     */
    private void goLive(PSimHotLive live) {
        if (live != null) {
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            //视频推荐 item点击
            EventBus.getDefault().post(new LiveItemCliclEvent());
            startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", live));
        }
    }

    /**
     * Sets up the horizontal activity banner strip; the adapter shares adsArrayList with
     * getActivityList.
     */
    private void initBanner() {
        //热门活动
        activityAdapter = new ItemHomeAcitivtyAdapter();
        activityAdapter.submitList(adsArrayList);
        activityAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Rejects repeated taps and indexes that are out of range, since the list can be
            // replaced between a bind and a click.
            if (isFastClick()) return;
            if (adsArrayList == null || adsArrayList.isEmpty() || adsArrayList.size() <= i || adsArrayList.get(i) == null) {
                return;
            }
            NewAds newAds = adsArrayList.get(i);
            // Type "3" with a non-empty redirect opens a web page; every other ad opens the
            // activity detail screen by id.
            if ("3".equals(newAds.getType()) && !TextUtils.isEmpty(newAds.getRedirect_url())) {
                //h5 跳转链接
                String url = PSimAPIService.H5_prep + newAds.getRedirect_url();
                // Builds the web URL as H5_prep plus the redirect, passed through getSkinH5Url,
                // then adds system_ver (HarmonyOS version or the Android SDK level), uid and token
                // only for a logged-in user, then app_ver and mobile_model, where brand and model
                // are joined with no separator.
                if (PSimUtils.isHarmonyOs()) {
                    url = PsimMatchUtils.getSkinH5Url(url) + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    url = PsimMatchUtils.getSkinH5Url(url) + "&system_ver=" + Build.VERSION.SDK_INT;
                }
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    url = url + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                //版本号 机型信息
                url = url + "&app_ver=" + PsimCommonUtils.getVersion(getActivity())
                        + "&mobile_model=" + Build.BRAND + Build.MODEL;

                Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
                intent.putExtra("jump_url", url);
                startActivity(intent);
            } else {
                //活动详情
                Intent intent = new Intent(getActivity(), ActiDetailActivity.class);
                intent.putExtra("id", adsArrayList.get(i).getId());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_hot_news.setLayoutManager(layoutManager);
        // Adds the 10-unit divider only when none exists, so rebuilding the strip does not stack
        // extra spacing.
        if (rv_hot_news.getItemDecorationCount() <= 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divide_hor_10));
            rv_hot_news.addItemDecoration(itemDecoration);
        }
        rv_hot_news.setAdapter(activityAdapter);
    }

    /**
     * 初始化 加载数据
     */
    private void initFirst() {
        //默认 - 推荐赛程
        initRecommendMatch();
        initHotLive();
        initMicroVideo();
    }

    /**
     * Creates the live adapter once, so a repeated call keeps the same instance and list. The grid
     * and the category listener are set again on each call.
     */
    private void initHotLive() {
        if (liveAdapter == null) {
            liveAdapter = new PSimRealLiveAdapter();
            liveAdapter.submitList(showHotLives);
            // The click goes through goLive, which applies the login check.
            liveAdapter.setOnItemClickListener((adapter, view, i) -> {
                if (isFastClick()) return;
                if (showHotLives.get(i) == null) return;
                goLive(showHotLives.get(i));
            });
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Two-column spacing of 9 dp, added once for the same reason as the banner divider.
        if (rvLiveHot.getItemDecorationCount() == 0) {
            rvLiveHot.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(9, getContext()), false));
        }
        rvLiveHot.setLayoutManager(layoutManager);
        rvLiveHot.setAdapter(liveAdapter);

        // Each category change issues a fresh live-list request; the result arrives in
        // getHotLives.
        rg_category.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            getLivelist(rg_category.getCheckedRadioButtonId());
        });
    }

    /**
     * Creates the short-video adapter once over nLiveShortVideos and lays it out as a two-column
     * grid with 9 dp spacing.
     */
    private void initMicroVideo() {
        if (shortVideoAdapter == null) {
            shortVideoAdapter = new PSimHomeShortVideoAdapter();
            shortVideoAdapter.submitList(nLiveShortVideos);
            shortVideoAdapter.setOnItemClickListener((adapter, view, i) -> {
                if (isFastClick()) return;
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                if (nLiveShortVideos == null || nLiveShortVideos.isEmpty()) return;
                // Passes the whole list with the tapped position, so the next screen can page
                // through every loaded video starting at the tapped one.
                startActivity(new Intent(getContext(), PSimShortVideoActivity.class)
                        .putExtra("data", nLiveShortVideos)
                        .putExtra("lastFetchDataTime", lastFetchDataTime)
                        .putExtra("position", i));
            });
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        if (rvMicroVideo.getItemDecorationCount() == 0) {
            rvMicroVideo.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(9, getContext()), false));
        }
        rvMicroVideo.setLayoutManager(layoutManager);
        rvMicroVideo.setAdapter(shortVideoAdapter);
    }

    /**
     * Cancels any previous timer before creating a new one, so at most one timer from this method
     * runs. It counts down from Long.MAX_VALUE with a 300000 ms tick interval.
     */
    private void initPageData() {
        if (notifyPageDataTimer != null) {
            notifyPageDataTimer.cancel();
            notifyPageDataTimer = null;
        }
        notifyPageDataTimer = new CountDownTimer(Long.MAX_VALUE, minute_15) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                this.cancel();
            }
        };
        notifyPageDataTimer.start();
    }

    /**
     * Rebuilds the recommended-match adapter on each call and binds it to rec_match, so later
     * setRecommendMatch calls update the list this adapter shows.
     */
    private void initRecommendMatch() {
        recommendIndex = 0;
        topMatchAdapter = new PSimHomeTopMatchAdapter();
        topMatchAdapter.submitList(rec_match);
        topMatchAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            //视频推荐 跳转赛程点击
            EventBus.getDefault().post(new LiveItemCliclEvent());
            // The match room id is "matchroom_" followed by the match id, for example
            // "matchroom_42" for id 42.
            startActivity(new Intent(getContext(), PSimMatchInfoActivity.class)
                    .putExtra("matchroomID", "matchroom_" + rec_match.get(i).getId())
                    .putExtra("MatchList", rec_match.get(i)));
        });
        // Toggles following for a match. An empty or "0" is_attent sends "1", and any other value
        // sends "0"; for example, is_attent "1" sends "0". The sent value and the match id are
        // kept so attentMatch can update that row. eport is the esports sub-sport id as text, or
        // empty when the match has no esports data.
        topMatchAdapter.setOnAttendClickListener((data) -> {
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                return;
            }
            attend_id = data.getId();
            PSimMatchList.Esports esports = data.getEsports();
            String eport = "";
            if (esports != null) {
                eport = data.getEsports().getSub_sport_id() + "";
            }
            if (TextUtils.isEmpty(data.getIs_attent())) {//未关注 去关注
                presenter.attentMatch(data.getId(), data.getSport_id(), "1", eport);
                attend_type = "1";
            } else {
                if (TextUtils.equals(data.getIs_attent(), "0"))//未关注 去关注
                {
                    presenter.attentMatch(data.getId(), data.getSport_id(), "1", eport);
                    attend_type = "1";
                } else {//已关注 去取消
                    presenter.attentMatch(data.getId(), data.getSport_id(), "0", eport);
                    attend_type = "0";
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvRecommendMatch.setLayoutManager(layoutManager);
        // Same one-time divider rule as the banner strip.
        if (rvRecommendMatch.getItemDecorationCount() <= 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divide_hor_10));
            rvRecommendMatch.addItemDecoration(itemDecoration);
        }
        rvRecommendMatch.setAdapter(topMatchAdapter);

        rvRecommendMatch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSuperPlayView() {
        //小屏幕控制面板
        if (superPlayerView.psimVodControllerSmall != null) {
            // Opens the full player on ACTION_UP only. Returning true for every action consumes
            // the whole touch sequence, so the small controller does nothing else.
            superPlayerView.psimVodControllerSmall.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (hotLive == null) return true;
                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                        PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                        return true;
                    }
                    //视频推荐 进入大屏点击
                    EventBus.getDefault().post(new LiveItemCliclEvent());
                    startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", hotLive));
                }
                return true;
            });
            // Both controllers stay hidden and their menus and ad switches are turned off, leaving
            // the preview as a bare video surface.
            superPlayerView.psimVodControllerSmall.setAlwaysHide(true);//一直影藏小屏控制栏
        }
        superPlayerView.psimVodControllerLarge.setAlwaysHide(true);//一直影藏大屏控制栏
        superPlayerView.requestPsimPlayMode(2);
        //隐藏大屏切换，及清晰度等功能
        superPlayerView.psimVodControllerSmall.hideMenu();
        superPlayerView.psimVodControllerLarge.hideMenu();

        superPlayerView.psimVodControllerSmall.setGoAdMenu(false);
        superPlayerView.psimVodControllerLarge.setGoAdSwitch(false);

        // Applies the current mute state, muted by default, and matches the speaker icon to it.
        superPlayerView.setMute(isMute);
        iv_mute.setImageResource(isMute ? R.mipmap.mute : R.mipmap.ic_vol_open);
    }

    /**
     * Replaces the live list and shows at most 6 entries: with 10 lives the adapter gets indexes 0
     * to 5 and "more" is shown, and with 4 it gets all 4 and "more" is hidden. get(0) relies on
     * the caller passing a non-empty list.
     */
    private void setHotLive(List<PSimHotLive> datas) {
        this.showHotLives.clear();
        this.showHotLives.addAll(datas);
        if (showHotLives.size() > 6) {
            liveAdapter.submitList(showHotLives.subList(0, 6));
            tv_live_more.setVisibility(View.VISIBLE);
        } else {
            liveAdapter.submitList(showHotLives);
            tv_live_more.setVisibility(View.GONE);
        }
        hotLive = showHotLives.get(0);
        // Plays directly when the pull URL is empty, is not an .m3u8 address, or the stream source
        // is neither 0 nor 3. Otherwise it first asks the presenter for live details, and
        // getLiveInfo then calls setLiveInfo.
        if (TextUtils.isEmpty(hotLive.getPull_url()) || !hotLive.getPull_url().endsWith(".m3u8") ||
                (hotLive.getLivestream_source() != 0 && hotLive.getLivestream_source() != 3)) {
            setLiveInfo();
        } else {
            //获取视频信息
            presenter.getLiveInfo(hotLive.getLiveid());
        }
    }

    /**
     * Shows the thumbnail behind the player and starts playback of hotLive.
     */
    private void setLiveInfo() {
        if (hotLive == null) return;
        if (!TextUtils.isEmpty(hotLive.getThumb())) {
            //加载预览图 为黑屏
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .asBitmap()
                    .load(hotLive.getThumb())
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (superPlayerView != null && resource != null && !resource.isRecycled()) {
                                superPlayerView.setBackground(new BitmapDrawable(getResources(), resource));
                            }
                            // Returning true marks the resource as handled, so Glide does not also
                            // deliver it to the preload target.
                            return true;
                        }
                    }).preload();
        }
        if (!TextUtils.isEmpty(hotLive.getPull_url())) {
            //开始播放
            playerModel.url = hotLive.getPull_url();
            playerModel.title = hotLive.getTitle();
            superPlayerView.getmCurrentPlayState();
            superPlayerView.playWithModel(playerModel);
            superPlayerView.setMute(isMute);
            iv_mute.setImageResource(isMute ? R.mipmap.mute : R.mipmap.ic_vol_open);
        }
    }

    /**
     * Copies the data into rec_match in place, which the adapter and the click handlers share.
     */
    private void setRecommendMatch(List<PSimMatchList> data) {
        rec_match.clear();
        rec_match.addAll(data);
        topMatchAdapter.submitList(rec_match);
    }

    // ===================================================================== MVP
    @Override
    public void attentMatch(PSimBaseResponse data) {
        // Finds the row from the pending attend click, sets both follow fields to the value that
        // was sent, and refreshes only that row. Clearing the pending values inside the match
        // ensures a later response does not reapply them.
        if (!TextUtils.equals(attend_id, "")) {
            for (int i = 0; i < rec_match.size(); i++) {
                if (TextUtils.equals(attend_id, rec_match.get(i).getId())) {
                    rec_match.get(i).setAttented(attend_type);
                    rec_match.get(i).setIs_attent(attend_type);
                    topMatchAdapter.notifyItemChanged(i);
                    attend_id = "";
                    attend_type = "";
                    break;
                }
            }
        }
        //通知 关注改变
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Order matters: the presenter and all adapters must exist before getData, because its
     * callbacks call submitList on them.
     */
    @Override
    protected void initView(View view) {
        //显示电竞
        isShowDj = PsimUserInstance.getInstance().isShowDJ();
        if (isShowDj)
            btn_dj.setVisibility(View.VISIBLE);
        else
            btn_dj.setVisibility(View.INVISIBLE);
        // The guard prevents a double registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        if (PsimUserInstance.getInstance().getUserinfo() != null && !TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getAvatar())) {
            Glide.with(this).load(PsimUserInstance.getInstance().getUserinfo().getAvatar()).into(ivAvatar);
        }
        //判断登录
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }

        //初始化数据
        initFirst();
        initBanner();
        initSuperPlayView();
        // Load-more is disabled, so this page only refreshes. The refresh stops in
        // getRecommendList or onErrOcurred.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
        });
        getData();
    }

    /**
     * Hides the activity section when the feature is off or there are no ongoing items, and
     * otherwise refills adsArrayList in place.
     */
    @Override
    public void getActivityList(PSimBaseResponse<NewAdsData> data) {
        if (!PsimUserInstance.getInstance().isShowActivity()) {
            cl_hot_news.setVisibility(View.GONE);
            return;
        }
        if (data == null || !data.isSuccess() || data.getData() == null || data.getData().getProcessing() == null || data.getData().getProcessing().isEmpty()) {
            cl_hot_news.setVisibility(View.GONE);
            return;
        }
        cl_hot_news.setVisibility(View.VISIBLE);
        adsArrayList.clear();
        adsArrayList.addAll(data.getData().getProcessing());
        activityAdapter.submitList(adsArrayList);
    }

    /**
     * Stamps the fetch time and then issues every home request: the live list for the checked
     * category, home data, and activities when they are enabled.
     */
    public void getData() {
        lastFetchDataTime = System.currentTimeMillis();
        if (rg_category != null)
            getLivelist(rg_category.getCheckedRadioButtonId());
        // shortVideopage is reset to 1 here.
        shortVideopage = 1;
        if (presenter != null) {
            presenter.getHomedata();
            if (PsimUserInstance.getInstance().isShowActivity())
                presenter.getActivityList("all");
        }
    }

    /**
     * Clears the thumbnail background first, so the previous stream's preview does not linger.
     */
    @Override
    public void getHotLives(PSimBaseResponse<ArrayList<PSimHotLive>> data) {
        superPlayerView.setBackground(null);
        if (!data.isSuccess()) {
            ToastUtils.showShort(data.getMsg());
            return;
        }
        // With no allowed live types or an empty result, "All" hides the whole live block and the
        // player. Under a specific category only the list is emptied, so the radio group stays
        // reachable for switching back.
        if (!(PsimUserInstance.getInstance().isShowAnchorLive() || PsimUserInstance.getInstance().isShowRobotLive()) ||
                data.getData() == null || data.getData().isEmpty()) {
            if (rg_category.getCheckedRadioButtonId() == R.id.btn_all) {
                iv_head_bg.setVisibility(View.GONE);
                cvLiveHot.setVisibility(View.GONE);
                cv_play.setVisibility(View.GONE);
            } else {
                this.showHotLives.clear();
                liveAdapter.submitList(showHotLives);
                tv_live_more.setVisibility(View.GONE);
            }
            return;
        }
        iv_head_bg.setVisibility(View.VISIBLE);
        cvLiveHot.setVisibility(View.VISIBLE);
        // setHotLive runs only after the non-empty check above, which guarantees its get(0).
        setHotLive(data.getData());
        cv_play.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLiveInfo(boolean isSuccess, PSimInfo data) {
        if (!isSuccess) {
            ToastUtils.showShort("视频数据异常");
            return;
        }
        hotLive = data.getLive();
        setLiveInfo();
    }

    @Override
    public void getRecommendList(PSimHomeRecommendData data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null) return;
        if (data.getRec_matchs() != null) {//推荐赛程
            if (!data.getRec_matchs().isEmpty()) {
                if (cvMatch != null)
                    cvMatch.setVisibility(View.VISIBLE);
                setRecommendMatch(data.getRec_matchs());
            } else if (cvMatch != null) {
                cvMatch.setVisibility(View.GONE);
            }
        } else if (cvMatch != null) {
            cvMatch.setVisibility(View.GONE);
        }
        // Only the visibility of the live block is decided here; the list itself arrives through
        // getHotLives.
        if ((PsimUserInstance.getInstance().isShowAnchorLive() || PsimUserInstance.getInstance().isShowRobotLive()) &&
                data.getLives() != null && !data.getLives().isEmpty()) {//热门直播
            cvLiveHot.setVisibility(View.VISIBLE);
            cv_play.setVisibility(View.VISIBLE);
            iv_head_bg.setVisibility(View.VISIBLE);
        } else {
            cvLiveHot.setVisibility(View.GONE);
            cv_play.setVisibility(View.GONE);
            iv_head_bg.setVisibility(View.GONE);
        }
        if (PsimUserInstance.getInstance().isShowShortVideo() && data.getShort_videos() != null
                && !data.getShort_videos().isEmpty()) {//微视频显示 且有数据
            cl_micro_video.setVisibility(View.VISIBLE);
            nLiveShortVideos.clear();
            nLiveShortVideos.addAll(data.getShort_videos());
            // "More" appears beyond 3 videos, while the adapter still receives the full list.
            if (nLiveShortVideos.size() > 3) {
                tv_micro_video_more.setVisibility(View.VISIBLE);
            } else {
                tv_micro_video_more.setVisibility(View.GONE);
            }
            shortVideoAdapter.submitList(nLiveShortVideos);
        } else {
            cl_micro_video.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads home data so follow states match after a change made here or elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event) {
        if (presenter != null)
            presenter.getHomedata();
    }

    @OnClick({R.id.tv_hot_news_more,
            R.id.v_search, R.id.tv_match_more,
            R.id.tv_live_more, R.id.tv_micro_video_more, R.id.iv_avatar, R.id.tv_login, R.id.cv_play, R.id.iv_mute})
    public void onClick(View view) {
        // One debounce guard covers every button below.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cv_play://底部直播 点击背景
                // Same login gate and event as goLive, applied to the featured stream.
                if (hotLive == null) return;
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                //视频推荐 进入大屏点击
                EventBus.getDefault().post(new LiveItemCliclEvent());
                startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", hotLive));
                break;
            case R.id.iv_avatar: //头像 - 点击查看
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getActivity(), PSimPersonCenterActivity.class));
                }
                break;
            case R.id.tv_login://请登录
                // Skips navigation while the host activity is finishing or destroyed.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                startActivity(new Intent(getActivity(), PSimPhoneLoginActivity.class));
                break;
            case R.id.iv_mute:
                // Toggles mute and keeps the icon and the player in step. The value persists in
                // isMute for later plays.
                if (superPlayerView != null) {
                    isMute = !isMute;
                    iv_mute.setImageResource(isMute ? R.mipmap.mute : R.mipmap.ic_vol_open);
                    superPlayerView.setMute(isMute);
                }
                break;
            case R.id.tv_micro_video_more: //微视频 查看全部
                startActivity(new Intent(getContext(), ShortVideoHomeActivity.class));
                break;
            case R.id.v_search://搜索
                startActivity(new Intent(getActivity(), PSimSearchScoreActivity.class));
                break;
            case R.id.tv_match_more://更多赛程
                // Posts an event with a null argument instead of opening a screen.
                EventBus.getDefault().post(new PsimSwitchScoreEvent(null));
                break;
            case R.id.tv_live_more:
                startActivity(new Intent(getContext(), LiveVideoListActivity.class));
                break;
            case R.id.tv_hot_news_more://热门活动
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
                break;
        }

    }

    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Unregisters the EventBus subscriber, stops the timer and resets the player before the
        // fragment goes away.
        EventBus.getDefault().unregister(this);
        if (notifyPageDataTimer != null)
            notifyPageDataTimer.cancel();
        if (superPlayerView != null) {
            superPlayerView.resetPlayer();
        }
        super.onDestroy();
    }

    /**
     * Ends the progress display and the refresh state, and shows the error message when there is
     * one.
     */
    @Override
    public void onErrOcurred(Throwable msg) {
        hidePSimProgress();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (msg != null)
            PsimToastUtils.showT(msg.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFinishEvent(LiveFinishEvent event) {
        getData();
    }

    /**
     * Treats every login change as a login: it shows the avatar, hides the prompt and reloads home
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus event) {
        // getUserinfo() is dereferenced without a null check, unlike in initView.
        if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getAvatar())) {
            Glide.with(this).load(PsimUserInstance.getInstance().getUserinfo().getAvatar()).into(ivAvatar);
        }
        ivAvatar.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.GONE);
        if (presenter != null)
            presenter.getHomedata();
    }

    /**
     * Drops the preview background and pauses playback. isPaused lets onResume know that the
     * player needs resuming.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (superPlayerView != null) {
            superPlayerView.setBackground(null);
            superPlayerView.onPause();
        }
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        long currentTimeMillis = System.currentTimeMillis();
        // Reloads only when more than 300000 ms have passed; for example, returning after 6
        // minutes gives 360000 > 300000, so getData runs.
        if (currentTimeMillis - lastFetchDataTime > minute_15) {
            getData();
        }
        // Resumes the player only when a stream was loaded and the fragment was paused before.
        if (hotLive != null && superPlayerView != null && !TextUtils.isEmpty(playerModel.url)) {
            if (isPaused) {
                superPlayerView.onResume();
            }
        }
        // Reads the esports flag again on every resume, so the button follows the current config.
        isShowDj = PsimUserInstance.getInstance().isShowDJ();
        if (isShowDj)
            btn_dj.setVisibility(View.VISIBLE);
        else
            btn_dj.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {

    }

    /**
     * One model reused for every stream the featured player plays.
     */
    PsimPlayerModel playerModel = new PsimPlayerModel();
    /**
     * Starts true, so the featured stream plays silently until the user unmutes it.
     */
    boolean isMute = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-applies the mute state once the fragment is visible and a stream URL is set.
        if (isVisible() && superPlayerView != null && playerModel != null && !TextUtils.isEmpty(playerModel.url)) {
            superPlayerView.setMute(isMute);
        }
    }

    /*
     * 微视频
     * */
    private int shortVideopage = 1;
    /**
     * Set in onPause and read in onResume.
     */
    boolean isPaused = false;
}
