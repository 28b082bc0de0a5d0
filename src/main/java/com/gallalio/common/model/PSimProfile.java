/*
 * Holds a user's profile settings as strings. The setters store whatever they are given, including
 * null. Every getter turns a null field into a default, so callers never see null: age becomes "0"
 * and every other field becomes the empty string. The right-scroll link getter reaches the same
 * result through ObjectDefaults.firstNonNull with an empty-string fallback. That call cannot
 * throw, because the fallback is never null.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * 个人信息
 */
public class PSimProfile implements Serializable {
    private String age; // 年龄
    private String chat_id; // 聊天室ID
    private String gender; // 性别
    private String live_announcement; // 直播间公告
    private String scroll_left_pic; // 左侧滚动图
    private String scroll_left_pic_link; // 左侧滚动图链接
    private String scroll_right_pic; // 右侧滚动图
    private String scroll_right_pic_link; // 右侧滚动图链接
    private String scroll_text; // 滚动字幕
    private String signature; // 个性签名
    private String uid;

    public String getAge() {
        // Unlike the other getters, a null age yields "0" rather than the empty string.
        return age == null ? "0" : age;
    }

    public String getChat_id() {
        return chat_id == null ? "" : chat_id;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getLive_announcement() {
        return live_announcement == null ? "" : live_announcement;
    }

    public String getScroll_left_pic() {
        return scroll_left_pic == null ? "" : scroll_left_pic;
    }

    public String getScroll_left_pic_link() {
        return scroll_left_pic_link == null ? "" : scroll_left_pic_link;
    }

    public String getScroll_right_pic() {
        return scroll_right_pic == null ? "" : scroll_right_pic;
    }

    public String getScroll_right_pic_link() {
        // Both arguments are Strings, so the returned Object is always one of them and the cast
        // succeeds. The "" fallback keeps firstNonNull from throwing.
        return (String) ObjectDefaults.firstNonNull(scroll_right_pic_link, "");
    }

    public String getScroll_text() {
        return scroll_text == null ? "" : scroll_text;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    /**
     * Setters accept null; only the getters above apply defaults.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLive_announcement(String live_announcement) {
        this.live_announcement = live_announcement;
    }

    public void setScroll_left_pic(String scroll_left_pic) {
        this.scroll_left_pic = scroll_left_pic;
    }

    public void setScroll_left_pic_link(String scroll_left_pic_link) {
        this.scroll_left_pic_link = scroll_left_pic_link;
    }

    public void setScroll_right_pic(String scroll_right_pic) {
        this.scroll_right_pic = scroll_right_pic;
    }

    public void setScroll_right_pic_link(String scroll_right_pic_link) {
        this.scroll_right_pic_link = scroll_right_pic_link;
    }

    public void setScroll_text(String scroll_text) {
        this.scroll_text = scroll_text;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
