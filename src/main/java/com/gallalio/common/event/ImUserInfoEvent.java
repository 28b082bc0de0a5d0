/*
 * Serializable event describing a chat user: a user id, a flag saying whether the context is a
 * group, and the Sender record nested in PSimCutomMessageData.MessageChat. The constructor fills
 * all three fields at once, and the setters can replace each one afterwards without touching the
 * others.
 */
package com.gallalio.common.event;

import com.gallalio.common.model.PSimCutomMessageData;

import java.io.Serializable;

public class ImUserInfoEvent implements Serializable {
    private String userId;
    private boolean isGroup;
    private PSimCutomMessageData.MessageChat.Sender sender;

    public ImUserInfoEvent(String userId, boolean isGroup, PSimCutomMessageData.MessageChat.Sender sender) {
        this.userId = userId;
        this.isGroup = isGroup;
        this.sender = sender;
    }

    public PSimCutomMessageData.MessageChat.Sender getSender() {
        return sender;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setSender(PSimCutomMessageData.MessageChat.Sender sender) {
        this.sender = sender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
