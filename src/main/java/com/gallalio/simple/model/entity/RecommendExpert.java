/*
 * A user entry shared by expert recommendations and user search results. It holds id, avatar,
 * nickname and signature, all strings, and is read through getters with no setters.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 推荐专家/搜索到的用户
 */
public class RecommendExpert implements Serializable {

    private String id;
    private String avatar;
    private String nick_name;
    private String signature;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSignature() {
        return signature;
    }
}
