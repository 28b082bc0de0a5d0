// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.group.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.tencent.imsdk.v2.IMService.LOCK;

/** Groups, their members and roles. Joining and quitting are on V2TIMManager. */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** The groups the user is in, broadcast rooms left out as the service leaves them out. */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMGroupInfo> result = new ArrayList<>();
            for (IMService.Group g : IMService.groups.values()) {
                if (IMService.isMember(g, me) && !IMService.AV_CHAT_ROOM.equals(g.type)) {
                    result.add(IMService.groupInfo(g, me));
                }
            }
            IMService.success(callback, result);
        }
    }

    /** One result per ID asked, in order; its info is null when there is no such group. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        synchronized (LOCK) {
            IMService.User me = IMService.me();
            if (me == null) {
                IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMGroupInfoResult> result = new ArrayList<>();
            if (groupIDList != null) {
                for (String id : groupIDList) {
                    IMService.Group g = id == null ? null : IMService.groups.get(id);
                    V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                    r.groupInfo = g == null ? null : IMService.groupInfo(g, me);
                    result.add(r);
                }
            }
            IMService.success(callback, result);
        }
    }

    /**
     * The members, in the order they joined, filtered: 0 all, 1 the owner, 2 owner and
     * administrators, 4 plain members. One page holds them all.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        synchronized (LOCK) {
            IMService.Group g = group(groupID, callback);
            if (g == null) {
                return;
            }
            // nextSeq is ignored in this stub, which returns every match at once; the SDK returns
            // members page by page, and callers pass each result's next seq to get the next page.
            List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : g.roles.entrySet()) {
                int role = e.getValue();
                if (filter == 0
                        || (filter == 1 && role == GroupMemberInfo.MEMBER_ROLE_OWNER)
                        || (filter == 2 && role >= GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR)
                        || (filter == 4 && role == GroupMemberInfo.MEMBER_ROLE_MEMBER)) {
                    list.add(IMService.member(g, e.getKey()));
                }
            }
            V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
            result.memberInfoList = list;
            IMService.success(callback, result);
        }
    }

    /** The asked users who are members; only for members (and the app's own account). */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        synchronized (LOCK) {
            IMService.Group g = group(groupID, callback);
            if (g == null) {
                return;
            }
            List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
            if (memberList != null) {
                for (String id : memberList) {
                    if (g.roles.containsKey(id)) {
                        result.add(IMService.member(g, id));
                    }
                }
            }
            IMService.success(callback, result);
        }
    }

    /** Group owners and administrators stay free to speak while all are muted. */
    public void muteAllGroupMembers(String groupID, final boolean isMute, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.Group g = managedGroup(groupID, callback);
            if (g == null) {
                return;
            }
            if (g.allMuted != isMute) {
                g.allMuted = isMute;
                IMService.groupEvent(g, l -> l.onAllGroupMembersMuted(groupID, isMute));
            }
            IMService.success(callback);
        }
    }

    /**
     * Makes a member an administrator (GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR) or a plain
     * member again (MEMBER_ROLE_MEMBER); for the group's managers.
     */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        synchronized (LOCK) {
            IMService.Group g = managedGroup(groupID, callback);
            if (g == null) {
                return;
            }
            Integer old = g.roles.get(userID);
            if (old == null || old == GroupMemberInfo.MEMBER_ROLE_OWNER
                    || (role != GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR && role != GroupMemberInfo.MEMBER_ROLE_MEMBER)) {
                IMService.error(callback, IMService.ERR_INVALID_PARAMETERS, "cannot give " + userID + " role " + role);
                return;
            }
            if (old != role) {
                g.roles.put(userID, role);
                final V2TIMGroupMemberInfo opUser = IMService.member(g, IMService.loginUser);
                final List<V2TIMGroupMemberInfo> changed = new ArrayList<>(Collections.singletonList(IMService.member(g, userID)));
                final boolean grant = role == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR;
                IMService.groupEvent(g, l -> {
                    if (grant) {
                        l.onGrantAdministrator(groupID, opUser, changed);
                    } else {
                        l.onRevokeAdministrator(groupID, opUser, changed);
                    }
                });
            }
            IMService.success(callback);
        }
    }

    /** The group, if the logged-in user may read its members; else the callback is told why. */
    private static <T> IMService.Group group(String groupID, V2TIMValueCallback<T> callback) {
        IMService.User me = IMService.me();
        IMService.Group g = groupID == null ? null : IMService.groups.get(groupID);
        if (me == null) {
            IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (g == null) {
            IMService.error(callback, IMService.ERR_GROUP_NOT_FOUND, "no group " + groupID);
        } else if (!IMService.isMember(g, me) && !IMService.APP_ADMIN.equals(me.id)) {
            IMService.error(callback, IMService.ERR_NO_PERMISSION, "not a member of " + groupID);
        } else {
            return g;
        }
        return null;
    }

    /** The group, if the logged-in user manages it; else the callback is told why. */
    private static IMService.Group managedGroup(String groupID, V2TIMCallback callback) {
        IMService.User me = IMService.me();
        IMService.Group g = groupID == null ? null : IMService.groups.get(groupID);
        if (me == null) {
            IMService.error(callback, IMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (g == null) {
            IMService.error(callback, IMService.ERR_GROUP_NOT_FOUND, "no group " + groupID);
        } else if (!IMService.canManage(g, me)) {
            IMService.error(callback, IMService.ERR_NO_PERMISSION, "not a manager of " + groupID);
        } else {
            return g;
        }
        return null;
    }
}
