/*
 * Holds the state of one chat: display name, id, conversation id, conversation type, the
 * customer's online window and text, level values, the user's status from the IM SDK, and role
 * flags such as group admin and pin-to-top. It is a plain mutable bean with no logic: each getter
 * returns its field as stored and each setter overwrites it without checks, so any validation
 * rests with callers. It implements Serializable so an instance can be handed on whole wherever
 * Java serialization is used.
 */
package com.tx.im.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.io.Serializable;

public class PsimChatInfo implements Serializable {
    private String chatName;
    private String id;
    private String convId;
    /**
     * Starts as the SDK's one-to-one conversation type until setType replaces it.
     */
    private int type = V2TIMConversation.V2TIM_C2C;
    /**
     * Starts true, so a fresh instance reports true here until setLastOnlineTime(false) is called.
     */
    private boolean isLastOnlineTime = true;//是否是最后访问时间
    /**
     * Start and end of the customer's online window are kept as raw strings, and no format is
     * parsed or checked here.
     */
    private String customer_online_start_time;
    private String customer_online_end_time;
    private String customer_text;

    public boolean isShowVideoVip() {
        return isShowVideoVip;
    }

    public void setShowVideoVip(boolean showVideoVip) {
        isShowVideoVip = showVideoVip;
    }

    private boolean isOnlineCustomer;
    private boolean isPinTop;
    private boolean isGroupAdmin;
    // 是否是平台或代理，true=是平台或代理,false=不是
    private boolean isPlatformOrAgent;
    // 是否是平台管理员
    private boolean isPlatFormAdmin;
    /**
     * Unlike the other flags this field has package access, so classes in the same package can
     * read or write it without going through the accessor pair above.
     */
    boolean isShowVideoVip;

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    private int user_level;//贵宾身份: 0无身份  1潜在贵宾 2高级贵宾
    private int vip_level;//贵宾等级:  0无等级 1.2.3.4 1-4级

    /**
     * The SDK status object is stored by reference, and null is accepted and returned as is.
     */
    private V2TIMUserStatus userStatus;

    public V2TIMUserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(V2TIMUserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isPlatFormAdmin() {
        return isPlatFormAdmin;
    }

    public void setPlatFormAdmin(boolean platFormAdmin) {
        isPlatFormAdmin = platFormAdmin;
    }

    public boolean isPlatformOrAgent() {
        return isPlatformOrAgent;
    }

    public void setPlatformOrAgent(boolean platformOrAgent) {
        isPlatformOrAgent = platformOrAgent;
    }

    public boolean isGroupAdmin() {
        return isGroupAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        isGroupAdmin = groupAdmin;
    }

    public boolean isPinTop() {
        return isPinTop;
    }

    public void setPinTop(boolean pinTop) {
        isPinTop = pinTop;
    }

    public boolean isOnlineCustomer() {
        return isOnlineCustomer;
    }

    public void setOnlineCustomer(boolean onlineCustomer) {
        isOnlineCustomer = onlineCustomer;
    }

    public String getCustomer_text() {
        return customer_text;
    }

    public void setCustomer_text(String customer_text) {
        this.customer_text = customer_text;
    }

    public boolean isLastOnlineTime() {
        return isLastOnlineTime;
    }

    public void setLastOnlineTime(boolean lastOnlineTime) {
        isLastOnlineTime = lastOnlineTime;
    }

    public String getCustomer_online_start_time() {
        return customer_online_start_time;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into
     * customer_online_start_time, as the end-time setter below does for its own field.
     */
    public void setCustomer_online_start_time(String customer_online_start_time_time) {
        this.customer_online_start_time = customer_online_start_time_time;
    }

    public String getCustomer_online_end_time() {
        return customer_online_end_time;
    }

    public void setCustomer_online_end_time(String customer_online_end_time_time) {
        this.customer_online_end_time = customer_online_end_time_time;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * No range check is made: any int is stored, so callers are expected to pass one of the SDK
     * conversation type constants.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getConvId() {
        return convId;
    }

    /**
     * convId is kept apart from id, and neither setter updates the other, so callers set each one.
     */
    public void setConvId(String convId) {
        this.convId = convId;
    }
}
