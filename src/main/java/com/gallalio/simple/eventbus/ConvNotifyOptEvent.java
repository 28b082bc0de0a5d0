/*
 * Mutable holder pairing a group id with a notify flag; both stay null and false until the setters
 * run.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 更新会话操作
 */
public class ConvNotifyOptEvent implements Serializable {


    private String groupId;
    private boolean isNotify;

    public String getGroupId() {
        return groupId;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }
}
