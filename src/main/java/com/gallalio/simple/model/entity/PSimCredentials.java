/*
 * Holds a temporary credential set as three strings: an id, a key and a session token, each with a
 * plain getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimCredentials implements Serializable {

    /**
     * None of the three values is checked for null or emptiness, so a value never set is simply
     * null.
     */
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
