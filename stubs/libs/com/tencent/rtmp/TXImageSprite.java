// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

/** Thumbnail sprites of a video. Nothing is decoded here, so a sprite holds no images to free. */
public class TXImageSprite {

    public void release() {
    }
}
