// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.tencent.imsdk.v2.IMService.LOCK;

/**
 * The logged-in user's friend list, with remarks. Friends are the app server's to add: no call
 * of the app adds one, so a list stays as the server left it.
 */
public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !IMService.friendshipListeners.contains(listener)) {
            IMService.friendshipListeners.add(listener);
        }
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        IMService.friendshipListeners.remove(listener);
    }

    private static V2TIMFriendInfo friendInfo(String userID, String remark) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = userID;
        info.friendRemark = remark;
        info.userProfile = IMService.profile(IMService.user(userID));
        return info;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMFriendInfo> result = new ArrayList<>();
            for (Map.Entry<String, String> e : me.friends.entrySet()) {
                result.add(friendInfo(e.getKey(), e.getValue()));
            }
            IMService.success(callback, result);
        }
    }

    /**
     * One result per ID, in order. checkType 1 looks at my list only, 2 at both lists; result type
     * 0 none, 1 only in my list, 2 only in theirs, 3 in both.
     */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMFriendCheckResult> result = new ArrayList<>();
            if (userIDList != null) {
                for (String id : userIDList) {
                    IMService.User other = id == null ? null : IMService.users.get(id);
                    V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
                    r.resultType = (me.friends.containsKey(id) ? 1 : 0)
                            | (checkType == 2 && other != null && other.friends.containsKey(me.id) ? 2 : 0);
                    result.add(r);
                }
            }
            IMService.success(callback, result);
        }
    }

    /** Stores the remark of a friend in the logged-in user's list. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info == null || !me.friends.containsKey(info.userID)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "not a friend");
                return;
            }
            me.friends.put(info.userID, info.friendRemark);
            final List<V2TIMFriendInfo> changed = new ArrayList<>(Collections.singletonList(friendInfo(info.userID, info.friendRemark)));
            IMService.post(() -> {
                for (V2TIMFriendshipListener l : IMService.friendshipListeners) {
                    l.onFriendInfoChanged(changed);
                }
            });
            IMService.success(callback);
        }
    }
}
