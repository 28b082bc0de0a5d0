// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import static com.tencent.imsdk.v2.IMService.LOCK;

/** Making, sending and reading back messages, and the receive options. */
public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !IMService.advancedMsgListeners.contains(listener)) {
            IMService.advancedMsgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        IMService.advancedMsgListeners.remove(listener);
    }

    private static V2TIMMessage newMessage(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        synchronized (LOCK) {
            m.msgID = "msg-" + (++IMService.lastMsgNumber);
            m.sender = IMService.loginUser;
        }
        m.elemType = elemType;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        return m;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    /** The clip at soundPath is read and stored with the service when the message is sent. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        m.soundElem = new V2TIMSoundElem();
        m.soundElem.uuid = UUID.randomUUID().toString();
        m.soundElem.duration = duration;
        m.soundElem.path = soundPath;
        return m;
    }

    /**
     * Sends to the user receiver or to the group groupID (one of them). The message is stored
     * with the sender as the logged-in user, becomes the last message of the sender's and every
     * receiver's conversation (unread for the receivers) and goes to the receivers' message
     * listeners. Only members send to a group, but for the app's own account, which speaks for the
     * app's server. An onlineUserOnly message is neither stored nor kept for receivers who are not
     * logged in. A failed message may be sent again. Returns the message ID.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            // priority and offlinePushInfo are ignored, so no offline push notice is ever sent,
            // unlike the real service, which uses offlinePushInfo to notify receivers who are
            // offline.
            boolean toGroup = !IMService.isEmpty(groupID);
            IMService.Group g = toGroup ? IMService.groups.get(groupID) : null;
            int code = 0;
            String desc = null;
            byte[] sound = null;
            if (me == null) {
                code = IMService.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (message == null || toGroup == !IMService.isEmpty(receiver)) {
                code = IMService.ERR_INVALID_PARAMETERS;
                desc = "a message and one of receiver and groupID are needed";
            } else if (message.status != IMService.MSG_STATUS_SENDING && message.status != IMService.MSG_STATUS_FAILED) {
                code = IMService.ERR_INVALID_PARAMETERS;
                desc = "message already sent";
            } else if (toGroup && g == null) {
                code = IMService.ERR_GROUP_NOT_FOUND;
                desc = "no group " + groupID;
            } else if (toGroup && !IMService.isMember(g, me) && !IMService.APP_ADMIN.equals(me.id)) {
                code = IMService.ERR_NO_PERMISSION;
                desc = "not a member of " + groupID;
            } else if (toGroup && g.allMuted && !IMService.canManage(g, me)) {
                code = IMService.ERR_MUTED;
                desc = "all members are muted";
            } else if (toGroup && g.mutedUntil.getOrDefault(me.id, 0L) > System.currentTimeMillis()) {
                code = IMService.ERR_MUTED;
                desc = "you are muted";
            } else if (message.soundElem != null) {
                try {
                    sound = Files.readAllBytes(new File(message.soundElem.path).toPath());
                } catch (IOException | RuntimeException e) {
                    code = IMService.ERR_INVALID_PARAMETERS;
                    desc = "cannot read " + message.soundElem.path;
                }
            }
            if (code != 0) {
                if (message != null) {
                    message.status = IMService.MSG_STATUS_FAILED;
                }
                IMService.error(callback, code, desc);
                return message == null ? null : message.msgID;
            }
            if (sound != null) {
                IMService.soundFiles.put(message.soundElem.uuid, sound);
            }
            message.sender = me.id;
            message.nickName = me.nickName;
            message.faceUrl = me.faceUrl;
            message.receiver = toGroup ? null : receiver;
            message.groupID = toGroup ? groupID : null;
            message.seq = ++IMService.lastSeq;
            message.timestamp = V2TIMManager.getInstance().getServerTime();
            message.status = IMService.MSG_STATUS_SENT;

            List<IMService.User> receivers = new ArrayList<>();
            if (toGroup) {
                for (String id : g.roles.keySet()) {
                    if (!id.equals(me.id)) {
                        receivers.add(IMService.user(id));
                    }
                }
            } else if (!receiver.equals(me.id)) {
                receivers.add(IMService.user(receiver));
            }
            if (!onlineUserOnly) {
                IMService.messages.add(message);
                IMService.addToConversation(me, toGroup ? IMService.GROUP + groupID : IMService.C2C + receiver, message, false);
            }
            for (IMService.User r : receivers) {
                if (!onlineUserOnly) {
                    IMService.addToConversation(r, toGroup ? IMService.GROUP + groupID : IMService.C2C + me.id, message, true);
                }
                if (r.id.equals(IMService.loginUser)) {
                    IMService.deliver(message);
                } else if (!onlineUserOnly) {
                    r.waiting.add(message);
                }
            }
            if (callback != null) {
                final boolean upload = sound != null;
                IMService.post(() -> {
                    if (upload) {
                        // A single 100 is reported once the clip is stored, while the real SDK
                        // reports upload progress in steps as the file goes up.
                        callback.onProgress(100);
                    }
                    callback.onSuccess(message);
                });
            }
            return message.msgID;
        }
    }

    /** The sender may revoke a sent message, and so may whoever manages its group. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // No time limit applies here, while the real service refuses to revoke a message once
            // its configured time, two minutes by default, has passed.
            if (msg == null || msg.status != IMService.MSG_STATUS_SENT) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "not a sent message");
                return;
            }
            IMService.Group g = msg.groupID == null ? null : IMService.groups.get(msg.groupID);
            if (!me.id.equals(msg.sender) && (g == null || !IMService.canManage(g, me))) {
                IMService.error(callback, IMService.ERR_NO_PERMISSION, "not allowed to revoke this message");
                return;
            }
            msg.status = IMService.MSG_STATUS_REVOKED;
            msg.revokerInfo = IMService.profile(me);
            for (IMService.User u : IMService.users.values()) {
                for (IMService.Conversation c : u.conversations.values()) {
                    if (c.unread.remove(msg)) {
                        IMService.conversationEvent(u, c, false, true);
                    }
                }
            }
            IMService.success(callback);
        }
    }

    /** The logged-in user's one-to-one messages with userID, latest first, older than lastMsg if given. */
    public void getC2CHistoryMessageList(final String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (LOCK) {
            final IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            history(me, IMService.C2C + userID, count, lastMsg, callback, m -> m.groupID == null
                    && ((me.id.equals(m.sender) && userID.equals(m.receiver)) || (userID.equals(m.sender) && me.id.equals(m.receiver))));
        }
    }

    /** The group's messages, latest first, older than lastMsg if given; for its members. */
    public void getGroupHistoryMessageList(final String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            IMService.Group g = groupID == null ? null : IMService.groups.get(groupID);
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
            } else if (g == null) {
                IMService.error(callback, IMService.ERR_GROUP_NOT_FOUND, "no group " + groupID);
            } else if (!IMService.isMember(g, me)) {
                IMService.error(callback, IMService.ERR_NO_PERMISSION, "not a member of " + groupID);
            } else {
                history(me, IMService.GROUP + groupID, count, lastMsg, callback, m -> groupID.equals(m.groupID));
            }
        }
    }

    private static void history(IMService.User me, String conversationID, int count, V2TIMMessage lastMsg,
                                V2TIMValueCallback<List<V2TIMMessage>> callback, Predicate<V2TIMMessage> inConversation) {
        Long hidden = me.hiddenUpTo.get(conversationID);
        long after = hidden == null ? 0 : hidden;
        long before = lastMsg != null && lastMsg.seq > 0 ? lastMsg.seq : Long.MAX_VALUE;
        List<V2TIMMessage> result = new ArrayList<>();
        for (int i = IMService.messages.size() - 1; i >= 0 && result.size() < count; i--) {
            V2TIMMessage m = IMService.messages.get(i);
            if (m.seq > after && m.seq < before && inConversation.test(m)) {
                result.add(m);
            }
        }
        IMService.success(callback, result);
    }

    /** Hides the group's messages so far from the logged-in user's history and conversation. */
    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (groupID == null || !IMService.groups.containsKey(groupID)) {
                IMService.error(callback, IMService.ERR_GROUP_NOT_FOUND, "no group " + groupID);
                return;
            }
            String id = IMService.GROUP + groupID;
            me.hiddenUpTo.put(id, IMService.lastSeq);
            IMService.Conversation c = me.conversations.get(id);
            if (c != null) {
                boolean hadUnread = !c.unread.isEmpty();
                c.last = null;
                c.unread.clear();
                IMService.conversationEvent(me, c, false, hadUnread);
            }
            IMService.success(callback);
        }
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMReceiveMessageOptInfo> result = new ArrayList<>();
            if (userIDList != null) {
                for (String id : userIDList) {
                    V2TIMReceiveMessageOptInfo info = new V2TIMReceiveMessageOptInfo();
                    info.c2CReceiveMessageOpt = IMService.recvOpt(me, IMService.C2C + id);
                    result.add(info);
                }
            }
            IMService.success(callback, result);
        }
    }

    /** opt: V2TIMMessage.V2TIM_RECEIVE_MESSAGE or V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!validOpt(opt) || userIDList == null) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "receive option " + opt);
                return;
            }
            for (String id : userIDList) {
                me.c2cRecvOpt.put(id, opt);
                optChanged(me, IMService.C2C + id);
            }
            IMService.success(callback);
        }
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            IMService.Group g = groupID == null ? null : IMService.groups.get(groupID);
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
            } else if (!validOpt(opt)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "receive option " + opt);
            } else if (g == null) {
                IMService.error(callback, IMService.ERR_GROUP_NOT_FOUND, "no group " + groupID);
            } else if (!IMService.isMember(g, me)) {
                IMService.error(callback, IMService.ERR_NO_PERMISSION, "not a member of " + groupID);
            } else {
                g.recvOpt.put(me.id, opt);
                optChanged(me, IMService.GROUP + groupID);
                IMService.success(callback);
            }
        }
    }

    /**
     * Only the receive and receive-without-notice options are accepted. The real SDK also takes
     * V2TIM_NOT_RECEIVE_MESSAGE (1), which this code rejects as an invalid parameter.
     */
    private static boolean validOpt(int opt) {
        return opt == V2TIMMessage.V2TIM_RECEIVE_MESSAGE || opt == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE;
    }

    private static void optChanged(IMService.User me, String conversationID) {
        IMService.Conversation c = me.conversations.get(conversationID);
        if (c != null) {
            IMService.conversationEvent(me, c, false, !c.unread.isEmpty());
        }
    }
}
