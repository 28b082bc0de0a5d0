/*
 * Serializable event whose remark string is fixed by the constructor, because no setter exists.
 */
package com.gallalio.common.event;

import java.io.Serializable;

public class ImRemarkSuccessEvent implements Serializable {
    private String remark;

    public ImRemarkSuccessEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
