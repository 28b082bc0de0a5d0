// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's licence entry. No licence service is reachable here: every licence is refused and the
 * listener hears so on the main thread. Nothing is checked, stored or made from the URL and key.
 */
public class TXLiveBase {

    private static final int LICENCE_REFUSED = -1;
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public void setLicence(Context context, String url, String key) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TXLiveBaseListener l = listener;
                if (l != null) {
                    l.onLicenceLoaded(LICENCE_REFUSED, "licence refused: no licence service here");
                }
            }
        });
    }
}
