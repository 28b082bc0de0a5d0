/*
 * Serializable holder for six string fields (avatar, group_id, id, introduction, member_count and
 * name), each with a plain getter and setter and no other logic.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class AttendGroup implements Serializable {
    private String avatar;
    private String group_id;
    /**
     * id and group_id are separate fields, and nothing here links them or checks one against the
     * other.
     */
    private String id;
    private String introduction;
    /**
     * Kept as a String, so any arithmetic or sorting by size needs the caller to parse it first;
     * compared as text, "10" sorts before "9".
     */
    private String member_count;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
