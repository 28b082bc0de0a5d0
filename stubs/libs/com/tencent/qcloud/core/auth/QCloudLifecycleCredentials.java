// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.qcloud.core.auth;

/** Credentials valid from startTime to expiredTime (seconds since 1970). */
public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    /** Session token of temporary credentials, or null. */
    String getToken();

    long getStartTime();

    long getExpiredTime();
}
