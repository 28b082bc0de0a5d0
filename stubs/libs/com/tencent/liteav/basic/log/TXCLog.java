// Stand-in for the Tencent player SDK (com.tencent.liteav): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.liteav.basic.log;

import android.util.Log;

/** The SDK's log: writes to the Android log. */
public class TXCLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
