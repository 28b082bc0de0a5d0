/*
 * Serializable event pairing an int limit with a String limitStr. The two are set independently,
 * and nothing here keeps them consistent.
 */
package com.gallalio.common.event;

import java.io.Serializable;

public class GroupBanSetEvent implements Serializable {
    private int limit;
    private String limitStr;

    public int getLimit() {
        return limit;
    }

    public String getLimitStr() {
        return limitStr;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLimitStr(String limitStr) {
        this.limitStr = limitStr;
    }
}
