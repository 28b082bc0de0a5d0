// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import android.os.Bundle;

/** Receives a TXVodPlayer's play events (code and Bundle) and network status, on the main thread. */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
