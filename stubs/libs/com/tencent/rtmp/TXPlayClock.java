// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Play state shared by TXVodPlayer and TXLivePlayer. The duration is unknown (0) until the player
 * reads it from the stream; the position is the time played since the start or the last seek, at
 * the set rate, up to the duration. Events reach the sink on the main thread; stop drops those not
 * yet delivered.
 */
final class TXPlayClock {

    interface Sink {
        void onPlayEvent(int event, Bundle param);
    }

    static final int PLAY_EVT_PREPARED = 2013;
    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    static final int PLAY_EVT_LOADING_END = 2003;
    static final int PLAY_EVT_PROGRESS = 2005;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Sink sink;
    private boolean started;
    private boolean playing;
    private boolean begun;
    /** Position when playing last (re)started, or where it stands while paused. */
    private long baseMs;
    private long sinceUptimeMs;
    private float rate = 1f;
    private long durationMs;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            Bundle param = param("progress");
            param.putInt("EVT_PLAY_PROGRESS_MS", (int) positionMs());
            param.putInt("EVT_PLAY_DURATION_MS", (int) durationMs);
            sink.onPlayEvent(PLAY_EVT_PROGRESS, param);
            if (playing) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    TXPlayClock(Sink sink) {
        this.sink = sink;
    }

    /** Starts from 0; reports PREPARED first if asked, and plays at once when autoPlay is set. */
    void start(boolean reportPrepared, boolean autoPlay) {
        stop();
        started = true;
        if (reportPrepared) {
            emit(PLAY_EVT_PREPARED, "prepared");
        }
        if (autoPlay) {
            play();
        }
    }

    void pause() {
        if (playing) {
            baseMs = positionMs();
            playing = false;
            handler.removeCallbacks(progress);
        }
    }

    void resume() {
        if (started && !playing) {
            play();
        }
    }

    void seek(long ms) {
        if (!started) {
            return;
        }
        baseMs = Math.max(0, ms);
        sinceUptimeMs = SystemClock.uptimeMillis();
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    void stop() {
        handler.removeCallbacksAndMessages(null);
        started = false;
        playing = false;
        begun = false;
        baseMs = 0;
        durationMs = 0;
    }

    void setRate(float rate) {
        baseMs = positionMs();
        sinceUptimeMs = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    void setDuration(long ms) {
        durationMs = ms;
    }

    long durationMs() {
        return durationMs;
    }

    boolean isPlaying() {
        return playing;
    }

    long positionMs() {
        long at = playing ? baseMs + (long) ((SystemClock.uptimeMillis() - sinceUptimeMs) * rate) : baseMs;
        // At the duration the position just stops and no end-of-play event comes, unlike the SDK,
        // which reports the end of play.
        return durationMs > 0 ? Math.min(at, durationMs) : at;
    }

    private void play() {
        playing = true;
        sinceUptimeMs = SystemClock.uptimeMillis();
        if (!begun) {
            begun = true;
            emit(PLAY_EVT_PLAY_BEGIN, "play begin");
            emit(PLAY_EVT_LOADING_END, "loading end");
        }
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
    }

    private void emit(final int event, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sink.onPlayEvent(event, param(msg));
            }
        });
    }

    private static Bundle param(String msg) {
        Bundle param = new Bundle();
        param.putString("EVT_MSG", msg);
        return param;
    }
}
