// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.group;

/** Group member roles (V2TIMGroupMemberFullInfo.getRole) and the do-not-disturb receive option. */
public class GroupMemberInfo {
    public static final int MEMBER_ROLE_MEMBER = 200;
    public static final int MEMBER_ROLE_ADMINISTRATOR = 300;
    public static final int MEMBER_ROLE_OWNER = 400;

    /** The same value as V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, as the group setting screen writes it. */
    public static final int MESSAGE_RECEIVE_OPTION_NOT_RECEIVE = 2;
}
