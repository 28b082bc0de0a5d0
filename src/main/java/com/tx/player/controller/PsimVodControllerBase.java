/*
 * Turns touches on the video into calls on the PsimVodController given through
 * setPsimVodController: a GestureDetector sorts taps, double taps and scrolls, and onTouchEvent
 * completes a sideways seek when the finger lifts. Menu visibility lives in mShowing plus one
 * delayed hide runnable that showMenu re-arms and hideMenu and seek-bar drags cancel. The player
 * view pushes state in through updatePlayTyp, updateVideoProgres and the replay and loading
 * setters, while subclasses fill the protected views and react in onMenuShow and onMenuHide. Bar
 * movement and swipe seeking apply only to play type 1 with a known duration.
 */
package com.tx.player.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallalio.common.event.PSimBrightChangeEvent;
import com.tx.player.utils.PsimTimeUtils;
import com.tx.player.view.PsimPointSeekBar;
import com.tx.player.view.PsimVideoProgressLayout;
import com.tx.player.view.PsimVolBrightPrgLayout;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * What the player's small, full-screen and float controllers share: the menu that a tap shows and
 * hides (it hides itself after seven seconds), play and pause, the progress bar and times, replay,
 * and the swipes over the video (sideways to seek, up and down to change the brightness on the
 * left half and the volume on the right).
 */
public abstract class PsimVodControllerBase extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Milliseconds the menu stays up after it is shown or after a seek-bar drag ends.
     */
    private static final int HIDE_MENU_DELAY = 7000;

    /**
     * Null until setPsimVodController; each use below is guarded, so without a player the controls
     * do nothing.
     */
    protected PsimVodController mPsimVodController;

    protected LayoutInflater mInflater;
    protected TextView mTvContactAnchor;
    protected View mLayoutReplay;
    protected TextView mTvCurrent;
    protected TextView mTvDuration;
    protected View mLinTime;
    protected PsimPointSeekBar mSeekBarProgress;
    protected PsimVolBrightPrgLayout mGestureProgress;
    protected PsimVideoProgressLayout mVideoProgressLayout;
    protected ImageView mIvFloatAd;
    protected GifImageView mGifFloatAd;
    protected View mVFloatAd;
    protected View mPbLive;
    protected ImageView mIvPause;
    /**
     * While true, single taps only run hideLockAndMoreMenu, and double taps and swipes are
     * ignored.
     */
    protected boolean mIsLocked;
    /**
     * Play type: 1 on demand, 2 live, 3 time-shifted live.
     */
    protected int mPlayState;
    protected String mVideoTitle;

    protected boolean isPlayBack;
    protected boolean isVideoLive;
    protected boolean hideChatMenu;
    protected String sourceName;

    /**
     * Whether the menu is up; togglePlay restarts the hide timer only when it is.
     */
    private boolean mShowing;
    /**
     * Blocks a tap from showing the menu; direct showMenu calls are not checked against it.
     */
    private boolean mAlwaysHide;
    /**
     * Length in seconds from the last updateVideoProgres; while 0, seek swipes and the drag time
     * text are skipped.
     */
    private int mDuration;
    /**
     * True while the user drags the bar, so progress updates do not move it under the finger.
     */
    private boolean mTrackingSeekBar;
    private GestureDetector mGestureDetector;
    /**
     * 0 no swipe yet, 1 seeking, 2 brightness, 3 volume.
     */
    private int mSwipeMode;
    /**
     * Value when the swipe began: seconds for a seek, a percent for brightness or volume.
     */
    private int mSwipeStartValue;
    /**
     * Seek position chosen by the current sideways swipe, applied when the finger lifts; -1 means
     * none.
     */
    private int mSeekTarget = -1;
    /**
     * One shared instance, so removeCallbacks can cancel whichever auto-hide is pending.
     */
    private final Runnable mHideRunnable = this::hideMenu;

    public PsimVodControllerBase(Context context) {
        super(context);
        init(context);
    }

    public PsimVodControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PsimVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Each gesture starts with no mode and no target; returning true lets the detector
                // go on to report the taps and scrolls that follow.
                mSwipeMode = 0;
                mSeekTarget = -1;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (mIsLocked) {
                    hideLockAndMoreMenu();
                } else if (mShowing) {
                    hideMenu();
                } else if (!mAlwaysHide) {
                    showMenu();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (mIsLocked) {
                    return true;
                }
                if (mPsimVodController != null) {
                    mPsimVodController.onDoubleTap();
                }
                // The player hears of the double tap first, then playback is paused, replayed or
                // resumed.
                togglePlay();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // A zero size would divide by zero in the swipe math; returning false lets the
                // event fall through to super.
                if (mIsLocked || down == null || getWidth() == 0 || getHeight() == 0) {
                    return false;
                }
                // down is the gesture's first event and move the latest, so offsets are totals
                // since the touch began rather than per-step deltas.
                onSwipe(down, move);
                return true;
            }
        });
    }

    public void setPsimVodController(PsimVodController controller) {
        mPsimVodController = controller;
    }

    protected abstract void onMenuShow();

    protected abstract void onMenuHide();

    /**
     * Hook run each time the menu hides; the full-screen controller keeps its lock icon and closes
     * its "more" panel here.
     */
    protected void hideLockAndMoreMenu() {
    }

    public void showMenu() {
        mShowing = true;
        onMenuShow();
        // Removing first leaves exactly one pending hide, so every show restarts the seven-second
        // count.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, HIDE_MENU_DELAY);
    }

    public void hideMenu() {
        mShowing = false;
        removeCallbacks(mHideRunnable);
        onMenuHide();
        hideLockAndMoreMenu();
    }

    /**
     * Keeps the bars hidden whatever is tapped (the float window's preview uses it).
     */
    public void setAlwaysHide(boolean alwaysHide) {
        mAlwaysHide = alwaysHide;
        if (alwaysHide) {
            hideMenu();
        }
    }

    public boolean isAlwaysHide() {
        return mAlwaysHide;
    }

    public void togglePlay() {
        if (mPsimVodController == null) {
            return;
        }
        View replay = mLayoutReplay;
        if (mPsimVodController.isPlaying()) {
            mPsimVodController.pause();
        } else if (replay != null && replay.getVisibility() == VISIBLE) {
            replay();
        } else {
            mPsimVodController.resume();
        }
        // Restarts the auto-hide so the menu does not vanish right after a toggle; a hidden menu
        // stays hidden.
        if (mShowing) {
            showMenu();
        }
    }

    public void replay() {
        updateReplayView(false);
        if (mPsimVodController != null) {
            mPsimVodController.onReplay();
        }
    }

    /**
     * Remembers the play type and the room's way of showing it; the controllers lay their bars
     * out from them.
     */
    public void updatePlayTyp(int playType, boolean isPlayBack, boolean isVideoLive, boolean hideChatMenu) {
        mPlayState = playType;
        this.isPlayBack = isPlayBack;
        this.isVideoLive = isVideoLive;
        this.hideChatMenu = hideChatMenu;
    }

    public void updateVideoTitle(String title) {
        mVideoTitle = title;
    }

    public void updateLiveLoaState(boolean loading) {
        View loadingView = mPbLive;
        if (loadingView != null) {
            loadingView.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    public void updateReplayView(boolean show) {
        View replay = mLayoutReplay;
        if (replay != null) {
            replay.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Position and length in seconds; moves the bar unless the user is dragging it.
     */
    public void updateVideoProgres(int current, int duration) {
        mDuration = duration;
        TextView currentText = mTvCurrent;
        TextView durationText = mTvDuration;
        if (currentText != null) {
            currentText.setText(PsimTimeUtils.formatTime(current));
        }
        if (durationText != null) {
            durationText.setText(PsimTimeUtils.formatTime(duration));
        }
        PsimPointSeekBar seekBar = seekBar();
        if (seekBar != null && !mTrackingSeekBar && duration > 0 && mPlayState == 1) {
            // Long math keeps current times max from overflowing; e.g. current 30, max 1000,
            // duration 120 puts the bar at 250.
            seekBar.setProgress((int) ((long) current * seekBar.getMax() / duration));
        }
    }

    public void hideFloatAd() {
        View container = mVFloatAd;
        if (container != null) {
            container.setVisibility(GONE);
        }
    }

    public void setFloatAdHeight(int height) {
        View image = mIvFloatAd;
        View gif = mGifFloatAd;
        for (View ad : new View[]{image, gif}) {
            if (ad != null) {
                ViewGroup.LayoutParams params = ad.getLayoutParams();
                params.height = height;
                ad.setLayoutParams(params);
            }
        }
    }

    private PsimPointSeekBar seekBar() {
        return mSeekBarProgress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        // Lifting the finger after a scroll has no detector callback, so the end of a swipe is
        // handled here.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a seek swipe that chose a target seeks, and only once, at release.
            if (mSwipeMode == 1 && mSeekTarget >= 0 && mPsimVodController != null) {
                mPsimVodController.seekTo(mSeekTarget);
            }
            mSwipeMode = 0;
            mSeekTarget = -1;
        }
        return handled || super.onTouchEvent(event);
    }

    private void onSwipe(MotionEvent down, MotionEvent move) {
        float dx = move.getX() - down.getX();
        float dy = down.getY() - move.getY();
        // The first scroll event fixes the mode for the whole gesture from its dominant direction
        // and, when vertical, the side it started on.
        if (mSwipeMode == 0) {
            if (Math.abs(dx) > Math.abs(dy)) {
                // Outside on-demand play, without a duration or without a player, a sideways start
                // is ignored and the mode stays 0, so a later move can still choose brightness or
                // volume.
                if (mPlayState != 1 || mDuration <= 0 || mPsimVodController == null) {
                    return;
                }
                mSwipeMode = 1;
                // The starting second is read from the seek bar's position, not asked of the
                // player.
                mSwipeStartValue = (int) currentSeconds();
            } else if (down.getX() < getWidth() / 2f) {
                mSwipeMode = 2;
                mSwipeStartValue = brightnessPercent();
            } else {
                mSwipeMode = 3;
                mSwipeStartValue = volumePercent();
            }
        }
        if (mSwipeMode == 1) {
            // A full-width swipe spans the whole video: start 60 of 600 s with dx at half the
            // width gives 60 + 300 = 360, clamped to 0..duration.
            int target = Math.max(0, Math.min(mDuration, mSwipeStartValue + (int) (dx / getWidth() * mDuration)));
            mSeekTarget = target;
            PsimVideoProgressLayout progressLayout = mVideoProgressLayout;
            if (progressLayout != null) {
                progressLayout.setTimeText(PsimTimeUtils.formatTime(target) + " / " + PsimTimeUtils.formatTime(mDuration));
                // mDuration is above zero here because seek mode is only entered with a duration.
                progressLayout.setProgress(target * 100 / mDuration);
                progressLayout.show();
            }
        } else {
            // dy grows upward, so swiping up raises the value and a full-height swipe moves it 100
            // points; e.g. start 40 and a quarter-height upward swipe give 65.
            int percent = Math.max(0, Math.min(100, mSwipeStartValue + (int) (dy / getHeight() * 100)));
            PsimVolBrightPrgLayout gestureLayout = mGestureProgress;
            if (mSwipeMode == 2) {
                setBrightness(percent);
                if (gestureLayout != null) {
                    gestureLayout.show("亮度", percent);
                }
            } else {
                setVolume(percent);
                if (gestureLayout != null) {
                    gestureLayout.show("音量", percent);
                }
            }
        }
    }

    private float currentSeconds() {
        PsimPointSeekBar seekBar = seekBar();
        if (seekBar == null || seekBar.getMax() == 0) {
            return 0;
        }
        return (float) seekBar.getProgress() / seekBar.getMax() * mDuration;
    }

    private int brightnessPercent() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative window brightness means the window follows the system setting; 50 is then
            // taken as the start.
            if (brightness >= 0) {
                return (int) (brightness * 100);
            }
        }
        return 50;
    }

    /**
     * Sets the room's window brightness and tells the app, which also writes it to the system
     * setting when allowed.
     */
    private void setBrightness(int percent) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            // Floored at 1 percent so the window never gets 0, while the event still carries the
            // unclamped percent.
            params.screenBrightness = Math.max(percent, 1) / 100f;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
        EventBus.getDefault().post(new PSimBrightChangeEvent(percent));
    }

    private int volumePercent() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer percent of the music stream, e.g. level 7 of 15 gives 46.
        return max == 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    private void setVolume(int percent) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounds down to a stream step, e.g. 50 percent of 15 gives 7; flag 0 shows no system
        // volume panel.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, percent * max / 100, 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, only the time text follows the finger; the seek itself waits for
        // release.
        if (fromUser && mDuration > 0 && mPlayState == 1) {
            TextView currentText = mTvCurrent;
            if (currentText != null) {
                // E.g. progress 500 of max 1000 on a 120 s video shows 60 s.
                currentText.setText(PsimTimeUtils.formatTime((long) progress * mDuration / seekBar.getMax()));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingSeekBar = true;
        // Auto-hide is paused for the drag and re-armed when the drag ends.
        removeCallbacks(mHideRunnable);
    }

    /**
     * A recorded video seeks to the chosen point; a live goes to time-shift.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTrackingSeekBar = false;
        postDelayed(mHideRunnable, HIDE_MENU_DELAY);
        // A max of 0 would divide by zero when converting progress to seconds.
        if (mPsimVodController == null || seekBar.getMax() == 0) {
            return;
        }
        // Converts the bar position back to seconds, then resumes even if playback was paused
        // before the drag.
        mPsimVodController.seekTo((int) ((long) seekBar.getProgress() * mDuration / seekBar.getMax()));
        mPsimVodController.resume();
    }

    /**
     * What the controllers ask of the player view.
     */
    public interface PsimVodController {
        void onRequestPsimPlayMode(int requestPlayMode);

        void onBackPress(int playMode);

        void resume();

        void pause();

        float getDuration();

        void seekTo(int position);

        boolean isPlaying();

        void onDanmuChange(boolean isOpen);

        void onSpeedChange(float speedLevel);

        void onMirrorChange(boolean isMirror);

        void onHWAcceleration(boolean isAccelerate);

        void onFloatUpdate(int x, int y);

        void resumeLive();

        void snapshot();

        void onReplay();

        void onDoubleTap();

        void floatPlayMode();

        void onContactAnchor();

        void senDanmu(String message);

        void showGift();
    }
}
