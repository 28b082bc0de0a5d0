/*
 * Frame layout that lazily builds one full-size player child and forwards playback calls to it.
 * Only getMediaPlayer and setVideoPath create the player. Every other method does nothing, or
 * returns false, while no player exists, so a path must be set before start has any effect.
 */
package com.gallalio.simple.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PsimListVideoView extends FrameLayout {

    private final Context mContext;
    private PsimGSYVideoPlayer mMediaPlayer;

    public PsimListVideoView(@NonNull Context context) {
        this(context, null);
    }

    public PsimListVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
    }

    private void createPlayer(){
        // The null check keeps repeated calls from adding a second player view.
        if (mMediaPlayer == null) {
            mMediaPlayer = new PsimGSYVideoPlayer(mContext);
            // 准备完成后自动开始播放
            mMediaPlayer.setStartAfterPrepared(true);
            this.addView(mMediaPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public PsimGSYVideoPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            createPlayer();
        }
        return mMediaPlayer;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isInPlayingState();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.onVideoPause();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Clearing the field lets the next createPlayer call build and add a fresh player.
            mMediaPlayer = null;
        }
    }

    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.onVideoReset();
        }
    }

    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVideoPath(String videoPath) {
        try {
            createPlayer();
            // createPlayer has just run, so the player is non-null here. Only
            // IllegalStateException is caught and printed; other exceptions propagate.
            mMediaPlayer.setUp(videoPath, false, "");
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (mMediaPlayer != null && !mMediaPlayer.isInPlayingState()) {
            mMediaPlayer.startPlayLogic();
        }
    }

    /**
     * Unlike release, this keeps the field set. Later calls keep acting on the same released
     * instance, and createPlayer will not build a new one.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }
}
