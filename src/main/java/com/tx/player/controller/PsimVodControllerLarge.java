/*
 * This class is a full-screen video control overlay that inflates its own layout, registers itself
 * as the click, seek-bar and more-panel callback, and passes user actions to mPsimVodController
 * from the base class. Those actions are play toggle, danmaku send and toggle, snapshot, gift,
 * seek, speed, mirror and hardware acceleration. updatePlayTyp and onMenuShow choose which top and
 * bottom controls are visible from the play type and the gift, ad, playback and live flags, and
 * onMenuHide hides the bars. The lock button flips mIsLocked and posts a shared HideLockRunnable
 * 7000 ms later to hide the lock icon, removing any earlier post first. Callers feed the QR
 * images, links, marquee text and float-ad height through the setter methods near the end.
 */
package com.tx.player.controller;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.MarqueeView;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.liteav.demo.play.R;
import com.tencent.rtmp.TXImageSprite;
import com.tx.player.view.PsimPointSeekBar;
import com.tx.player.view.PsimVideoProgressLayout;
import com.tx.player.view.PsimVodMoreView;
import com.tx.player.view.PsimVolBrightPrgLayout;

import java.lang.ref.WeakReference;

/**
 * Implements PsimVodMoreView.PsimCallback so the more panel reports speed, mirror and
 * hardware-acceleration choices here, and each is passed straight to mPsimVodController.
 */
public class PsimVodControllerLarge extends PsimVodControllerBase
        implements View.OnClickListener, PsimVodMoreView.PsimCallback {
    private static final String TAG = "TCVodControllerLarge";
    private PsimVodMoreView mVodMoreView;
    private TextView mTvTitle, tv_source_name;
    private ImageView mIvDanmuku;
    public ImageView iv_large_cast;
    public View mLayoutTop, v_space, rl_gift;
    private View mLayoutBottom;
    public View danmu_ll;
    public EditText danmu_edit;
    public ImageView iv_fullscreen;
    public TextView tv_go_ad;
    /**
     * Starts true, and the layout's initial danmaku icon is expected to match it. toggleDanmuMsg
     * and setDanmuMenu keep this flag and the icon in step.
     */
    private boolean isDanmuOn = true;
    /**
     * Targets for the two QR image clicks. An unset or empty link is passed on as an empty string.
     */
    private String mRightLink, mLeftLink;
    /**
     * Remembered so that onMenuShow can restore tv_go_ad visibility after the bars were hidden.
     */
    private boolean isGOAdSwitch = false;
    private ImageView iv_left_er_code, iv_right_er_code;
    private TXImageSprite mTXImageSprite;
    private MarqueeView tv_ad_content;
    /**
     * A single instance is created in initViewss and reused for every post, so removeCallbacks can
     * cancel the earlier pending hide.
     */
    private HideLockRunnable mHideLockRunnable;
    public ImageView mIvLock;
    /**
     * Assigned inside initViewss, so it is already valid during inflation. mBaseContext is
     * assigned only after initViewss returns.
     */
    private Context mContext;

    public PsimVodControllerLarge(Context context) {
        super(context);
        // initViewss runs before mBaseContext is assigned, so anything it uses during construction
        // must read mContext. Click handlers run later, when mBaseContext is set.
        initViewss(context);
        mBaseContext = context;
    }

    public PsimVodControllerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewss(context);
        mBaseContext = context;
    }

    public PsimVodControllerLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewss(context);
        mBaseContext = context;
    }

    private void initViewss(Context context) {
        mHideLockRunnable = new HideLockRunnable(this);
        mContext = context;
        // Inflates into this view itself, which is why the findViewById calls below resolve the
        // layout's children directly.
        mInflater.inflate(R.layout.vod_controller_large_psim, this);

        v_space = findViewById(R.id.v_space);
        mTvContactAnchor = (TextView) findViewById(R.id.tv_contact_anchor);
        mLayoutTop = findViewById(R.id.layout_top);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mLayoutReplay = findViewById(R.id.layout_replay);
        iv_left_er_code = findViewById(R.id.iv_left_er_code);
        iv_right_er_code = findViewById(R.id.iv_right_er_code);
        tv_go_ad = findViewById(R.id.tv_go_ad);
        iv_large_cast = findViewById(R.id.iv_large_cast);
        View mIvBack = findViewById(R.id.rl_back);
        mIvLock = findViewById(R.id.iv_lock);
        mTvTitle = findViewById(R.id.tv_title);
        tv_source_name = findViewById(R.id.tv_source_name);
        mIvPause = findViewById(R.id.iv_pause);
        mIvDanmuku = findViewById(R.id.iv_danmuku);
        ImageView mIvMore = findViewById(R.id.iv_more);
        ImageView ivSnapShot = findViewById(R.id.iv_snapshot);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mLinTime = findViewById(R.id.lin_time);
        danmu_ll = findViewById(R.id.danmu_ll);
        danmu_edit = findViewById(R.id.danmu_edit);
        rl_gift = findViewById(R.id.rl_gift);
        tv_ad_content = findViewById(R.id.tv_ad_content);
        mIvFloatAd = findViewById(R.id.iv_float_ad);
        mGifFloatAd = findViewById(R.id.gif_float_ad);
        mVFloatAd = findViewById(R.id.v_float_ad);


        // Pushes the more button and gift area left so the navigation bar does not cover them. If
        // the bar is 126 px and 20 dp converts to 60 px, the right margin becomes 186 px. Without
        // a bar the margin is just the 20 dp value.
        if (ImmersionBar.hasNavigationBar(PsimActivityManager.getAppManager().currentActivity())) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mIvMore.getLayoutParams();
            layoutParams.rightMargin = ImmersionBar.getNavigationBarHeight(PsimActivityManager.getAppManager().currentActivity()) + DpUtils.dp2px(20, mContext);
            mIvMore.setLayoutParams(layoutParams);

            MarginLayoutParams layoutParams2 = (MarginLayoutParams) rl_gift.getLayoutParams();
            layoutParams2.rightMargin = ImmersionBar.getNavigationBarHeight(PsimActivityManager.getAppManager().currentActivity()) + DpUtils.dp2px(20, mContext);
            rl_gift.setLayoutParams(layoutParams2);
        } else {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mIvMore.getLayoutParams();
            layoutParams.rightMargin = DpUtils.dp2px(20, mContext);
            mIvMore.setLayoutParams(layoutParams);

            MarginLayoutParams layoutParams2 = (MarginLayoutParams) rl_gift.getLayoutParams();
            layoutParams2.rightMargin = DpUtils.dp2px(20, mContext);
            rl_gift.setLayoutParams(layoutParams2);
        }

        // On the IME send action, non-empty text goes to senDanmu and the field is cleared. The
        // keyboard is hidden whether or not anything was sent. Returning false leaves the action
        // unconsumed.
        danmu_edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!TextUtils.isEmpty(danmu_edit.getText())) {
                    mPsimVodController.senDanmu(danmu_edit.getText().toString());
                    danmu_edit.setText("");
                }
                // The keyboard can be hidden only when the context is an Activity, because the
                // window token comes from its decor view.
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            return false;
        });
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        mSeekBarProgress = (PsimPointSeekBar) findViewById(R.id.seekbar_progress);
        // The seek bar works on a 0–100 scale. setCurProgress scales positions to this max, and
        // play type 2 fills it to 100.
        mSeekBarProgress.setProgress(0);
        mSeekBarProgress.setMax(100);
        mSeekBarProgress.setOnSeekBarChangeListener(this);

        mPbLive = findViewById(R.id.pb_live);
        mGestureProgress = (PsimVolBrightPrgLayout) findViewById(R.id.gesture_progress);
        mVideoProgressLayout = (PsimVideoProgressLayout) findViewById(R.id.video_progress_layout);
        danmu_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mVodMoreView = (PsimVodMoreView) findViewById(R.id.vodMoreView);
        mVodMoreView.setPsimCallback(this);
        mTvContactAnchor.setOnClickListener(this);
        mLayoutBottom.setOnClickListener(this);
        iv_left_er_code.setOnClickListener(this);
        iv_right_er_code.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);
        iv_fullscreen.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvDanmuku.setOnClickListener(this);
        ivSnapShot.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        rl_gift.setOnClickListener(this);
        mIvLock.setOnClickListener(this);
    }

    /**
     * Once the base class has hidden the menus, a locked player keeps its lock icon visible so the
     * user can still unlock. The 7-second hide timer is restarted, and a null handler while
     * detached lands in the catch. Any open more panel is also closed.
     */
    @Override
    protected void hideLockAndMoreMenu() {
        super.hideLockAndMoreMenu();
        if (mIsLocked) {
            mIvLock.setVisibility(VISIBLE);
            if (mHideLockRunnable != null) {
                try {
                    getHandler().removeCallbacks(mHideLockRunnable);
                    getHandler().postDelayed(mHideLockRunnable, 7000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mVodMoreView.getVisibility() == VISIBLE) {
            mVodMoreView.setVisibility(GONE);
        }
    }

    /**
     * Applies the same left and right margin to the scrolling ad text, for example to keep it
     * clear of side controls.
     */
    public void setScrollMargin(int leftRight) {
        MarginLayoutParams ll = (MarginLayoutParams) tv_ad_content.getLayoutParams();
        ll.leftMargin = leftRight;
        ll.rightMargin = leftRight;
        tv_ad_content.setLayoutParams(ll);
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
            release();
        } catch (Throwable throwable) {
        }
    }

    /**
     * 设置播放源名称
     */
    public void setSourceName(String sourceName) {
        // The base-class field is stored even when the label view is missing, so the name is not
        // lost.
        this.sourceName = sourceName;
        if (tv_source_name != null)
            tv_source_name.setText(sourceName);
    }

    /**
     * 设置 tv_go_ad 显示开关
     */
    public void setGoAdSwitch(boolean show) {
        isGOAdSwitch = show;
        if (tv_go_ad != null) {
            tv_go_ad.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * The field is nulled after release, so repeated calls from release or finalize do nothing.
     */
    private void releaseimageSprite() {
        if (mTXImageSprite != null) {
            mTXImageSprite.release();
            mTXImageSprite = null;
        }
    }


    public void setChangeListener(onChangeDanmuOnListener changeListener) {
        mOnChangeDanmuOnListener = changeListener;
    }

    public onChangeDanmuOnListener mOnChangeDanmuOnListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and title both call onBackPress(2), and the fullscreen button below passes the same
        // argument. Several branches call mPsimVodController without the null check that others
        // have.
        if (id == R.id.rl_back || id == R.id.tv_title) {
            mPsimVodController.onBackPress(2);
        } else if (id == R.id.iv_pause) {
            togglePlay();
        } else if (id == R.id.tv_contact_anchor) {
            mPsimVodController.onContactAnchor();
        } else if (id == R.id.iv_danmuku) {
            toggleDanmuMsg();
        } else if (id == R.id.iv_snapshot) {
            mPsimVodController.snapshot();
        } else if (id == R.id.iv_more) {
            showMoreMenu();
        } else if (id == R.id.iv_lock) {
            changeLockStat();
        } else if (id == R.id.layout_replay) {
            replay();
        } else if (id == R.id.iv_fullscreen) {
            if (mPsimVodController != null) mPsimVodController.onBackPress(2);
        } else if (id == R.id.rl_gift) {
            if (mPsimVodController != null) mPsimVodController.showGift();
        } else if (id == R.id.iv_left_er_code) {
            // When no link is set, an empty string is passed. How openWebPage handles it is
            // decided by PSimUtils.
            PSimUtils.openWebPage(!TextUtils.isEmpty(mLeftLink) ? mLeftLink : "", mBaseContext);
        } else if (id == R.id.iv_right_er_code) {
            PSimUtils.openWebPage(!TextUtils.isEmpty(mRightLink) ? mRightLink : "", mBaseContext);
        }
    }

    /**
     * hideMenu runs first, so the control bars are gone before the more panel appears.
     */
    private void showMoreMenu() {
        hideMenu();
        mVodMoreView.setVisibility(VISIBLE);
    }

    /**
     * Flips the state, swaps the icon, then notifies the optional listener and then the
     * controller. Both notifications receive the new value.
     */
    private void toggleDanmuMsg() {
        isDanmuOn = !isDanmuOn;
        if (isDanmuOn) {
            mIvDanmuku.setImageResource(R.mipmap.ic_danmuku_on_psim);
        } else {
            mIvDanmuku.setImageResource(R.mipmap.ic_danmuku_off_psim);
        }

        if (mOnChangeDanmuOnListener != null)
            mOnChangeDanmuOnListener.onChanged(isDanmuOn);
        if (mPsimVodController != null)
            mPsimVodController.onDanmuChange(isDanmuOn);

    }

    public boolean isDanmuOn() {
        return isDanmuOn;
    }

    @Override
    public void hWAcceleration(boolean isAccelerate) {
        mPsimVodController.onHWAcceleration(isAccelerate);
    }

    @Override
    public void mirrorChange(boolean isMirror) {
        mPsimVodController.onMirrorChange(isMirror);
    }

    /**
     * On notch screens the top bar loses its top padding, and otherwise it gets dp_40. The danmaku
     * button is first shown only when the content is neither gift nor ad, and the switch below may
     * override that.
     */
    @Override
    public void updatePlayTyp(int type, boolean isGift, boolean isAd, boolean isVod) {
        super.updatePlayTyp(type, isGift, isAd, isVod);
        if (ImmersionBar.hasNotchScreen(PsimActivityManager.getAppManager().currentActivity())) {
            mLayoutTop.setPadding(0, 0, 0, 0);
        } else {
            mLayoutTop.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_40), 0, 0);
        }
        if (!isGift && !isAd) {
            mIvDanmuku.setVisibility(VISIBLE);
        } else {
            mIvDanmuku.setVisibility(GONE);
        }
        // Type 1 shows both bars. Gift content shows the time and speed controls and hides the
        // spacer, while ad and plain content do the reverse. Type 2 hides the time and speed
        // controls, fills the seek bar, and shows danmaku unless it is an ad. Type 3 only hides
        // speed and time. Other types change nothing more.
        switch (type) {
            case 1:
                mVodMoreView.updatePlayTyp(type);
                mLayoutTop.setVisibility(VISIBLE);
                mLayoutBottom.setVisibility(VISIBLE);
                if (isGift) {
                    mIvDanmuku.setVisibility(GONE);
                    mLinTime.setVisibility(VISIBLE);
                    mVodMoreView.mLayoutSpeed.setVisibility(VISIBLE);
                    v_space.setVisibility(GONE);

                    mTvDuration.setVisibility(VISIBLE);
                    mTvCurrent.setVisibility(VISIBLE);
                } else if (isAd) {
                    mIvDanmuku.setVisibility(GONE);
                    mLinTime.setVisibility(GONE);
                    mVodMoreView.mLayoutSpeed.setVisibility(GONE);
                    v_space.setVisibility(VISIBLE);

                    mTvDuration.setVisibility(GONE);
                    mTvCurrent.setVisibility(GONE);
                } else {
                    mIvDanmuku.setVisibility(VISIBLE);
                    mLinTime.setVisibility(GONE);
                    mVodMoreView.mLayoutSpeed.setVisibility(GONE);
                    v_space.setVisibility(VISIBLE);
                    mTvDuration.setVisibility(GONE);
                    mTvCurrent.setVisibility(GONE);
                }
                break;
            case 2:
                mLinTime.setVisibility(GONE);
                mVodMoreView.mLayoutSpeed.setVisibility(GONE);
                v_space.setVisibility(VISIBLE);
                mTvDuration.setVisibility(GONE);
                mTvCurrent.setVisibility(GONE);
                mVodMoreView.updatePlayTyp(type);
                mSeekBarProgress.setProgress(100);
                mLayoutTop.setVisibility(VISIBLE);
                mIvDanmuku.setVisibility(VISIBLE);
                if (isAd) {
                    mIvDanmuku.setVisibility(GONE);
                }
                break;
            case 3:
                mVodMoreView.mLayoutSpeed.setVisibility(GONE);
                mTvDuration.setVisibility(GONE);
                mTvCurrent.setVisibility(GONE);
                mVodMoreView.updatePlayTyp(3);
                break;
            default:
                break;
        }
    }

    /**
     * true means playing, so the pause icon is shown. false shows the play icon.
     */
    public void updatePlayStat(boolean stat) {
        if (stat) {
            mIvPause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
        } else {
            mIvPause.setImageResource(R.mipmap.ic_vod_play_normal_psim);
        }
    }

    public void release() {
        releaseimageSprite();
    }


    public interface onChangeDanmuOnListener {
        void onChanged(boolean isDanmuOn);
    }

    @Override
    public void updateVideoTitle(String title) {
        super.updateVideoTitle(title);
        mTvTitle.setText(mVideoTitle);
    }

    /**
     * 更新左右二维码显示
     */
    public void setAdMenu(boolean isShow1, boolean isShow2, boolean isShow3, boolean isZh) {
        if (isZh && isShow1) {
            iv_right_er_code.setVisibility(VISIBLE);
        } else {
            iv_right_er_code.setVisibility(GONE);
        }
        if (isZh && isShow2) {
            iv_left_er_code.setVisibility(VISIBLE);
        } else {
            iv_left_er_code.setVisibility(GONE);
        }
        if (isShow3) {
            tv_ad_content.setVisibility(VISIBLE);
        } else {
            tv_ad_content.setVisibility(GONE);
        }
    }

    /**
     * 设置 二维码更新
     */
    public void setAdMenuData(String rightUrl, String leftUrl, String content) {
        // Both QR images load through Glide bound to mContext with fitCenter scaling. The marquee
        // receives the text at the same time.
        Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().fitCenter()).load(rightUrl).into(iv_right_er_code);
        Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().fitCenter()).load(leftUrl).into(iv_left_er_code);
        tv_ad_content.setContent(content);
    }

    /**
     * Sets the state and icon without notifying the listener or controller, unlike toggleDanmuMsg.
     * This suits syncing the view from outside.
     */
    public void setDanmuMenu(boolean isOpen) {
        isDanmuOn = isOpen;
        if (isDanmuOn) {
            mIvDanmuku.setImageResource(R.mipmap.ic_danmuku_on_psim);
        } else {
            mIvDanmuku.setImageResource(R.mipmap.ic_danmuku_off_psim);
        }
    }

    @Override
    public void onMenuHide() {
        // Hides the keyboard so the danmaku input does not stay open once the bars are gone.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
        mIvLock.setVisibility(GONE);
    }

    @Override
    public void onMenuShow() {

        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        mLayoutBottom.setVisibility(VISIBLE);
        mLayoutTop.setVisibility(VISIBLE);
        // Playback shows the time row and hides danmaku. Live hides both danmaku and time. Other
        // modes show danmaku and hide time, and each non-playback case shows the spacer.
        if (isPlayBack) {
            mIvDanmuku.setVisibility(GONE);
            mLinTime.setVisibility(VISIBLE);
            mTvDuration.setVisibility(VISIBLE);
            mTvCurrent.setVisibility(VISIBLE);
            v_space.setVisibility(GONE);
        } else {
            if (isVideoLive) {
                mIvDanmuku.setVisibility(GONE);
                mLinTime.setVisibility(GONE);
                v_space.setVisibility(VISIBLE);
                mTvDuration.setVisibility(GONE);
                mTvCurrent.setVisibility(GONE);
            } else {
                mIvDanmuku.setVisibility(VISIBLE);
                mLinTime.setVisibility(GONE);
                v_space.setVisibility(VISIBLE);
                mTvDuration.setVisibility(GONE);
                mTvCurrent.setVisibility(GONE);
            }
        }
        if (tv_go_ad != null)
            tv_go_ad.setVisibility(isGOAdSwitch ? VISIBLE : GONE);
        // Cancels any pending lock hide without reposting, so the lock icon stays visible while
        // the menu is shown.
        if (mHideLockRunnable != null) {
            removeCallbacks(mHideLockRunnable);
        }
        mIvLock.setVisibility(VISIBLE);
    }

    /**
     * Seeks only when a controller exists and mPlayState is 1. The controller's duration is used,
     * or the given duration if that is 0 or less. For progress 30 and a duration of 120, the seek
     * bar gets 30 / 120 × 100 = 25. Out-of-range progress is ignored.
     */
    public void setCurProgress(int progress, float duration) {
        //点播 seekto
        if (mPsimVodController == null) {
            return;
        }
        float maxDuration = mPsimVodController.getDuration();
        if (maxDuration <= 0) {
            maxDuration = duration;
        }
        if (mPlayState == 1) {
            if (progress >= 0.0f && progress <= maxDuration) {
                // The int progress is promoted to float by the division, so the ratio is not
                // truncated before scaling.
                float curProgress = progress / maxDuration * mSeekBarProgress.getMax();
                mPsimVodController.seekTo(progress);
                mPsimVodController.resume();
                if (mVideoProgressLayout != null) {
                    mVideoProgressLayout.setProgress((int) curProgress);
                }
                if (mSeekBarProgress != null) {
                    mSeekBarProgress.setProgress((int) curProgress);
                }
            }
        }
    }

    /**
     * Each toggle shows the lock icon and restarts the 7-second hide timer. Locking sets the lock
     * image, hides the menu and reports true. Unlocking sets the unlock image, shows the menu and
     * reports false.
     */
    private void changeLockStat() {
        mIsLocked = !mIsLocked;
        mIvLock.setVisibility(VISIBLE);
        if (mHideLockRunnable != null) {
            getHandler().removeCallbacks(mHideLockRunnable);
            getHandler().postDelayed(mHideLockRunnable, 7000);
        }
        if (mIsLocked) {
            mIvLock.setImageResource(R.mipmap.ic_player_lock_psim);
            hideMenu();
            mIvLock.setVisibility(VISIBLE);
            if (lockChangeListen != null) {
                lockChangeListen.setLock(true);
            }
        } else {
            mIvLock.setImageResource(R.mipmap.ic_player_unlock_psim);
            showMenu();
            if (lockChangeListen != null) {
                lockChangeListen.setLock(false);
            }
        }
    }

    @Override
    public void speedChange(float rate) {
        mPsimVodController.onSpeedChange(rate);
    }


    /**
     * Static with a WeakReference, so a pending post does not keep the controller reachable. If it
     * has been collected, run does nothing.
     */
    private static class HideLockRunnable implements Runnable {
        private WeakReference<PsimVodControllerLarge> mWefControllerLarge;

        public HideLockRunnable(PsimVodControllerLarge controllerLarge) {
            mWefControllerLarge = new WeakReference<>(controllerLarge);
        }

        @Override
        public void run() {
            if (mWefControllerLarge != null && mWefControllerLarge.get() != null) {
                mWefControllerLarge.get().mIvLock.setVisibility(GONE);
            }
        }
    }


    public interface LockChangeListen {
        void setLock(boolean isLock);
    }

    /**
     * Optional, and null-checked before each notification in changeLockStat.
     */
    public LockChangeListen lockChangeListen;

    public void setInputTips(String tips) {
        if (danmu_edit != null) {
            danmu_edit.setHint(tips);
        }
    }

    /**
     * Assigned by every constructor after initViewss. Used later for opening links and for
     * float-ad sizing.
     */
    Context mBaseContext;

    public void setLink(String rightLink, String leftLink) {
        this.mRightLink = rightLink;
        this.mLeftLink = leftLink;
    }

    /**
     * The danmaku input and gift area appear only when show is true and the content is not live,
     * not playback and hideChatMenu is off.
     */
    public void showPsimBar(boolean show) {
        if (!show || isVideoLive || isPlayBack || hideChatMenu) {
            danmu_ll.setVisibility(GONE);
            rl_gift.setVisibility(GONE);
        } else {
            danmu_ll.setVisibility(VISIBLE);
            rl_gift.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing until both float-ad views and mBaseContext exist. The base width is the screen
     * height when the requested orientation is landscape, and the screen width otherwise.
     */
    public void adjustFloatAdHeight(boolean fullScreen) {
        if (mIvFloatAd == null || mGifFloatAd == null || mBaseContext == null) {
            return;
        }

        int width;
        if (PsimActivityManager.getAppManager().currentActivity().
                getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) {
            width = ScreenUtils.getScreenHeight();
        } else {
            width = ScreenUtils.getScreenWidth();
        }
        if (fullScreen) {
            // Full-screen mode takes 25 dp off the width before the height is derived.
            width -= DpUtils.dp2px(25, mBaseContext);
        }

        // The height is 10.5% of the width, truncated. A width of 1080 px gives 113.4, which
        // becomes 113 px.
        int height = (int) (width * 0.105);
        setFloatAdHeight(height);
    }
}
