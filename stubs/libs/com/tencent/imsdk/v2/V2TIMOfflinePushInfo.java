// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** Push settings for a message sent to users who are offline; the in-process service sends no push. */
public class V2TIMOfflinePushInfo {
}
