/*
 * Describes one chat group member as mostly string fields plus a list of nested LoginLog entries,
 * all of them Serializable. getUser_level is the only method that does any work: it turns the
 * stored level text into an int and gives 0 when that text is null or empty. Fields such as
 * is_banned, is_muted and is_anchor_admin are kept as raw strings and are not interpreted here, so
 * comparing them against expected values is left to the callers.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMemberInfoData implements Serializable {
    private String avatar;
    private String chat_group_id;
    private String id;
    private String inviter_name;
    private String is_anchor_admin;
    private String is_banned;
    private String is_muted;
    private String joined_at;
    /**
     * Null until set; its element type LoginLog is Serializable, so serializing a member does not
     * fail on this list.
     */
    private ArrayList<LoginLog> login_logs;
    private String message_count;
    /**
     * muted_from and muted_to are both plain text; nothing here checks that one comes before the
     * other or compares either with the current time.
     */
    private String muted_from;
    private String muted_to;
    private String name;
    /**
     * Stored as a String but read as an int through getUser_level, while setUser_level takes the
     * String form.
     */
    private String user_level;

    public String getAvatar() {
        return avatar;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getId() {
        return id;
    }

    public String getInviter_name() {
        return inviter_name;
    }

    public String getIs_anchor_admin() {
        return is_anchor_admin;
    }

    public String getIs_banned() {
        return is_banned;
    }

    public String getIs_muted() {
        return is_muted;
    }

    public String getJoined_at() {
        return joined_at;
    }

    public ArrayList<LoginLog> getLogin_logs() {
        return login_logs;
    }

    public String getMessage_count() {
        return message_count;
    }

    public String getMuted_from() {
        return muted_from;
    }

    public String getMuted_to() {
        return muted_to;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 for null or "", so a member with no level reads the same as level 0. Otherwise the
     * text goes to Integer.parseInt, so "12" gives 12, but " 12", "12.0" or any value above
     * 2147483647 throws NumberFormatException, which this method does not catch.
     */
    public int getUser_level() {
        // TextUtils.isEmpty is true for both null and "", so the parse below never receives null.
        if (TextUtils.isEmpty(user_level)){
            return 0;
        }
        return Integer.parseInt(user_level);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviter_name(String inviter_name) {
        this.inviter_name = inviter_name;
    }

    public void setIs_anchor_admin(String is_anchor_admin) {
        this.is_anchor_admin = is_anchor_admin;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }

    public void setIs_muted(String is_muted) {
        this.is_muted = is_muted;
    }

    public void setJoined_at(String joined_at) {
        this.joined_at = joined_at;
    }

    public void setLogin_logs(ArrayList<LoginLog> login_logs) {
        this.login_logs = login_logs;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public void setMuted_from(String muted_from) {
        this.muted_from = muted_from;
    }

    public void setMuted_to(String muted_to) {
        this.muted_to = muted_to;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the text without checking it; a non-numeric value is accepted here and fails only
     * later, when getUser_level parses it.
     */
    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    /**
     * One login record with twelve string fields. It is static, so it can be built without a
     * member instance, and Serializable, so the parent's login_logs list can be serialized.
     */
    public static class LoginLog implements Serializable{
        private String channel;
        private String country;
        /**
         * create_time, last_login, last_online and regist_time stay as raw text and are neither
         * parsed nor ordered here.
         */
        private String create_time;
        private String device_model;
        private String ip;
        private String last_login;
        private String last_online;
        private String platform;
        private String regist_time;
        private String sp_source_txt;
        private String uid;
        private String user_agent;

        public String getChannel() {
            return channel;
        }

        public String getCountry() {
            return country;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDevice_model() {
            return device_model;
        }

        public String getIp() {
            return ip;
        }

        public String getLast_login() {
            return last_login;
        }

        public String getLast_online() {
            return last_online;
        }

        public String getPlatform() {
            return platform;
        }

        public String getRegist_time() {
            return regist_time;
        }

        public String getSp_source_txt() {
            return sp_source_txt;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_agent() {
            return user_agent;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public void setLast_online(String last_online) {
            this.last_online = last_online;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRegist_time(String regist_time) {
            this.regist_time = regist_time;
        }

        public void setSp_source_txt(String sp_source_txt) {
            this.sp_source_txt = sp_source_txt;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_agent(String user_agent) {
            this.user_agent = user_agent;
        }
    }
}
