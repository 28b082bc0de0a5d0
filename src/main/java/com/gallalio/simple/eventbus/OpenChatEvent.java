/*
 * Describes a chat to open and the screen the request came from, given either as full chat info or
 * as an agent flag.
 */
package com.gallalio.simple.eventbus;

import com.tx.im.modules.chat.base.PsimChatInfo;

import java.io.Serializable;

/**
 * 会话事件
 */
public class OpenChatEvent implements Serializable {


    private PsimChatInfo chatInfo;

    private boolean agentChat;//是否是跟代理聊天

    private String fromType;//来自哪个界面的跳转


    /**
     * Leaves agentChat false.
     */
    public OpenChatEvent(PsimChatInfo chatInfo, String fromType) {
        this.chatInfo = chatInfo;
        this.fromType = fromType;

    }

    /**
     * Leaves chatInfo null, so getChatInfo returns null for events built this way.
     */
    public OpenChatEvent(boolean agentChat,String fromType) {
        this.agentChat = agentChat;
        this.fromType = fromType;

    }

    public PsimChatInfo getChatInfo() {
        return chatInfo;
    }

    public String getFromType() {
        return fromType;
    }

    public boolean isAgentChat() {
        return agentChat;
    }

    public void setAgentChat(boolean agentChat) {
        this.agentChat = agentChat;
    }

    public void setChatInfo(PsimChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
