// Stand-in for the Tencent player SDK (com.tencent.rtmp): not served here in a usable version; no decoding or rendering; licence always refused.
package com.tencent.rtmp;

/** One bitrate of a multi-bitrate stream; sorts by bitrate, lowest first. */
public class TXBitrateItem implements Comparable<TXBitrateItem> {

    public int index;
    public int bitrate;

    @Override
    public int compareTo(TXBitrateItem other) {
        return Integer.compare(bitrate, other.bitrate);
    }
}
