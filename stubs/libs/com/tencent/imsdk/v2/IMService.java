// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.group.GroupMemberInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The service side of the stand-in, for one app in one process: the accounts, groups,
 * conversations and messages of every user, in memory. A call changes the state at once (under
 * LOCK); its callback and the listener events follow on the main thread, as the real service
 * answers. One user is logged in at a time and the listeners are that user's. A message for a
 * user who is not logged in updates that user's conversation and unread count at once and
 * reaches the message listeners at that user's next login.
 */
public final class IMService {
    static final Object LOCK = new Object();

    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    /** Not a member of the group, or not allowed to do this in it. */
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10015;
    static final int ERR_MUTED = 10017;

    static final int MSG_STATUS_SENDING = 1;
    static final int MSG_STATUS_SENT = 2;
    static final int MSG_STATUS_FAILED = 3;
    static final int MSG_STATUS_REVOKED = 6;

    static final int USER_STATUS_OFFLINE = 2;
    static final int USER_STATUS_NEVER_LOGGED_IN = 3;

    /** The account the app's server acts as (it sends the system notices): it may manage every group. */
    static final String APP_ADMIN = "administrator";

    /** The type of a broadcast room (the notice room, live rooms): not among a user's joined groups. */
    static final String AV_CHAT_ROOM = "AVChatRoom";

    static final String C2C = "c2c_";
    static final String GROUP = "group_";

    static boolean initialized;
    static volatile String loginUser;
    static final Map<String, User> users = new HashMap<>();
    static final Map<String, Group> groups = new HashMap<>();
    /** Every stored message, oldest first. */
    static final List<V2TIMMessage> messages = new ArrayList<>();
    /** Users signed in on a device of their own beside the app's user (a test plays them). */
    static final Set<String> onlineElsewhere = new HashSet<>();
    /** Voice clips sent, by UUID. */
    static final Map<String, byte[]> soundFiles = new HashMap<>();
    static long lastSeq;
    static long lastMsgNumber;

    static final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMFriendshipListener> friendshipListeners = new CopyOnWriteArrayList<>();

    static final class User {
        final String id;
        String nickName;
        String faceUrl;
        int level;
        int role;
        boolean everLoggedIn;
        final Map<String, Conversation> conversations = new HashMap<>();
        /** Conversation ID to the seq of the last message the user deleted or cleared there. */
        final Map<String, Long> hiddenUpTo = new HashMap<>();
        final Map<String, Integer> c2cRecvOpt = new HashMap<>();
        /** Friend's user ID to the remark given. */
        final Map<String, String> friends = new LinkedHashMap<>();
        final Set<String> subscribed = new HashSet<>();
        /** Messages received while not logged in, for the listeners at the next login. */
        final List<V2TIMMessage> waiting = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Conversation {
        final String id;
        boolean pinned;
        V2TIMMessage last;
        final List<V2TIMMessage> unread = new ArrayList<>();

        Conversation(String id) {
            this.id = id;
        }
    }

    static final class Group {
        final String id;
        /** "Public" for a chat group, AV_CHAT_ROOM for a broadcast room; name and introduction as the server gave them. */
        String type;
        String name;
        String introduction;
        boolean allMuted;
        /** Members in the order they joined, to their role. */
        final Map<String, Integer> roles = new LinkedHashMap<>();
        final Map<String, Integer> recvOpt = new HashMap<>();
        /** Muted members to the time (ms) their mute ends. */
        final Map<String, Long> mutedUntil = new HashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    private IMService() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void success(final V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static void error(final V2TIMCallback cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static <T> void success(final V2TIMValueCallback<T> cb, final T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static <T> void error(final V2TIMValueCallback<T> cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The logged-in user, or null. */
    static User me() {
        return loginUser == null ? null : user(loginUser);
    }

    /** Every user ID is an account: the app's server makes one for each of its users. */
    static User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User(id);
            users.put(id, u);
        }
        return u;
    }

    static V2TIMUserFullInfo profile(User u) {
        V2TIMUserFullInfo p = new V2TIMUserFullInfo();
        p.userID = u.id;
        p.nickName = u.nickName;
        p.faceUrl = u.faceUrl;
        p.level = u.level;
        p.role = u.role;
        return p;
    }

    static V2TIMGroupMemberFullInfo member(Group g, String userID) {
        User u = user(userID);
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = u.id;
        m.nickName = u.nickName;
        m.faceUrl = u.faceUrl;
        Integer role = g.roles.get(userID);
        m.role = role == null ? 0 : role;
        return m;
    }

    static boolean isMember(Group g, User u) {
        return g.roles.containsKey(u.id);
    }

    /** Owners and administrators manage a group, and the app's own account manages all. */
    static boolean canManage(Group g, User u) {
        Integer role = g.roles.get(u.id);
        return APP_ADMIN.equals(u.id) || (role != null && role >= GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR);
    }

    static V2TIMGroupInfo groupInfo(Group g, User viewer) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = g.id;
        info.groupName = g.name;
        info.introduction = g.introduction;
        info.recvOpt = recvOpt(viewer, GROUP + g.id);
        info.allMuted = g.allMuted;
        return info;
    }

    static int recvOpt(User u, String conversationID) {
        Integer opt;
        if (conversationID.startsWith(GROUP)) {
            Group g = groups.get(conversationID.substring(GROUP.length()));
            opt = g == null ? null : g.recvOpt.get(u.id);
        } else {
            opt = u.c2cRecvOpt.get(conversationID.substring(C2C.length()));
        }
        return opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
    }

    static boolean isConversationID(String id) {
        return id != null && ((id.startsWith(C2C) && id.length() > C2C.length())
                || (id.startsWith(GROUP) && id.length() > GROUP.length()));
    }

    static V2TIMConversation snapshot(User u, Conversation c) {
        V2TIMConversation v = new V2TIMConversation();
        v.conversationID = c.id;
        if (c.id.startsWith(GROUP)) {
            v.type = V2TIMConversation.V2TIM_GROUP;
            v.groupID = c.id.substring(GROUP.length());
            Group g = groups.get(v.groupID);
            v.showName = g == null || isEmpty(g.name) ? v.groupID : g.name;
        } else {
            v.type = V2TIMConversation.V2TIM_C2C;
            v.userID = c.id.substring(C2C.length());
            User peer = users.get(v.userID);
            // Nickname, else user ID; the friend remark, which the SDK's showName puts first, is
            // not used here.
            v.showName = peer == null || isEmpty(peer.nickName) ? v.userID : peer.nickName;
        }
        v.unreadCount = c.unread.size();
        v.recvOpt = recvOpt(u, c.id);
        v.pinned = c.pinned;
        v.lastMessage = c.last;
        return v;
    }

    /** Unread messages of all conversations but those received without notice. */
    static long totalUnread(User u) {
        long total = 0;
        for (Conversation c : u.conversations.values()) {
            if (recvOpt(u, c.id) != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                total += c.unread.size();
            }
        }
        return total;
    }

    static Conversation conversation(User u, String id, boolean[] created) {
        Conversation c = u.conversations.get(id);
        if (c == null) {
            c = new Conversation(id);
            u.conversations.put(id, c);
            created[0] = true;
        }
        return c;
    }

    /** Tells the conversation listeners of a new or changed conversation of u, if u is logged in. */
    static void conversationEvent(User u, Conversation c, final boolean isNew, boolean unreadChanged) {
        if (!u.id.equals(loginUser)) {
            return;
        }
        final List<V2TIMConversation> list = new ArrayList<>(Collections.singletonList(snapshot(u, c)));
        final long total = unreadChanged ? totalUnread(u) : -1;
        post(() -> {
            for (V2TIMConversationListener l : conversationListeners) {
                if (isNew) {
                    l.onNewConversation(list);
                } else {
                    l.onConversationChanged(list);
                }
            }
            if (total >= 0) {
                for (V2TIMConversationListener l : conversationListeners) {
                    l.onTotalUnreadMessageCountChanged(total);
                }
            }
        });
    }

    /** Makes m the last message of u's conversation, unread if asked, and tells u's listeners. */
    static void addToConversation(User u, String conversationID, V2TIMMessage m, boolean unread) {
        boolean[] created = new boolean[1];
        Conversation c = conversation(u, conversationID, created);
        c.last = m;
        if (unread) {
            c.unread.add(m);
        }
        conversationEvent(u, c, created[0], unread);
    }

    /** Hands m to the message listeners of the logged-in user. */
    static void deliver(final V2TIMMessage m) {
        final V2TIMUserInfo user = new V2TIMUserInfo();
        user.userID = m.sender;
        user.nickName = m.nickName;
        user.faceUrl = m.faceUrl;
        final V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo();
        member.userID = m.sender;
        member.nickName = m.nickName;
        member.faceUrl = m.faceUrl;
        post(() -> {
            for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                if (m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    if (m.groupID != null) {
                        l.onRecvGroupCustomMessage(m.msgID, m.groupID, member, m.customElem.data);
                    } else {
                        l.onRecvC2CCustomMessage(m.msgID, user, m.customElem.data);
                    }
                } else if (m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    if (m.groupID != null) {
                        l.onRecvGroupTextMessage(m.msgID, m.groupID, member, m.textElem.text);
                    } else {
                        l.onRecvC2CTextMessage(m.msgID, user, m.textElem.text);
                    }
                }
            }
            for (V2TIMAdvancedMsgListener l : advancedMsgListeners) {
                l.onRecvNewMessage(m);
            }
        });
    }

    static V2TIMUserStatus status(String userID) {
        V2TIMUserStatus s = new V2TIMUserStatus();
        s.userID = userID;
        User u = users.get(userID);
        if (userID.equals(loginUser) || onlineElsewhere.contains(userID)) {
            s.statusType = V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE;
        } else {
            s.statusType = u != null && u.everLoggedIn ? USER_STATUS_OFFLINE : USER_STATUS_NEVER_LOGGED_IN;
        }
        return s;
    }

    /** Tells the logged-in user of userID's new status: its own, or one it subscribed to. */
    static void statusEvent(String userID) {
        User me = me();
        if (me == null || !(me.id.equals(userID) || me.subscribed.contains(userID))) {
            return;
        }
        final List<V2TIMUserStatus> list = new ArrayList<>(Collections.singletonList(status(userID)));
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                l.onUserStatusChanged(list);
            }
        });
    }

    /**
     * The service ending userID's session on its own, for a test to play: a login of the same user
     * on another device (kicked) or the signature running out. Its SDK listeners are told.
     */
    public static void endSession(String userID, final boolean kicked) {
        synchronized (LOCK) {
            if (!userID.equals(loginUser)) {
                return;
            }
            loginUser = null;
        }
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                if (kicked) {
                    l.onKickedOffline();
                } else {
                    l.onUserSigExpired();
                }
            }
        });
    }

    /** A user signing in (or out) on another device, as a test plays it: the status follows and subscribers are told. */
    public static void setOnlineElsewhere(String userID, boolean online) {
        synchronized (LOCK) {
            if (online ? onlineElsewhere.add(userID) : onlineElsewhere.remove(userID)) {
                user(userID).everLoggedIn = true;
                statusEvent(userID);
            }
        }
    }

    /** The app's server making a and b friends: no SDK call adds one, friends are made server-side. */
    public static void makeFriends(String a, String b) {
        synchronized (LOCK) {
            user(a).friends.putIfAbsent(b, "");
            user(b).friends.putIfAbsent(a, "");
        }
    }

    /** The app's server making a group of a type with its name and introduction, or giving it new ones. */
    public static void setGroupInfo(String groupID, String type, String name, String introduction) {
        synchronized (LOCK) {
            Group g = groups.computeIfAbsent(groupID, Group::new);
            g.type = type;
            g.name = name;
            g.introduction = introduction;
        }
    }

    /** The app's server adding a user to a group (starting it if new) with a role, or changing the role. */
    public static void addMember(String groupID, String userID, int role) {
        synchronized (LOCK) {
            Group g = groups.get(groupID);
            if (g == null) {
                g = new Group(groupID);
                groups.put(groupID, g);
            }
            boolean entered = !g.roles.containsKey(userID);
            g.roles.put(userID, role);
            if (entered) {
                final List<V2TIMGroupMemberInfo> list = new ArrayList<>(Collections.singletonList(member(g, userID)));
                groupEvent(g, l -> l.onMemberEnter(groupID, list));
            }
        }
    }

    /** The app's server removing a member, as a manager's kick does. */
    public static void kickMember(String groupID, String userID) {
        synchronized (LOCK) {
            Group g = groups.get(groupID);
            if (g == null || !g.roles.containsKey(userID)) {
                return;
            }
            final List<V2TIMGroupMemberInfo> list = new ArrayList<>(Collections.singletonList(member(g, userID)));
            groupEvent(g, l -> l.onMemberKicked(groupID, null, list));
            g.roles.remove(userID);
            g.recvOpt.remove(userID);
        }
    }

    /** The app's server muting a member for seconds (0 lifts the mute): their sends are refused till then. */
    public static void muteMember(String groupID, String userID, long seconds) {
        synchronized (LOCK) {
            Group g = groups.get(groupID);
            if (g != null) {
                g.mutedUntil.put(userID, System.currentTimeMillis() + seconds * 1000);
            }
        }
    }

    /** Whether the user is in the group. */
    public static boolean isMember(String groupID, String userID) {
        synchronized (LOCK) {
            Group g = groups.get(groupID);
            return g != null && g.roles.containsKey(userID);
        }
    }

    /** How many messages the user sent to the group. */
    public static int messageCount(String groupID, String userID) {
        synchronized (LOCK) {
            int n = 0;
            for (V2TIMMessage m : messages) {
                if (groupID.equals(m.groupID) && userID.equals(m.sender)) n++;
            }
            return n;
        }
    }

    /** The app's server reading a group's stored messages, oldest first, as its server API does. */
    public static List<V2TIMMessage> groupMessages(String groupID) {
        synchronized (LOCK) {
            List<V2TIMMessage> found = new ArrayList<>();
            for (V2TIMMessage m : messages) {
                if (groupID.equals(m.groupID)) {
                    found.add(m);
                }
            }
            return found;
        }
    }

    /** The app's server sending a custom message to every member of a group, as the app's own account. */
    public static void sendToGroup(String groupID, byte[] data) {
        synchronized (LOCK) {
            Group g = groups.get(groupID);
            if (g == null) {
                return;
            }
            V2TIMMessage m = new V2TIMMessage();
            m.msgID = "msg-" + (++lastMsgNumber);
            m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
            m.customElem = new V2TIMCustomElem();
            m.customElem.data = data;
            m.sender = APP_ADMIN;
            m.groupID = groupID;
            m.seq = ++lastSeq;
            m.timestamp = System.currentTimeMillis() / 1000;
            m.status = MSG_STATUS_SENT;
            messages.add(m);
            for (String id : g.roles.keySet()) {
                addToConversation(user(id), GROUP + groupID, m, true);
                if (id.equals(loginUser)) {
                    deliver(m);
                } else {
                    user(id).waiting.add(m);
                }
            }
        }
    }

    static void groupEvent(Group g, final GroupEvent event) {
        User me = me();
        if (me != null && isMember(g, me)) {
            post(() -> {
                for (V2TIMGroupListener l : groupListeners) {
                    event.tell(l);
                }
            });
        }
    }

    interface GroupEvent {
        void tell(V2TIMGroupListener l);
    }

    static void downloadSound(String uuid, String path, V2TIMDownloadCallback cb) {
        byte[] data;
        synchronized (LOCK) {
            data = uuid == null ? null : soundFiles.get(uuid);
        }
        if (data == null || isEmpty(path)) {
            if (cb != null) {
                post(() -> cb.onError(ERR_INVALID_PARAMETERS, data == null ? "sound not sent yet" : "no path"));
            }
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            if (cb != null) {
                post(() -> cb.onError(ERR_INVALID_PARAMETERS, "cannot write " + path + ": " + e.getMessage()));
            }
            return;
        }
        if (cb != null) {
            // Progress comes once, at the full size, after the file is written; the SDK calls
            // onProgress as the download runs.
            final V2TIMElem.V2ProgressInfo progress = new V2TIMElem.V2ProgressInfo(data.length, data.length);
            post(() -> {
                cb.onProgress(progress);
                cb.onSuccess();
            });
        }
    }
}
