// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    /** The in-process service writes no log, so the level changes nothing. */
    public void setLogLevel(int level) {
    }
}
