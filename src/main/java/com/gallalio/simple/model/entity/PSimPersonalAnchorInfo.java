/*
 * Serializable profile summary for one user, holding identity, avatar, level, follow state, three
 * counters and a nested PSimProfile, all returned exactly as stored.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimProfile;

import java.io.Serializable;

public class PSimPersonalAnchorInfo implements Serializable{
    /**
     * The attent, fans and moment counts are strings, so any arithmetic or comparison needs
     * parsing by the caller, and null or non-numeric values reach it unchanged.
     */
    private String attent_count;
    private String avatar;
    private String fans_count;
    private String id;
    /**
     * Follow state is a string flag, not a boolean; the class applies no interpretation, so
     * callers must compare it against whatever values the data uses.
     */
    private String isattent;
    private String moment_count;
    private String nick_name;
    private PSimProfile profile;
    /**
     * Kept as a string here, unlike SenderBean in PSimRedPacketMsg, where user_level is an int.
     */
    private String user_level;

    public String getAttent_count() {
        return attent_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getId() {
        return id;
    }

    public String getIsattent() {
        return isattent;
    }

    public String getMoment_count() {
        return moment_count;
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

    public void setAttent_count(String attent_count) {
        this.attent_count = attent_count;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsattent(String isattent) {
        this.isattent = isattent;
    }

    public void setMoment_count(String moment_count) {
        this.moment_count = moment_count;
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
}
