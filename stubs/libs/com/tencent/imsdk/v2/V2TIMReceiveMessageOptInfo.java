// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
    int c2CReceiveMessageOpt;

    public int getC2CReceiveMessageOpt() {
        return c2CReceiveMessageOpt;
    }
}
