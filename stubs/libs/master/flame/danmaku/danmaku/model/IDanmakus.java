// Stand-in for DanmakuFlameMaster (master.flame.danmaku): not served here; only what the app calls.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** A set of items. */
public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
