// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

import android.content.Context;

import com.tencent.imsdk.group.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.tencent.imsdk.v2.IMService.LOCK;

/**
 * Entry to the service (see IMService): start-up, login, users, their status and joining
 * groups; the managers do conversations, messages, groups and friends.
 */
public class V2TIMManager {
    /**
     * Status 2 (logging in) is not defined here, and getLoginStatus never reports it because login
     * finishes at once; the real SDK reports it while a login is under way.
     */
    public static final int V2TIM_STATUS_LOGINED = 1;
    private static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    /** Starts the SDK for the app sdkAppID; it connects to the in-process service at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (sdkAppID <= 0) {
            return false;
        }
        synchronized (LOCK) {
            IMService.initialized = true;
        }
        // The context and config are ignored. The real SDK connects to its servers and can fail to
        // connect; here onConnecting and then onConnectSuccess are posted without any connection
        // being made, so initSDK always succeeds once sdkAppID is positive.
        IMService.post(() -> {
            for (V2TIMSDKListener l : IMService.sdkListeners) {
                l.onConnecting();
            }
            for (V2TIMSDKListener l : IMService.sdkListeners) {
                l.onConnectSuccess();
            }
        });
        return true;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) {
            addIMSDKListener(listener);
        }
        return initSDK(context, sdkAppID, config);
    }

    /** Logs the user out and stops the SDK; login fails until initSDK runs again. */
    public void unInitSDK() {
        synchronized (LOCK) {
            logoutLocked();
            IMService.initialized = false;
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !IMService.sdkListeners.contains(listener)) {
            IMService.sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        IMService.sdkListeners.remove(listener);
    }

    /**
     * Logs userID in (logging out whoever was in). The signature is the server's to check; here
     * it only has to be there. Messages received while the user was out then reach the listeners.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (!IMService.initialized) {
                IMService.error(callback, IMService.ERR_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (IMService.isEmpty(userID) || IMService.isEmpty(userSig)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "userID and userSig are needed");
                return;
            }
            if (userID.equals(IMService.loginUser)) {
                IMService.success(callback);
                return;
            }
            logoutLocked();
            IMService.User me = IMService.user(userID);
            me.everLoggedIn = true;
            IMService.loginUser = userID;
            IMService.success(callback);
            IMService.statusEvent(userID);
            for (V2TIMMessage m : me.waiting) {
                if (m.status != IMService.MSG_STATUS_REVOKED) {
                    IMService.deliver(m);
                }
            }
            me.waiting.clear();
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            logoutLocked();
        }
        IMService.success(callback);
    }

    private static void logoutLocked() {
        String former = IMService.loginUser;
        IMService.loginUser = null;
        if (former != null) {
            IMService.statusEvent(former);
        }
    }

    public int getLoginStatus() {
        return IMService.loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return IMService.loginUser;
    }

    /** Seconds. */
    public long getServerTime() {
        // This comes from the device clock, not the server clock the real SDK returns, so it
        // follows any change to the local time setting.
        return System.currentTimeMillis() / 1000;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !IMService.simpleMsgListeners.contains(listener)) {
            IMService.simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        IMService.simpleMsgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !IMService.groupListeners.contains(listener)) {
            IMService.groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        IMService.groupListeners.remove(listener);
    }

    /**
     * Joins the group as a plain member. Groups are made by the app's server: its chat groups
     * through IMService.setGroupInfo, and its broadcast rooms (live rooms, the notice room), which
     * the first join to an ID the server did not name starts.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (IMService.isEmpty(groupID)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "groupID is needed");
                return;
            }
            IMService.Group g = IMService.groups.get(groupID);
            // An unknown ID starts a new broadcast room here, whereas the real service fails a
            // join to a group that does not exist.
            if (g == null) {
                g = new IMService.Group(groupID);
                g.type = IMService.AV_CHAT_ROOM;
                IMService.groups.put(groupID, g);
            }
            // The message argument is ignored and the join always takes effect at once. In the
            // real service, a group's join setting can hold the request for approval or refuse it.
            if (!IMService.isMember(g, me)) {
                g.roles.put(me.id, GroupMemberInfo.MEMBER_ROLE_MEMBER);
                final List<V2TIMGroupMemberInfo> entered = new ArrayList<>(Collections.singletonList(IMService.member(g, me.id)));
                IMService.groupEvent(g, l -> l.onMemberEnter(groupID, entered));
            }
            IMService.success(callback);
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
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
                IMService.groupEvent(g, l -> l.onQuitFromGroup(groupID));
                g.roles.remove(me.id);
                g.recvOpt.remove(me.id);
                IMService.success(callback);
            }
        }
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        synchronized (LOCK) {
            if (IMService.me() == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMUserFullInfo> result = new ArrayList<>();
            if (userIDList != null) {
                for (String id : userIDList) {
                    if (!IMService.isEmpty(id)) {
                        result.add(IMService.profile(IMService.user(id)));
                    }
                }
            }
            IMService.success(callback, result);
        }
    }

    /** Stores the logged-in user's profile as given. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info == null) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "no profile");
                return;
            }
            // Every field is copied, so one left unset on info overwrites the stored value with
            // null or 0. The real SDK changes only the fields that were set on info.
            me.nickName = info.nickName;
            me.faceUrl = info.faceUrl;
            me.level = info.level;
            me.role = info.role;
            IMService.success(callback);
        }
    }

    /** Online while logged in here; else logged out, or never logged in. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        synchronized (LOCK) {
            if (IMService.me() == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMUserStatus> result = new ArrayList<>();
            if (userIDList != null) {
                for (String id : userIDList) {
                    if (!IMService.isEmpty(id)) {
                        result.add(IMService.status(id));
                    }
                }
            }
            IMService.success(callback, result);
        }
    }

    /** Status changes of these users then go to onUserStatusChanged while the subscriber is logged in. */
    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        changeSubscription(userIDList, true, callback);
    }

    public void unsubscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        changeSubscription(userIDList, false, callback);
    }

    private static void changeSubscription(List<String> userIDList, boolean subscribe, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList != null) {
                if (subscribe) {
                    me.subscribed.addAll(userIDList);
                } else {
                    me.subscribed.removeAll(userIDList);
                }
            }
            IMService.success(callback);
        }
    }
}
