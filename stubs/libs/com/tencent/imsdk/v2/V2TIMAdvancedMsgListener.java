// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** Every message, of any element type, as it arrives for the logged-in user. */
public abstract class V2TIMAdvancedMsgListener {
    /**
     * Only new messages arrive here; the SDK listener also reports recalls and read receipts.
     */
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
