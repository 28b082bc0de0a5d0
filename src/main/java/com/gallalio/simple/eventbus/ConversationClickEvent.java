/*
 * Carries one group id from setter to getter; groupId stays null until setGroupId is called.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 点击了关注的主播群会话
 */
public class ConversationClickEvent implements Serializable {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
