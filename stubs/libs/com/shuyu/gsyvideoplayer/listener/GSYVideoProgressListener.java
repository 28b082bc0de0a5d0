// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served here; only what the app calls, with the
// member names the app overrides (D0, Y, b0 and the widget fields B0..O0). Nothing is decoded.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress and secProgress in percent of the duration; positions in ms. */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
