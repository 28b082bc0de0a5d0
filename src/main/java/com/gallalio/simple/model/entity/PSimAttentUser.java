/*
 * Holds one followed-user record: avatar, nickname, follower count, profile, several flags kept as
 * strings, a live object and a list of recent matches, all read and written through plain getters
 * and setters. The only logic is isExpertOrOperate, which reads two of the string flags. The class
 * is Serializable, so writing an instance also writes its profile, live and match objects.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimProfile;

import java.io.Serializable;

public class PSimAttentUser implements Serializable {

    private String avatar;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int fans_count;
    private String id;
    private String nick_name;
    private PSimProfile profile;

    private String user_level;
    /**
     * The admin flags are strings, not booleans; only the exact text "1" counts as set in
     * isExpertOrOperate.
     */
    private String is_anchor_admin;

    private PSimHotLive live;

    private String is_admin_expert;

    /**
     * Kept as a string, while the notify flag below is an int; the setters convert nothing between
     * them.
     */
    private String isattent;

    private int isattentnotify;

    /**
     * Null until set; the getter hands back this same list instance, so a caller's changes to it
     * show up here.
     */
    private java.util.List<PSimRecentMatch> recent_matchs;

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public PSimProfile getProfile() {
        return profile;
    }


    public String getIs_admin_expert() {
        return is_admin_expert;
    }

    public void setIs_admin_expert(String is_admin_expert) {
        this.is_admin_expert = is_admin_expert;
    }

    public String getIsattent() {
        return isattent;
    }

    public void setIsattent(String isattent) {
        this.isattent = isattent;
    }

    public int getIsattentnotify() {
        return isattentnotify;
    }

    public void setIsattentnotify(int isattentnotify) {
        this.isattentnotify = isattentnotify;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfile(PSimProfile profile) {
        this.profile = profile;
    }

    public java.util.List<PSimRecentMatch> getRecent_matchs() {
        return recent_matchs;
    }

    public void setRecent_matchs(java.util.List<PSimRecentMatch> recent_matchs) {
        this.recent_matchs = recent_matchs;
    }
    public String getIs_anchor_admin() {
        return is_anchor_admin;
    }

    public void setIs_anchor_admin(String is_anchor_admin) {
        this.is_anchor_admin = is_anchor_admin;
    }

    /**
     * Returns true when is_anchor_admin or is_admin_expert is exactly "1", checked in that order.
     * TextUtils.equals treats null as unequal to "1", so unset flags give false. Example: null and
     * "1" gives true; "0" and "2" gives false. The result is a boxed Boolean but is never null.
     */
    public Boolean isExpertOrOperate() {
        if (TextUtils.equals("1", is_anchor_admin)) {
            return true;
        } else if (TextUtils.equals("1", is_admin_expert)) {
            return true;
        } else {
            return false;
        }

    }

    public PSimHotLive getLive() {
        return live;
    }

    public void setLive(PSimHotLive live) {
        this.live = live;
    }



}
