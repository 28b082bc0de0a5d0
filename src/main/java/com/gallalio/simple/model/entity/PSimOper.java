/*
 * Read-only pair of a uid string and a PSimUser; both stay null unless filled from outside.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUser;

import java.io.Serializable;

/**
 * 直播间负责私聊的运营
 */
public class PSimOper implements Serializable {

    private String uid;
    private PSimUser user;

    public String getUid() {
        return uid;
    }

    public PSimUser getUser() {
        return user;
    }
}
