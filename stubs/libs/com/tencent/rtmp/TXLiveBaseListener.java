// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

/** Hears the outcome of TXLiveBase.setLicence: result 0 is success, anything else a refusal. */
public abstract class TXLiveBaseListener {

    public void onLicenceLoaded(int result, String reason) {
    }
}
