// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

/**
 * On-demand player. Nothing is fetched or decoded: it keeps its settings and play state, and
 * reports PREPARED, PLAY_BEGIN, LOADING_END and then PROGRESS each second while playing. The
 * duration is read from the head of an FLV stream (its onMetaData); no bitrates are read.
 */
public class TXVodPlayer {

    private final TXPlayClock clock = new TXPlayClock(new TXPlayClock.Sink() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            ITXVodPlayListener listener = vodListener;
            if (listener != null) {
                listener.onPlayEvent(TXVodPlayer.this, event, param);
            }
        }
    });
    private ITXVodPlayListener vodListener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private String token;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mirror;
    private boolean mute;
    private boolean hardwareDecode;
    private int renderMode;
    private int bitrateIndex = -1;
    /** Counts the starts, so a duration read for an earlier stream is dropped. */
    private int plays;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * This is only stored, so nothing restarts at the end, unlike the SDK, which plays the video
     * again when loop is set.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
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

    public void setRate(float rate) {
        clock.setRate(rate);
    }

    public void setBitrateIndex(int index) {
        bitrateIndex = index;
    }

    /** The stream is not read, so no bitrates are known. */
    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    /** Returns 0 when started, -1 for an empty address. */
    public int startVodPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        clock.start(true, autoPlay);
        final int play = ++plays;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Only an FLV stream gives a duration here. For HLS, MP4 or any other stream it stays
            // 0, unlike the SDK, which reads the duration from the stream.
            final long ms = flvDurationMs(url);
            main.post(() -> {
                if (play == plays) clock.setDuration(ms);
            });
        }).start();
        return 0;
    }

    /** The duration an FLV stream's onMetaData gives (AMF0), in ms; 0 when it cannot be read. */
    private static long flvDurationMs(String url) {
        try {
            // Unlike the SDK, neither the config's headers nor the token set with setToken are
            // sent with this request.
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.BufferedInputStream(http.getInputStream()))) {
                byte[] head = new byte[9];
                in.readFully(head);
                if (head[0] != 'F' || head[1] != 'L' || head[2] != 'V') return 0;
                in.skipBytes(java.nio.ByteBuffer.wrap(head, 5, 4).getInt() - 9 + 4);
                int type = in.readUnsignedByte();
                int size = in.readUnsignedShort() << 8 | in.readUnsignedByte();
                in.skipBytes(7);
                if (type != 18 || in.readUnsignedByte() != 2) return 0;
                byte[] name = new byte[in.readUnsignedShort()];
                in.readFully(name);
                int kind = in.readUnsignedByte();
                if (!"onMetaData".equals(new String(name, "UTF-8")) || (kind != 8 && kind != 3)) return 0;
                if (kind == 8) in.skipBytes(4);
                for (int left = size; left > 0; left--) {
                    byte[] key = new byte[in.readUnsignedShort()];
                    in.readFully(key);
                    int valueType = in.readUnsignedByte();
                    if (valueType == 0) {
                        double value = in.readDouble();
                        if ("duration".equals(new String(key, "UTF-8"))) return (long) (value * 1000);
                    } else if (valueType == 1) {
                        in.skipBytes(1);
                    } else if (valueType == 2) {
                        in.skipBytes(in.readUnsignedShort());
                    } else {
                        return 0;
                    }
                }
            } finally {
                http.disconnect();
            }
        } catch (java.io.IOException e) {
            // no duration to be had
        }
        return 0;
    }

    public void pause() {
        clock.pause();
    }

    public void resume() {
        clock.resume();
    }

    /** Moves to the given second. */
    public void seek(int seconds) {
        clock.seek(seconds * 1000L);
    }

    public void stopPlay(boolean clearLastFrame) {
        clock.stop();
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    /** Seconds played. */
    public float getCurrentPlaybackTime() {
        return clock.positionMs() / 1000f;
    }

    /** Seconds; 0 as long as it is unknown. */
    public float getDuration() {
        return clock.durationMs() / 1000f;
    }

    /**
     * Nothing is rendered, so the frame captured is a blank (black) picture of the video view's
     * size (16:9 when the view has none yet), handed over on the main thread.
     */
    public void snapshot(final TXLivePlayer.ITXSnapshotListener listener) {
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
