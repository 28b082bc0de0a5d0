/*
 * Mutable event object carrying one group id, which is null until setGroupId is called.
 */
package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 打开群设置
 */
public class GroupOptEvent implements Serializable {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
