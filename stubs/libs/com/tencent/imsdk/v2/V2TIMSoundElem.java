// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** A voice clip: sending the message stores the file with the service under the clip's UUID. */
public class V2TIMSoundElem extends V2TIMElem {
    String uuid;
    int duration;
    String path;

    public String getUUID() {
        return uuid;
    }

    /** Length in seconds, as given when the message was created. */
    public int getDuration() {
        return duration;
    }

    /** Writes the stored clip to path; fails while the message is unsent. */
    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        IMService.downloadSound(uuid, path, callback);
    }
}
