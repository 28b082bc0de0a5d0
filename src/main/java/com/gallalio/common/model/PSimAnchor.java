/*
 * Serializable model of an anchor whose fan count arrives as a String and is turned into a long
 * only when read. The other fields are plain String or PSimProfile accessors with no conversion.
 */
package com.gallalio.common.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PSimAnchor implements Serializable {
    private String avatar;
    private String fans_count;
    private String id;
    private String isattent;
    private String nick_name;
    private PSimProfile profile;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Null or empty text gives 0; otherwise Long.parseLong runs, so "1200" gives 1200, while
     * "1.2k" or a number beyond long range throws NumberFormatException.
     */
    public long getFans_count() {
        if (TextUtils.isEmpty(fans_count)) {
            return 0;
        }
        return Long.parseLong(fans_count);
    }

    public String getId() {
        return id;
    }

    public String getIsattent() {
        return isattent;
    }

    public String getNick_name() {
        return nick_name;
    }

    public PSimProfile getProfile() {
        return profile;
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

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfile(PSimProfile profile) {
        this.profile = profile;
    }
}
