// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

import java.util.Map;

/** Settings of a live player: the HTTP headers sent with the stream requests. */
public class TXLivePlayConfig {

    private Map<String, String> headers;

    /**
     * This is only stored, since no stream is requested here, unlike the SDK.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
