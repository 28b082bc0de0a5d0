package com.gallalio.simple.util;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * 用后台下发的临时密钥访问腾讯云对象存储。
 * The key is fixed at construction; once it expires uploads fail until a new provider is made
 * with a new key.
 */
public class PsimCredentialProvider extends BasicLifecycleCredentialProvider {

    /**
     * The same values are handed out on every fetch, so refreshing after expiry gives back the
     * expired key.
     */
    private final String tmpSecretId;
    private final String tmpSecretKey;
    private final String sessionToken;
    private final long expiredTime;
    private final long startTime;

    /**
     * @param expiredTime 过期时间，秒
     * @param startTime   生效时间，秒
     */
    public PsimCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime, long startTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.expiredTime = expiredTime;
        this.startTime = startTime;
    }

    /**
     * SessionQCloudCredentials takes the start time before the expiry time, which is the reverse
     * of this constructor's order.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
    }
}
