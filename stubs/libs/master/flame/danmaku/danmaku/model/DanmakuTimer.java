// Stand-in for DanmakuFlameMaster (master.flame.danmaku): not served here; only what the app calls.
package master.flame.danmaku.danmaku.model;

/** The view's play clock. */
public class DanmakuTimer {
    public long currMillisecond;
}
