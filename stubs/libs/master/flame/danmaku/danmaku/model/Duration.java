// Stand-in for DanmakuFlameMaster (master.flame.danmaku): not served here; only what the app calls.
package master.flame.danmaku.danmaku.model;

/** A length of time in ms. */
public class Duration {
    public final long value;

    public Duration(long value) {
        this.value = value;
    }
}
