/*
 * Mutable holder for a count of unused benefits as a plain int, which stays zero until it is set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 未使用的权益数
 */
public class UpdateEnquityCountEvent implements Serializable {

    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
