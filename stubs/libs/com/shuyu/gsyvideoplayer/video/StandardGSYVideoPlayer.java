// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served here; only what the app calls, with the
// member names the app overrides (D0, Y, b0 and the widget fields B0..O0). Nothing is decoded.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * A player view that keeps the play state and a play clock without decoding: the duration comes
 * from the media's metadata (0 when it cannot be read), the position runs with the clock while
 * playing, and the progress listener hears every 300 ms. States: 0 normal, 1 preparing,
 * 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0;
    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int BUFFERING = 3;
    private static final int PAUSE = 5;
    private static final int COMPLETE = 6;

    /** Start / pause button. */
    protected View B0;
    /** Top bar with the title. */
    protected View D0;
    /** Bottom bar with the times. */
    protected View E0;
    /** Loading spinner. */
    protected View G0;
    /** Cover shown before playing. */
    protected View I0;
    /** Thin progress bar shown while the bars are hidden. */
    protected View J0;
    /** Screen lock button. */
    protected View O0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mTitle;
    private final TextView mTimes;
    private GSYVideoProgressListener mProgressListener;
    private String mUrl;
    private int mState = NORMAL;
    private boolean mLooping;
    private boolean mStartAfterPrepared = true;
    private long mDuration;
    /** Position at mClockBase (uptime) while playing; the position itself otherwise. */
    private long mPosition;
    private long mClockBase;
    private View mSurface;
    private float mDownX;
    private long mDownPosition;
    private long mSeekTarget = -1;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != PLAYING) {
                return;
            }
            long position = getCurrentPosition();
            if (mDuration > 0 && position >= mDuration) {
                if (mLooping) {
                    seekTo(0);
                    position = 0;
                } else {
                    mPosition = mDuration;
                    mState = COMPLETE;
                    reportProgress(mDuration);
                    return;
                }
            }
            reportProgress(position);
            mHandler.postDelayed(this, 300);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        // The fullFlag argument is ignored here, unlike GSYVideoPlayer, where it marks the player
        // as its full-screen copy.
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        I0 = new FrameLayout(context);
        addView(I0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xffffffff);
        LinearLayout top = new LinearLayout(context);
        top.addView(mTitle);
        D0 = top;
        addView(D0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mTimes = new TextView(context);
        mTimes.setTextColor(0xffffffff);
        LinearLayout bottom = new LinearLayout(context);
        bottom.addView(mTimes);
        E0 = bottom;
        addView(E0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        J0 = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(J0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(v -> {
            if (mState == PLAYING || mState == BUFFERING) {
                onVideoPause();
            } else if (mState == PAUSE) {
                onVideoResume();
            } else {
                startPlayLogic();
            }
        });
        B0 = start;
        addView(B0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView lock = new ImageView(context);
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        // The lock button gets no click action in this stub, unlike GSYVideoPlayer, where tapping
        // it locks the controls in full screen.
        O0 = lock;
        addView(O0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        G0 = new ProgressBar(context);
        G0.setVisibility(GONE);
        addView(G0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Hides every control widget (here when playing starts and after a tap has shown them). */
    protected void D0() {
        B0.setVisibility(GONE);
        D0.setVisibility(GONE);
        E0.setVisibility(GONE);
        O0.setVisibility(GONE);
        G0.setVisibility(GONE);
    }

    /** Puts the render surface in (displayType 0: fit); called when playing is prepared. */
    protected void Y(View surface, int displayType) {
        addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows where a horizontal drag would seek to. */
    protected void b0(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        mTimes.setText(seekTime + " / " + totalTime);
        E0.setVisibility(VISIBLE);
    }

    /** Sets the media to play; playing starts with startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored, so nothing is cached, unlike GSYVideoPlayer, which can cache
        // the media to disk while it plays.
        onVideoReset();
        mUrl = url;
        mTitle.setText(title);
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    /** Prepares the media from the start (reading its duration), then plays or waits paused. */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mState = PREPARING;
        mPosition = 0;
        I0.setVisibility(VISIBLE);
        G0.setVisibility(VISIBLE);
        final String url = mUrl;
        mHandler.post(() -> {
            if (mState != PREPARING || !url.equals(mUrl)) {
                return;
            }
            // The duration is read from the media's metadata on the main thread, unlike
            // GSYVideoPlayer, where the decoder reports it once preparing ends. Media that cannot
            // be read still plays with a duration of 0 and never reaches the error state 7.
            mDuration = readDuration(url);
            if (mSurface != null) {
                removeView(mSurface);
            }
            // The render surface is an empty View, so no picture or sound comes out, unlike
            // GSYVideoPlayer, which shows the decoded video.
            mSurface = new View(getContext());
            Y(mSurface, 0);
            I0.setVisibility(GONE);
            G0.setVisibility(GONE);
            if (mStartAfterPrepared) {
                play();
            } else {
                mState = PAUSE;
            }
        });
    }

    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Playing only starts the clock and the tick. The buffering state 3 is never entered here,
     * unlike GSYVideoPlayer, where a stalled stream enters it.
     */
    private void play() {
        mState = PLAYING;
        mClockBase = SystemClock.uptimeMillis();
        D0();
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void onVideoPause() {
        if (mState == PLAYING || mState == BUFFERING) {
            mPosition = getCurrentPosition();
            mState = PAUSE;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void onVideoResume() {
        if (mState == PAUSE) {
            play();
        }
    }

    /** Back to the state before playing; the media stays set. */
    public void onVideoReset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = NORMAL;
        mPosition = 0;
        mDuration = 0;
        I0.setVisibility(VISIBLE);
        G0.setVisibility(GONE);
        B0.setVisibility(VISIBLE);
    }

    public void release() {
        onVideoReset();
    }

    /** Preparing, playing or buffering. */
    public boolean isInPlayingState() {
        return mState == PREPARING || mState == PLAYING || mState == BUFFERING;
    }

    public int getCurrentState() {
        return mState;
    }

    public long getDuration() {
        return mDuration;
    }

    private long getCurrentPosition() {
        return mState == PLAYING ? mPosition + SystemClock.uptimeMillis() - mClockBase : mPosition;
    }

    public void seekTo(long position) {
        long to = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
        mPosition = to;
        mClockBase = SystemClock.uptimeMillis();
        if (mState != PLAYING) {
            reportProgress(to);
        }
    }

    private void reportProgress(long position) {
        long percent = mDuration > 0 ? position * 100 / mDuration : 0;
        if (J0 instanceof ProgressBar) {
            ((ProgressBar) J0).setProgress((int) percent);
        }
        mTimes.setText(time(position) + " / " + time(mDuration));
        if (mProgressListener != null) {
            // The buffered percent is reported as the played percent, unlike GSYVideoPlayer, which
            // reports how much of the media has been loaded.
            mProgressListener.onProgress(percent, percent, position, mDuration);
        }
    }

    /** A tap shows the controls for 2.5 s; a horizontal drag seeks. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = getCurrentPosition();
                mSeekTarget = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (mDuration > 0 && getWidth() > 0 && Math.abs(dx) > 20) {
                    mSeekTarget = Math.max(0, Math.min(mDuration, mDownPosition + (long) (dx / getWidth() * mDuration)));
                    b0(dx, time(mSeekTarget), mSeekTarget, time(mDuration), mDuration);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mSeekTarget >= 0) {
                    seekTo(mSeekTarget);
                } else {
                    B0.setVisibility(VISIBLE);
                    D0.setVisibility(VISIBLE);
                    E0.setVisibility(VISIBLE);
                    O0.setVisibility(VISIBLE);
                    mHandler.postDelayed(this::D0, 2500);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
