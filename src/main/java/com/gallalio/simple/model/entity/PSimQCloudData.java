/*
 * Serializable bundle of a credentials object plus start and expiry times for it, held as longs.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 功能：腾讯云临时秘钥
 */
public class PSimQCloudData implements Serializable {
    private PSimCredentials credentials;
    /**
     * Nothing here compares the two times or checks expiry, so callers must decide validity and
     * know the unit.
     */
    private long expiredTime;
    private long startTime;

    public PSimCredentials getCredentials() {
        return credentials;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCredentials(PSimCredentials credentials) {
        this.credentials = credentials;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
