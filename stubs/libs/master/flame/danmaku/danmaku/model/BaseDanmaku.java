// Stand-in for DanmakuFlameMaster (master.flame.danmaku): not served here; only what the app calls.
package master.flame.danmaku.danmaku.model;

/** One item: its text and looks, and when (view time, ms) and how long it is on screen. */
public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    /** 0: no border. */
    public int borderColor;
    private long time;
    private Duration duration = new Duration(4000);

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration.value;
    }
}
