// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/**
 * A conversation of the logged-in user, as a copy taken when it was asked for. IDs are "c2c_" plus
 * the peer's user ID or "group_" plus the group ID.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String showName;
    int unreadCount;
    int recvOpt;
    boolean pinned;
    V2TIMMessage lastMessage;

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** The peer's nickname or the group's name, else the bare user or group ID. */
    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
