// Stand-in for DanmakuFlameMaster (master.flame.danmaku): not served here; only what the app calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    /** Told by a DanmakuView on the main thread. */
    public interface Callback {
        /** prepare has loaded the parser's items; start may be called. */
        void prepared();

        /** Each drawn frame, with the view's current time. */
        void updateTimer(DanmakuTimer timer);

        /** An item came onto the screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last item on screen has gone off and none is waiting. */
        void drawingFinished();
    }
}
