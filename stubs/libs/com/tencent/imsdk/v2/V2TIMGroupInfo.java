// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** A group as the logged-in user sees it: recvOpt is that user's own receive option for it. */
public class V2TIMGroupInfo {
    String groupID;
    String groupName;
    String introduction;
    int recvOpt;
    boolean allMuted;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public boolean isAllMuted() {
        return allMuted;
    }
}
