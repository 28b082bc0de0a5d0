// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

public class V2TIMUserStatus {
    /** The user is logged in; the service also reports 2 (logged out) and 3 (never logged in). */
    public static final int V2TIM_USER_STATUS_ONLINE = 1;

    String userID;
    int statusType;

    public String getUserID() {
        return userID;
    }

    public int getStatusType() {
        return statusType;
    }
}
