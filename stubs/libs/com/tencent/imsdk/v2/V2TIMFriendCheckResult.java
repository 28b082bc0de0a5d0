// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** Relation to one user: 0 none, 1 only in my list, 2 only in theirs, 3 in both. */
public class V2TIMFriendCheckResult {
    int resultType;

    public int getResultType() {
        return resultType;
    }
}
