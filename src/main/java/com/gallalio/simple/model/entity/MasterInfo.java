/*
 * Holds one ranked expert's profile and standing as plain strings: identity, avatar and rank icon,
 * title text, flags for verification, subscription and which details to show, level, streak and
 * hit rate. It is a passive carrier that checks and converts nothing, so every getter returns null
 * until its setter has run.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Every field is a String, including the numeric and flag values, so callers compare flags as
 * text, for example "1".equals(getAuthentication()), and must parse lian_hong or red_order_rate
 * themselves.
 */
public class MasterInfo implements Serializable{

    /**
     * 定义 authentication 变量，用来表示该用户是否通过认证
     * 0 表示未通过，1 表示已经通过
     */
    private String authentication;
    /**
     * 定义 fire_icon 变量，用来表示排行的等级头像
     */
    private String fireicon;
    /**
     * 定义 headurl 变量，用来表示用户头像的图片路径
     */
    private String headurl;
    /**
     * 定义 hit_rate_str 变量，表示月度胜率前面的称号，如月度胜率，春风总榜等
     */
    private String hit_rate_str;
    /**
     * 定义 is_master_has_detail 变量，0都不展示，1展示连红，2展示胜率，3都展示
     */
    private String is_master_has_detail;
    /**
     * 定义 is_subscribed 字段，用来表示当前用户有没有关注特定大神
     * 0 表示没关注 1 表示已关注
     */
    private String is_subscribed;
    /**
     * 定义 level_config_id_name 变量，表示等级，数字大者为高
     */
    private String level_config_id_name;
    /**
     * 定义 lian_hong 变量，表示连红场数，数字大者为多
     */
    private String lian_hong;
    /**
     * 定义 nickname 字段，表示主播/大神的名字
     */
    private String nickname;
    /**
     * 定义 red_order_rate 变量，表示参考胜率
     */
    private String red_order_rate;
    /**
     * 定义 user_id 变量，表示用户 ID
     */
    private String user_id;

    public String getAuthentication() {
        return authentication;
    }

    /**
     * The property is exposed as fire_icon while the backing field is named fireicon, so code that
     * maps by accessor sees fire_icon and code that maps by field name sees fireicon.
     */
    public String getFire_icon() {
        return fireicon;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getHit_rate_str() {
        return hit_rate_str;
    }

    /**
     * The value is one code string and is not split into parts here, so a caller deciding what to
     * show must branch on each of the values listed on the field.
     */
    public String getIs_master_has_detail() {
        return is_master_has_detail;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getLian_hong() {
        return lian_hong;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setFire_icon(String fire_icon) {
        this.fireicon = fire_icon;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setHit_rate_str(String hit_rate_str) {
        this.hit_rate_str = hit_rate_str;
    }

    public void setIs_master_has_detail(String is_master_has_detail) {
        this.is_master_has_detail = is_master_has_detail;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
