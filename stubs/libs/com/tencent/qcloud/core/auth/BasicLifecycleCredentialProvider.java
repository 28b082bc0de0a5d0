// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * Keeps the credentials that fetchNewCredentials gives until they expire, then fetches new ones.
 */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private QCloudLifecycleCredentials mCredentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    @Override
    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        long now = System.currentTimeMillis() / 1000;
        if (mCredentials == null || mCredentials.getExpiredTime() <= now) {
            mCredentials = fetchNewCredentials();
            if (mCredentials == null) {
                throw new QCloudClientException("no credentials");
            }
        }
        return mCredentials;
    }
}
