/*
 * Serializable event with the same three String identifiers as GroupCouponEvent, two group ids and
 * a sender id, but without a coupon payload. Every field starts null and is filled through its
 * setter.
 */
package com.gallalio.common.event;

import java.io.Serializable;

public class GroupInviteEvent implements Serializable {

    private String group_id;//host_chat 聊天组id
    private String chat_group_id;//tim 腾讯提供的群id
    private String sendUserId;

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
