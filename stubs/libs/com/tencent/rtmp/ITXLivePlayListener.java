// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import android.os.Bundle;

/** Receives a TXLivePlayer's play events (code and Bundle) and network status, on the main thread. */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
