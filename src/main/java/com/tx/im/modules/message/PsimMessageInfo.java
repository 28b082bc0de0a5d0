/*
 * Holds one chat message as the list draws it: the type and status that pick the row and the menu,
 * the time in seconds, side and group flags, sender data and the fields of the app's custom cards.
 * The adapter turns msgType into a row type, and draws any revoked message as a tip instead. The
 * holders read the path, extra, sticker and sender, and the long-press menu reads status, time and
 * isSelf. Besides plain getters and setters, setCustomerInfo and setChatData each fill several
 * fields at once.
 */
package com.tx.im.modules.message;

import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.Sticker;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One row of the chat list. msgType picks the holder that draws it: 0 text, 32 image, 48 voice,
 * 128 custom (the app's JSON message in extra), 129 invite, 130 coupon, 131 online customer card,
 * 132 batch, 133 sticker, 134 match card, 256 and up tips.
 */
public class PsimMessageInfo {

    /**
     * The adapter uses this value as the row type; a type with no holder of its own is drawn by
     * the custom holder, and the online customer type has a separate holder.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_TYPE_ONLINE_CUSTOMER = 131;
    public static final int MSG_TYPE_MATCH_INFO = 134;
    /**
     * Besides tip messages, the adapter uses this row type for any revoked message, whatever its
     * msgType.
     */
    public static final int MSG_TYPE_TIPS = 256;

    /**
     * Sending and failed both make the long-press menu treat the message as not sent, so it offers
     * no reply or revoke; an own failed message gets resend instead.
     */
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    /**
     * When the status is revoked, the adapter draws the row as a tip regardless of msgType.
     */
    public static final int MSG_STATUS_REVOKE = 265;

    private String id;
    private int msgType;
    private int status;
    /**
     * Seconds, not milliseconds: the holders multiply by 1000 to get a Date, and the menu compares
     * it with server time in seconds.
     */
    private long msgTime;
    /**
     * Any object; the file row shows its toString as the file name, and a null shows an empty
     * name.
     */
    private Object extra;
    /**
     * Path or address of the message's media; the image and file rows ignore taps when it is null,
     * and the image row checks whether it names a file on the device.
     */
    private String dataPath;
    private int imgWidth;
    private int imgHeight;
    /**
     * Own messages sit on the right with the right avatar and are the only ones that can be resent
     * or revoked without admin rights.
     */
    private boolean self;
    /**
     * With self false, this decides whether the sender name is shown above the bubble.
     */
    private boolean group;
    private boolean peerRead;
    private boolean anchorGroupMsg;
    /**
     * Checked against the adapter's admin list for the admin mark, and sent in the user-info event
     * when the avatar is tapped.
     */
    private String fromUser;
    private String nickName;
    private String groupNameCard;
    private int customInt;
    private V2TIMMessage timMessage;
    private PsimMessageInfo replyInfo;
    private PSimCutomMessageData.MessageChat.Sender sender;
    /**
     * Non-null shrinks the picture row from 150 dp to 80 dp.
     */
    private Sticker sticker;
    private PSimCutomMessageData.CouponGiftInfo couponGiftInfo;
    private PSimCutomMessageData.MessageChat.MatchInfo match_info;
    private String announcement_title;
    private String link_url;
    private String link_desc;
    private String avatar;
    private String group_id;
    private String chat_group_id;
    private String customer_id;
    private String customer_text;
    private String customer_online_start_time;
    private String customer_online_end_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Seconds since the epoch.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public void setAnchorGroupMsg(boolean anchorGroupMsg) {
        this.anchorGroupMsg = anchorGroupMsg;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public PsimMessageInfo getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(PsimMessageInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    public PSimCutomMessageData.MessageChat.Sender getSender() {
        return sender;
    }

    public void setSender(PSimCutomMessageData.MessageChat.Sender sender) {
        this.sender = sender;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public PSimCutomMessageData.CouponGiftInfo getCouponGiftInfo() {
        return couponGiftInfo;
    }

    public void setCouponGiftInfo(PSimCutomMessageData.CouponGiftInfo couponGiftInfo) {
        this.couponGiftInfo = couponGiftInfo;
    }

    public PSimCutomMessageData.MessageChat.MatchInfo getMatch_info() {
        return match_info;
    }

    public void setMatch_info(PSimCutomMessageData.MessageChat.MatchInfo match_info) {
        this.match_info = match_info;
    }

    public String getAnnouncement_title() {
        return announcement_title;
    }

    public void setAnnouncement_title(String announcement_title) {
        this.announcement_title = announcement_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_desc() {
        return link_desc;
    }

    public void setLink_desc(String link_desc) {
        this.link_desc = link_desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_text() {
        return customer_text;
    }

    public String getCustomer_online_start_time() {
        return customer_online_start_time;
    }

    public String getCustomer_online_end_time() {
        return customer_online_end_time;
    }

    /**
     * Fills the customer-service card shown at the top of an online customer chat.
     */
    public void setCustomerInfo(String customerId, String text, String startTime, String endTime) {
        // Each call sets all four customer fields, so any null argument clears its field.
        this.customer_id = customerId;
        this.customer_text = text;
        this.customer_online_start_time = startTime;
        this.customer_online_end_time = endTime;
    }

    /**
     * Takes the sender's avatar and the group ids the invite and coupon cards need from the app's
     * message data.
     */
    public void setChatData(PSimCutomMessageData.MessageChat chat) {
        // A null chat leaves every field as it was.
        if (chat == null) {
            return;
        }
        // The sender's avatar wins when there is a sender; otherwise the chat's own avatar is
        // used, which may itself be null.
        this.avatar = chat.getSender() != null ? chat.getSender().getAvatar() : chat.getAvatar();
        this.group_id = chat.getGroup_id();
        this.chat_group_id = chat.getChat_group_id();
    }
}
