/*
 * Serializable event carrying a coupon gift together with two group identifiers and a sender's
 * user id. The gift is the CouponGiftInfo type nested in PSimCutomMessageData. Every field is a
 * plain reference that starts null and is filled through its setter.
 */
package com.gallalio.common.event;

import com.gallalio.common.model.PSimCutomMessageData;

import java.io.Serializable;

public class GroupCouponEvent implements Serializable {

    private String group_id;//host_chat 聊天组id
    private String chat_group_id;//tim 腾讯提供的群id
    /**
     * The sender id is a String that is never checked here, so it may be null or empty.
     */
    private String sendUserId;
    private PSimCutomMessageData.CouponGiftInfo couponGiftInfo;

    public String getChat_group_id() {
        return chat_group_id;
    }

    public PSimCutomMessageData.CouponGiftInfo getCouponGiftInfo() {
        return couponGiftInfo;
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

    public void setCouponGiftInfo(PSimCutomMessageData.CouponGiftInfo couponGiftInfo) {
        this.couponGiftInfo = couponGiftInfo;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
