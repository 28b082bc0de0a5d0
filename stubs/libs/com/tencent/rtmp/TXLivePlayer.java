// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Live player. Nothing is fetched or decoded: it keeps its settings and play state, and reports
 * PLAY_BEGIN, LOADING_END and then PROGRESS each second (time since the start; duration 0).
 */
public class TXLivePlayer {

    /** Play types of startLivePlay. */
    private static final int PLAY_TYPE_RTMP = 0;
    private static final int PLAY_TYPE_FLV = 1;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    private final TXPlayClock clock = new TXPlayClock(new TXPlayClock.Sink() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            ITXLivePlayListener listener = playListener;
            if (listener != null) {
                listener.onPlayEvent(event, param);
            }
        }
    });
    private ITXLivePlayListener playListener;
    private TXLivePlayConfig config;
    private TXCloudVideoView playerView;
    private boolean mute;
    private boolean hardwareDecode;
    private int renderMode;
    private int renderRotation;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /**
     * Returns 0 when started, -1 for an empty address, -2 when the address does not fit the type
     * (rtmp:// for RTMP, http(s):// for FLV) or the type is unknown.
     */
    public int startLivePlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // Only the RTMP and FLV types are taken. The SDK plays further play types, which give -2
        // here.
        boolean fits = playType == PLAY_TYPE_RTMP ? url.startsWith("rtmp://")
                : playType == PLAY_TYPE_FLV && (url.startsWith("http://") || url.startsWith("https://"));
        if (!fits) {
            return -2;
        }
        clock.start(false, true);
        return 0;
    }

    public void pause() {
        clock.pause();
    }

    public void resume() {
        clock.resume();
    }

    /**
     * clearLastFrame is ignored, as no frame is ever drawn.
     */
    public void stopPlay(boolean clearLastFrame) {
        clock.stop();
    }

    /**
     * Nothing is rendered, so the frame captured is a blank (black) picture of the video view's
     * size (16:9 when the view has none yet), handed over on the main thread.
     */
    public void snapshot(final ITXSnapshotListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int w = playerView != null && playerView.getWidth() > 0 ? playerView.getWidth() : 640;
                int h = playerView != null && playerView.getHeight() > 0 ? playerView.getHeight() : 360;
                listener.onSnapshot(android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888));
            }
        });
    }
}
