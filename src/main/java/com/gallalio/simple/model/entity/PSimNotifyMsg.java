/*
 * Read-only interaction notice with an int category, a create_time string kept as received and the
 * related PSimUser; category reads 0 when never filled.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUser;

import java.io.Serializable;

/**
 * 互动通知：1 点赞动态，2 评论动态，3 点赞评论
 */
public class PSimNotifyMsg implements Serializable {

    private int category;
    private String create_time;
    private PSimUser user;

    public int getCategory() {
        return category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public PSimUser getUser() {
        return user;
    }
}
