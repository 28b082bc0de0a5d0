/*
 * Mutable event object carrying one int limit, which is 0 until setLimit is called.
 */
package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 群发言频率设置
 */
public class GroupRateSetEvent implements Serializable {

    private int limit;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
