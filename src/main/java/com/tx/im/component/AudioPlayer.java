package com.tx.im.component;

import android.media.MediaPlayer;

/**
 * Plays voice messages, one at a time.
 */
public class AudioPlayer {

    /**
     * One shared instance, so starting a new voice always stops the one playing.
     */
    private static final AudioPlayer sInstance = new AudioPlayer();

    private MediaPlayer mPlayer;
    private Callback mPlayCallback;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * Stops whatever plays, then plays the file; the callback hears true when it ends, false when
     * it fails or is stopped.
     */
    public void startPlay(String filePath, Callback callback) {
        // A previous play still running hears false here, before the new callback is stored.
        stopPlay();
        mPlayCallback = callback;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(filePath);
            mPlayer.setOnCompletionListener(mp -> finish(true));
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                finish(false);
                // Returning true marks the error as handled, so the completion listener does not
                // also fire.
                return true;
            });
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // A failure in setDataSource or prepare releases the player and reports false.
            finish(false);
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            finish(false);
        }
    }

    /**
     * The chat input does not record voice here, so there is never a recording to stop; leaving a
     * chat only needs playback stopped.
     */
    public void stopRecord() {
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private void finish(boolean success) {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException in some states, such as after an error;
                // release must still run.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        // The callback is cleared before it is called, so it fires at most once, and a callback
        // that starts another play keeps its new callback.
        Callback callback = mPlayCallback;
        mPlayCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    public interface Callback {
        void onCompletion(Boolean success);
    }
}
