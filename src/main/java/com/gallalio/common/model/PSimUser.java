/*
 * Holds a user's identity fields as strings, plus a nested PSimProfile. The getters return stored
 * values unchanged, so they may be null. The only exception is the VIP level, which is parsed to
 * an int on each read.
 */
package com.gallalio.common.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户信息
 */
public class PSimUser implements Serializable {
    private String avatar; // 头像
    private String id; // 用户id
    private String login; // 用户名
    private String nick_name; // 昵称
    /**
     * Package-private, unlike the other fields, so code in the same package can read or assign it
     * directly.
     */
    PSimProfile profile;
    private String user_level; // 用户等级
    private String vip_level; // vip 级别

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getNick_name() {
        return nick_name;
    }

    public PSimProfile getProfile() {
        return profile;
    }

    public String getUser_level() {
        return user_level;
    }

    public int getVip_level() {
        // Null or empty yields 0. Any other text goes to Integer.parseInt, so a non-numeric value
        // such as "v2" throws NumberFormatException.
        if (TextUtils.isEmpty(vip_level)) return 0;
        return Integer.parseInt(vip_level);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfile(PSimProfile profile) {
        this.profile = profile;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
