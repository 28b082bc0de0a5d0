/*
 * Carries two int counters, unReadCount and unsysReadCount, each reading 0 until set. Unlike most
 * beans here, it is not Serializable.
 */
package com.gallalio.simple.model.entity;

public class PSimUpdateUnReadMsgEvent {
    private int unReadCount;
    private int unsysReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getUnsysReadCount() {
        return unsysReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUnsysReadCount(int unsysReadCount) {
        this.unsysReadCount = unsysReadCount;
    }
}
