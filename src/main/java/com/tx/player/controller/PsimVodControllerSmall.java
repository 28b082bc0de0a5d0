/*
 * Builds the small-window video controller overlay on top of PsimVodControllerBase: it inflates
 * its layout, binds the views (some of them inherited fields) and routes taps to the shared
 * mPsimVodController. Whenever that controller reference is checked and found null, the action is
 * dropped. Visibility of the top bar, bottom bar, time labels, danmu button and ad views is driven
 * by onMenuShow/onMenuHide and by updatePlayTyp, with isAlwaysHide() suppressing both bars. Ad
 * images, ad text, links, the title and the source name are pushed in from outside through the
 * setters, and danmu state is held in isDanmuOn.
 */
package com.tx.player.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.MarqueeView;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.liteav.demo.play.R;
import com.tx.player.view.PsimPointSeekBar;
import com.tx.player.view.PsimVideoProgressLayout;
import com.tx.player.view.PsimVolBrightPrgLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Module: TCVodControllerSmall
 * <p>
 * 小窗播放UI
 */
public class PsimVodControllerSmall extends PsimVodControllerBase
        implements View.OnClickListener {
    private static final String TAG = "TCVodControllerSmall";
    private TextView mTvTitle, tv_source_name;
    private ImageView mIvPause, iv_left_er_code, iv_right_er_code, iv_dm;
    public ImageView mIvFullScreen;
    public RelativeLayout mLayoutTop;
    private View mLayoutBottom;
    public TextView tv_go_ad;
    private MarqueeView tv_ad_content;
    public View v_float, iv_small_cast;
    /**
     * Remembered so onMenuShow can restore tv_go_ad after onMenuHide has hidden it.
     */
    private boolean isGOAdSwitch = false;
    private View v_dm;
    /**
     * Danmu starts on; toggleDanmuMsg flips it and setDanmuMenu overwrites it.
     */
    private boolean isDanmuOn = true;
    private String mLeftLink, mRightLink;

    public PsimVodControllerSmall(Context context) {
        // Each constructor runs initViewss after super, so the views exist before any setter or
        // click handler touches them.
        super(context);
        initViewss();
    }

    public PsimVodControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewss();
    }

    public PsimVodControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewss();
    }

    private void initViewss() {
        //解析布局
        mInflater.inflate(R.layout.vod_controller_small_psim, this);
        //找到对应id
        mTvContactAnchor = (TextView) findViewById(R.id.tv_contact_anchor);
        mLayoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mLayoutReplay = findViewById(R.id.layout_replay);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvPause = (ImageView) findViewById(R.id.iv_pause);
        View mIvBack = findViewById(R.id.rl_back);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mLinTime = findViewById(R.id.lin_time);
        mSeekBarProgress = (PsimPointSeekBar) findViewById(R.id.seekbar_progress);
        // Progress is kept on a 0–100 scale; setCurProgress converts times into it and
        // updatePlayTyp case 2 fills it to 100.
        mSeekBarProgress.setProgress(0);
        mSeekBarProgress.setMax(100);
        mSeekBarProgress.setOnSeekBarChangeListener(this);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_fullscreen);
        //悬浮播放
        v_float = findViewById(R.id.v_float);
        v_dm = findViewById(R.id.v_dm);
        iv_dm = (ImageView) findViewById(R.id.iv_dm);
        iv_small_cast = findViewById(R.id.iv_small_cast);
        //直播状态显示
        mPbLive = findViewById(R.id.pb_live);
        //广告状态显示
        tv_go_ad = (TextView) findViewById(R.id.tv_go_ad);
        mIvFloatAd = (ImageView) findViewById(R.id.iv_float_ad);
        mGifFloatAd = (GifImageView) findViewById(R.id.gif_float_ad);
        mVFloatAd = findViewById(R.id.v_float_ad);
        // The ad height assumes a 16:9 player as wide as the screen, taking 15% of its height; for
        // width 1080 this gives 1080*9/16 = 607.5, times 0.15 = 91.125, stored as 91. Skipped when
        // the width is not positive.
        int widths = ScreenUtils.getScreenWidth();
        if (widths > 0) {
            ViewGroup.LayoutParams params = mIvFloatAd.getLayoutParams();
            //高*0.15约束
            params.height = (int) ((double) widths * 9 / 16 * 0.15);
            mIvFloatAd.setLayoutParams(params);
            ViewGroup.LayoutParams paramsGif = mGifFloatAd.getLayoutParams();
            // The GIF view gets the same height so static and animated ads line up.
            paramsGif.height = params.height;
            mGifFloatAd.setLayoutParams(paramsGif);
        }
        mGestureProgress = (PsimVolBrightPrgLayout) findViewById(R.id.gesture_progress);
        mVideoProgressLayout = (PsimVideoProgressLayout) findViewById(R.id.video_progress_layout);
        iv_left_er_code = (ImageView) findViewById(R.id.iv_left_er_code);
        iv_right_er_code = (ImageView) findViewById(R.id.iv_right_er_code);
        tv_ad_content = (MarqueeView) findViewById(R.id.tv_ad_content);
        tv_source_name = (TextView) findViewById(R.id.tv_source_name);
        //设置点击监听
        mLayoutBottom.setOnClickListener(this);
        mTvContactAnchor.setOnClickListener(this);
        v_dm.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        iv_left_er_code.setOnClickListener(this);
        iv_right_er_code.setOnClickListener(this);
        v_float.setOnClickListener(this);
    }


    /**
     * click-back
     */
    private void onBack() {
        if (null != this.mPsimVodController) {
            // The argument 1 is passed on unchanged to the controller.
            this.mPsimVodController.onBackPress(1);
        }
    }

    /**
     * 原生悬浮窗
     */
    private void onFloatMode() {
        if (null != this.mPsimVodController) {
            this.mPsimVodController.floatPlayMode();
        }
    }

    /**
     * click-digSwitch
     */
    private void toggleDanmuMsg() {
        // The new state drives the icon, then the listener, then the controller, in that order.
        isDanmuOn = !isDanmuOn;
        if (isDanmuOn) {
            iv_dm.setImageResource(R.mipmap.ic_dm_open);
        } else {
            iv_dm.setImageResource(R.mipmap.ic_dm_close);
        }
        if (mOnChangeDanmuOnListener != null) {
            mOnChangeDanmuOnListener.onChanged(isDanmuOn);
        }
        if (null != this.mPsimVodController) {
            this.mPsimVodController.onDanmuChange(isDanmuOn);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            onBack();
        } else if (id == R.id.tv_contact_anchor) {
            // Unlike the other actions, this call is made without checking the controller for
            // null.
            mPsimVodController.onContactAnchor();
        } else if (id == R.id.iv_pause) {
            togglePlay();
        } else if (id == R.id.v_dm) {
            toggleDanmuMsg();
        } else if (id == R.id.iv_fullscreen) {
            fullScreen();
        } else if (id == R.id.v_float) {
            onFloatMode();
        } else if (id == R.id.layout_replay) {
            replay();
        } else if (id == R.id.iv_left_er_code) {
            // Link is opened only when one was stored through setLink; a null or empty link makes
            // the tap do nothing.
            String link = null;
            if (!TextUtils.isEmpty(mLeftLink)) {
                link = mLeftLink;
            }
            //跳转网页实现
            if (!TextUtils.isEmpty(link)) {
                PSimUtils.openWebPage(link, getContext());
            }
        } else if (id == R.id.iv_right_er_code) {
            String link = null;
            if (!TextUtils.isEmpty(mRightLink)) {
                link = mRightLink;
            }
            //跳转网页实现
            if (!TextUtils.isEmpty(link)) {
                PSimUtils.openWebPage(link, getContext());
            }
        }
    }

    /**
     * 非横屏时按屏宽调整悬浮广告高度
     */
    public void adjustFloatAdHeight(boolean isShow) {
        if (mIvFloatAd == null || mGifFloatAd == null || getContext() == null) {
            return;
        }
        //高改变
        if (PsimActivityManager.getAppManager().currentActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Here the width times 9 is divided by 16 in integer arithmetic before scaling, so
            // 1080 gives 607, times 0.15 = 91.05, stored as 91. In landscape the height is left
            // unchanged.
            setFloatAdHeight((int) (ScreenUtils.getScreenWidth() * 9 / 16 * 0.15));
        }
    }


    public void fullScreen() {
        //全屏
        if (null != this.mPsimVodController) {
            // Requests play mode 2 from the controller.
            this.mPsimVodController.onRequestPsimPlayMode(2);
        }
    }

    @Override
    public void onMenuHide() {
        //播放渲染条
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
        //全屏播放广告文案
        tv_go_ad.setVisibility(GONE);
    }

    @Override
    public void onMenuShow() {
        // When isAlwaysHide() is true the bars stay hidden, but the time labels and ad prompt
        // below are still updated.
        if (!isAlwaysHide()) {
            mLayoutBottom.setVisibility(VISIBLE);
            mLayoutTop.setVisibility(VISIBLE);
        }
        //点播
        if (isPlayBack) {
            mLinTime.setVisibility(VISIBLE);
            mTvDuration.setVisibility(VISIBLE);
            mTvCurrent.setVisibility(VISIBLE);
        } else {//直播场景
            mLinTime.setVisibility(GONE);
            mTvDuration.setVisibility(GONE);
            mTvCurrent.setVisibility(GONE);
        }
        if (isGOAdSwitch) {
            tv_go_ad.setVisibility(VISIBLE);
        } else {
            tv_go_ad.setVisibility(GONE);
        }

    }

    /**
     * 接口广告管理
     */
    public void setAdMenu(boolean isRightExist, boolean isLeftExist, boolean isContentExist, boolean isShowAd) {
        //右ad
        if (!isShowAd || !isRightExist) {
            iv_right_er_code.setVisibility(GONE);
        }
        //左
        if (!isShowAd || !isLeftExist) {
            iv_left_er_code.setVisibility(GONE);
        }
        //单行文案
        if (!isContentExist) {
            tv_ad_content.setVisibility(GONE);
        }
    }

    public void setAdMenuData(String strRightQRCodeAd, String strLeftQRCodeAd, String strAdContnet) {
        //右ad
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()).load(strRightQRCodeAd).into(iv_right_er_code);
        //左
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()).load(strLeftQRCodeAd).into(iv_left_er_code);
        //单行文案
        tv_ad_content.setContent(strAdContnet);
    }

    public void setCurProgress(int curProgress, float duration) {
        if (null != this.mPsimVodController) {
            float totalDuration = this.mPsimVodController.getDuration();
            // Falls back to the caller's duration when the controller reports none.
            if (totalDuration <= 0) {
                totalDuration = duration;
            }
            // Seeking happens only when mPlayState is 1 and curProgress lies within
            // 0..totalDuration; anything else is ignored.
            if (mPlayState == 1) {
                if (curProgress >= 0 && ((float) curProgress <= totalDuration)) {
                    //换算为进度条刻度
                    float realProgress = curProgress / totalDuration * mSeekBarProgress.getMax();
                    //设置播放时间
                    this.mPsimVodController.seekTo(curProgress);
                    // Resumes after the seek, so a paused video starts playing.
                    this.mPsimVodController.resume();
                    if (mVideoProgressLayout != null) {
                        mVideoProgressLayout.setProgress((int) realProgress);
                    }
                    if (mSeekBarProgress != null) {
                        mSeekBarProgress.setProgress((int) realProgress);
                    }
                }
            }
        }
    }

    public void updatePlayTyp(int playerStateType, boolean isShowCurTime, boolean isShowReplay) {
        // Once the current time or the replay view is shown, the danmu button is hidden; no code
        // here shows it again.
        if (isShowCurTime || isShowReplay) {
            v_dm.setVisibility(GONE);
        }
        // The base handles the shared state first with false as its last argument, and the cases
        // below then override this class's bar and time views.
        super.updatePlayTyp(playerStateType, isShowCurTime, isShowReplay, false);
        switch (playerStateType) {
            case 1:
                // State 1: top bar shown, then the bottom bar with time labels when isShowCurTime,
                // or without them when only isShowReplay; with both false only the top bar
                // changes.
                if (!isAlwaysHide()) {
                    mLayoutTop.setVisibility(View.VISIBLE);
                }
                if (isShowCurTime) {//播放器未开始不显示计时条，
                    if (!isAlwaysHide()) {
                        mLayoutBottom.setVisibility(VISIBLE);
                    }
                    mLinTime.setVisibility(View.VISIBLE);
                    mTvDuration.setVisibility(View.VISIBLE);
                    mTvCurrent.setVisibility(View.VISIBLE);
                } else if (isShowReplay) {
                    if (!isAlwaysHide()) {
                        mLayoutBottom.setVisibility(VISIBLE);
                    }
                    mLinTime.setVisibility(View.GONE);
                    mTvDuration.setVisibility(View.GONE);
                    mTvCurrent.setVisibility(View.GONE);
                }
                break;
            case 3:
                // State 3 shows the bottom bar but no time labels.
                if (!isAlwaysHide()) {
                    mLayoutBottom.setVisibility(VISIBLE);
                }
                mLinTime.setVisibility(View.GONE);
                mTvDuration.setVisibility(View.GONE);
                mTvCurrent.setVisibility(View.GONE);
                break;
            case 2:
                // State 2 hides the times and fills the bar to its maximum of 100 instead of
                // showing a position.
                mTvDuration.setVisibility(View.GONE);
                mTvCurrent.setVisibility(View.GONE);
                //进度条置满
                mSeekBarProgress.setProgress(100);
                //显示顶部其他按键
                if (!isAlwaysHide()) {
                    mLayoutTop.setVisibility(VISIBLE);
                    mLayoutBottom.setVisibility(VISIBLE);
                }
                //隐藏时间显示
                mLinTime.setVisibility(GONE);
                break;
        }
    }

    public void updatePlayStat(boolean isPlaying) {
        if (isPlaying) {
            // Icon shows the action a tap would take: the pause icon while playing and the play
            // icon while stopped.
            mIvPause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
        } else {
            mIvPause.setImageResource(R.mipmap.ic_vod_play_normal_psim);
        }
    }

    @Override
    public void updateVideoTitle(String title) {
        super.updateVideoTitle(title);
        // Shows mVideoTitle as left by the base call, not the raw argument.
        mTvTitle.setText(mVideoTitle);
    }

    public void setGoAdMenu(boolean isGOAdSwitch) {
        this.isGOAdSwitch = isGOAdSwitch;
        if (tv_go_ad != null) {
            // Applies at once; onMenuShow and onMenuHide also follow the stored flag afterwards.
            tv_go_ad.setVisibility(isGOAdSwitch ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Notified only on user toggles, not from setDanmuMenu.
     */
    public onChangeDanmuOnListener mOnChangeDanmuOnListener;

    public void setChangeListener(onChangeDanmuOnListener onChangeDanmuOnListener) {
        this.mOnChangeDanmuOnListener = onChangeDanmuOnListener;
    }

    public void setDanmuMenu(boolean isOn) {
        // Syncs the state and icon without calling the listener or the controller, so outside
        // updates do not echo back.
        this.isDanmuOn = isOn;
        if (isDanmuOn) {
            iv_dm.setImageResource(R.mipmap.ic_dm_open);
        } else {
            iv_dm.setImageResource(R.mipmap.ic_dm_close);
        }
    }

    public interface onChangeDanmuOnListener {
        void onChanged(boolean isOn);
    }


    public void setLink(String linkRight, String linkLeft) {
        // Right comes first in the arguments, matching setAdMenuData's order.
        mRightLink = linkRight;
        mLeftLink = linkLeft;
    }

    public void setSourceName(String sourceName) {
        // Stored in the inherited field even when the text view is missing.
        this.sourceName = sourceName;
        if (tv_source_name != null) {
            tv_source_name.setText(sourceName);
        }
    }
}
