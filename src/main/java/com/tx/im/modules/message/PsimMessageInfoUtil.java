package com.tx.im.modules.message;

import android.text.TextUtils;

import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.tools.PSimUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Turns the app's chat messages (JSON carried in IM custom messages) into list rows, with the same
 * rules as the server history: stickers, inline pqimg( images and match cards get their own types,
 * every other chat message is a custom row with the JSON in extra.
 */
public class PsimMessageInfoUtil {

    /**
     * Short text of a message, used for quotes and copying.
     */
    public static String getReplyMessageAbstract(PsimMessageInfo info) {
        // A null row gives an empty abstract instead of throwing.
        if (info == null) {
            return "";
        }
        // Image rows and type 133 share one label choice: a row with a sticker reads as a sticker,
        // any other as an image.
        if (info.getMsgType() == PsimMessageInfo.MSG_TYPE_IMAGE || info.getMsgType() == 133) {
            return info.getSticker() != null ? "[贴图表情]" : "[图片]";
        }
        if (info.getMsgType() == PsimMessageInfo.MSG_TYPE_AUDIO) {
            return "[语音]";
        }
        // All other types take their text from extra, so a row without extra has an empty
        // abstract.
        if (info.getExtra() == null) {
            return "";
        }
        String text = info.getExtra().toString();
        // When extra parses as an app message with a chat part, the chat text replaces the raw
        // JSON. A plain text extra is used as it is.
        PSimCustomMessage custom = parse(text);
        if (custom != null && custom.getData() != null && custom.getData().getChat() != null) {
            PSimCutomMessageData.MessageChat chat = custom.getData().getChat();
            if (chat.getSticker() != null) {
                return "[贴图表情]";
            }
            text = chat.getMessage() == null ? "" : chat.getMessage();
        }
        // The pqimg( check runs after unwrapping, so both JSON extras and plain texts that carry
        // the marker get the image label.
        if (text.contains("pqimg(")) {
            return "[图片]";
        }
        return text;
    }

    /**
     * Row for a quoted message; its extra holds the quote wrapped as an app message, the form a
     * reply is rebuilt from when sending.
     */
    public static PsimMessageInfo customToMessage(boolean isGroup, boolean anchorGroupMsg, boolean isSelf, PSimCutomMessageData quote) {
        PSimCustomMessage custom = new PSimCustomMessage();
        // The plain room actions make fromCustomMessage treat the quote as an ordinary chat line,
        // never as a sticker, match or batch row.
        custom.setAction(isGroup ? "RoomMessage" : "C2CRoomMessage");
        custom.setData(quote);
        // fromCustomMessage gives null for a revoked quote or one with no chat or sender. The
        // fallback still gives the reply a quote row.
        PsimMessageInfo info = fromCustomMessage(custom, isGroup, isSelf);
        if (info == null) {
            info = new PsimMessageInfo();
            info.setMsgType(PsimMessageInfo.MSG_TYPE_CUSTOM);
            info.setSelf(isSelf);
            info.setGroup(isGroup);
            info.setExtra(new Gson().toJson(custom));
        }
        info.setAnchorGroupMsg(anchorGroupMsg);
        // Set after fromCustomMessage, so extra always holds the whole wrapped quote, even for row
        // types whose extra that method replaced with text.
        info.setExtra(new Gson().toJson(custom));
        return info;
    }

    /**
     * Row for an app chat message, or null when the message is not a chat line (notices, revokes,
     * revoked or incomplete messages).
     */
    public static PsimMessageInfo fromCustomMessage(PSimCustomMessage custom, boolean isGroup, boolean isSelf) {
        // A revoked message never becomes a row, whatever its action.
        if (custom == null || custom.getData() == null || custom.getData().isRevoked()) {
            return null;
        }
        PSimCutomMessageData data = custom.getData();
        PSimCutomMessageData.MessageChat chat = data.getChat();
        String action = custom.getAction();
        // Coupon gifts are checked before the sender check, so they become rows even with no chat
        // or sender. They need a non-null type.
        if (TextUtils.equals(action, PSimCutomMessageData.ACTION_COUPON_GIFT) && data.getType() != null) {
            PsimMessageInfo coupon = new PsimMessageInfo();
            coupon.setId(data.getID());
            coupon.setMsgType(130);
            coupon.setCouponGiftInfo(data.getType());
            coupon.setGroup(isGroup);
            coupon.setSelf(isSelf);
            coupon.setMsgTime(data.getTime());
            coupon.setChatData(chat);
            coupon.setSender(chat != null ? chat.getSender() : null);
            coupon.setExtra(new Gson().toJson(custom));
            return coupon;
        }
        // Tips need only the chat part. Their extra is the plain message text, not JSON, and self
        // is left unset.
        if (TextUtils.equals(action, PSimCutomMessageData.ACTION_GROUP_TIP_MSG) && chat != null) {
            PsimMessageInfo tips = new PsimMessageInfo();
            tips.setId(data.getID());
            tips.setMsgType(PsimMessageInfo.MSG_TYPE_TIPS);
            tips.setGroup(isGroup);
            tips.setMsgTime(data.getTime());
            tips.setExtra(chat.getMessage());
            return tips;
        }
        // This comes after the coupon and tip checks, so only ordinary chat lines need a sender.
        // Revoke actions are dropped here.
        if (chat == null || chat.getSender() == null || TextUtils.equals(action, PSimCutomMessageData.ACTION_REVOKE_MESSAGE)) {
            return null;
        }
        PsimMessageInfo info = new PsimMessageInfo();
        info.setId(data.getID());
        // The default extra is the full JSON. The branches below swap in plain text for batch,
        // sticker, match, image and invite rows.
        info.setExtra(new Gson().toJson(custom));
        info.setGroup(isGroup);
        info.setMsgType(PsimMessageInfo.MSG_TYPE_CUSTOM);
        info.setSelf(isSelf);
        info.setFromUser(chat.getSender().getId());
        info.setNickName(chat.getSender().getNick_name());
        info.setGroupNameCard(chat.getSender().getNick_name());
        info.setSender(chat.getSender());
        info.setChatData(chat);
        // Group rows start as read by the peer; one-to-one rows start unread.
        info.setPeerRead(isGroup);
        info.setMsgTime(data.getTime());
        info.setCouponGiftInfo(data.getType());
        info.setAnnouncement_title(chat.getAnnouncement_title());
        info.setLink_desc(chat.getLink_desc());
        info.setLink_url(chat.getLink_url());
        // A quote that itself carries a quote nests the same way, through customToMessage.
        if (data.getQuote() != null) {
            info.setReplyInfo(customToMessage(isGroup, true, isSelf, data.getQuote()));
        }
        // Order decides the type. The batch action wins first, then a sticker action with a
        // sticker, then match actions, then the pqimg( marker, then a group id. Anything else
        // stays a custom row.
        if (TextUtils.equals(action, PSimCutomMessageData.ACTION_ROOM_BATCH_MSG)) {
            info.setMsgType(132);
            info.setExtra(chat.getMessage() == null ? "" : chat.getMessage());
        } else if ((TextUtils.equals(action, "RoomStickerMessage") || TextUtils.equals(action, "C2CRoomStickerMessage"))
                && chat.getSticker() != null) {
            info.setMsgType(PsimMessageInfo.MSG_TYPE_IMAGE);
            info.setSticker(chat.getSticker());
            info.setDataPath(PSimUtils.getImgUrl(chat.getSticker().getImage_url()));
            info.setExtra(chat.getMessage());
        } else if (TextUtils.equals(action, "sendC2cMatchInfo") || TextUtils.equals(action, "sendGroupMatchInfo")) {
            // Match rows keep a fixed label in extra instead of JSON, so their abstract is that
            // label.
            info.setExtra("推荐赛事");
            info.setMsgType(PsimMessageInfo.MSG_TYPE_MATCH_INFO);
            info.setMatch_info(chat.getMatch_info());
        } else if (chat.getMessage() != null && chat.getMessage().contains("pqimg(")) {
            info.setMsgType(PsimMessageInfo.MSG_TYPE_IMAGE);
            // The whole message text is handed to getImgUrl, not just the marked part.
            info.setDataPath(PSimUtils.getImgUrl(chat.getMessage()));
            info.setExtra(chat.getMessage());
        } else if (!TextUtils.isEmpty(chat.getGroup_id())) {
            // A chat line naming a group (the app sends none) is the server's invite to it: the invite card.
            info.setMsgType(129);
            info.setExtra(chat.getMessage() == null ? "" : chat.getMessage());
        }
        return info;
    }

    /**
     * Row for an IM message: the app's custom messages as above, plain text and voice as their own
     * types. Returns null for messages that are not chat lines.
     */
    public static PsimMessageInfo timMessageToMessageInfo(V2TIMMessage timMessage, boolean isGroup) {
        if (timMessage == null) {
            return null;
        }
        PsimMessageInfo info = null;
        int elemType = timMessage.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && timMessage.getCustomElem() != null
                && timMessage.getCustomElem().getData() != null) {
            // The payload bytes are decoded with the platform default charset, which is UTF-8 on
            // Android. Non-JSON or non-chat payloads give null here.
            info = fromCustomMessage(parse(new String(timMessage.getCustomElem().getData())), isGroup, timMessage.isSelf());
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && timMessage.getTextElem() != null) {
            info = new PsimMessageInfo();
            info.setMsgType(PsimMessageInfo.MSG_TYPE_TEXT);
            info.setExtra(timMessage.getTextElem().getText());
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            info = new PsimMessageInfo();
            info.setMsgType(PsimMessageInfo.MSG_TYPE_AUDIO);
            info.setExtra("[语音]");
        }
        // Other element types, and custom messages that are not chat lines, give no row.
        if (info == null) {
            return null;
        }
        // Id, time and sender from the payload win. The IM message only fills what is empty, and a
        // time of 0 counts as empty.
        if (TextUtils.isEmpty(info.getId())) {
            info.setId(timMessage.getMsgID());
        }
        if (info.getMsgTime() == 0) {
            info.setMsgTime(timMessage.getTimestamp());
        }
        // The nickname is replaced only together with fromUser, so custom rows keep the payload's
        // nickname.
        if (TextUtils.isEmpty(info.getFromUser())) {
            info.setFromUser(timMessage.getSender());
            info.setNickName(timMessage.getNickName());
        }
        // Group and self always come from the caller and the IM message, over anything the payload
        // set.
        info.setGroup(isGroup);
        info.setSelf(timMessage.isSelf());
        info.setTimMessage(timMessage);
        // Every row built here is marked as sent, whatever the IM message's own status.
        info.setStatus(PsimMessageInfo.MSG_STATUS_SEND_SUCCESS);
        return info;
    }

    /**
     * The app message in a JSON text, or null when the text is not one.
     */
    public static PSimCustomMessage parse(String json) {
        // Only text whose first non-blank character is '{' reaches Gson, so plain chat text is
        // never parsed. Null or empty text gives null.
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PSimCustomMessage.class);
        } catch (Exception e) {
            return null;
        }
    }
}
