// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** A change of a group member's profile, as group listeners receive it. */
public class V2TIMGroupMemberChangeInfo {
}
