/*
 * Serializable model of one chat group: its two ids, name, avatar, member count, the current
 * member's role, announcement texts and their last editor, a message frequency limit, and a list
 * of members built from the nested GroupMemberInfo type. Counts and limits are kept as Strings, so
 * any caller that needs numbers must parse them. The member list is stored and returned as the
 * same ArrayList reference, so edits made through the getter change this object.
 */
package com.gallalio.common.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfoData implements Serializable {
    private String avatar;
    /**
     * This id sits beside group_id, and neither is derived from the other here.
     */
    private String chat_group_id;
    private String current_member_role;
    private String group_id;
    /**
     * Stored as a raw String; this class neither parses it nor checks its format.
     */
    private String intro_modified_at;//公告最后修改时间
    /**
     * Reuses the CreateBy type nested in GroupAnnounce, and stays null until set.
     */
    private GroupAnnounce.CreateBy intro_modifier;
    /**
     * Introduction and notification are separate fields even though both are commented as the
     * announcement; setting one leaves the other unchanged.
     */
    private String introduction;//群公告
    private ArrayList<GroupMemberInfo> member_list;
    /**
     * The count is a String that is not tied to member_list, so it can differ from the list's
     * size.
     */
    private String member_num;
    /**
     * Kept as a String, with no unit or range checked here.
     */
    private String message_freq_limit;
    private String name;
    private String notification;//群公告
    /**
     * As a primitive boolean, this reads false until set rather than null.
     */
    private boolean user_in_group;

    public String getAvatar() {
        return avatar;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getCurrent_member_role() {
        return current_member_role;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getIntro_modified_at() {
        return intro_modified_at;
    }

    public GroupAnnounce.CreateBy getIntro_modifier() {
        return intro_modifier;
    }

    public String getIntroduction() {
        return introduction;
    }

    public ArrayList<GroupMemberInfo> getMember_list() {
        return member_list;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getMessage_freq_limit() {
        return message_freq_limit;
    }

    public String getName() {
        return name;
    }

    public String getNotification() {
        return notification;
    }

    public boolean isUser_in_group() {
        return user_in_group;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    public void setCurrent_member_role(String current_member_role) {
        this.current_member_role = current_member_role;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIntro_modified_at(String intro_modified_at) {
        this.intro_modified_at = intro_modified_at;
    }

    public void setIntro_modifier(GroupAnnounce.CreateBy intro_modifier) {
        this.intro_modifier = intro_modifier;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to it
     * show through here.
     */
    public void setMember_list(ArrayList<GroupMemberInfo> member_list) {
        this.member_list = member_list;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public void setMessage_freq_limit(String message_freq_limit) {
        this.message_freq_limit = message_freq_limit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setUser_in_group(boolean user_in_group) {
        this.user_in_group = user_in_group;
    }


    /**
     * Serializable entry for one group member, holding avatar, a member id within the chat group,
     * name and user id as Strings, all of which start null.
     */
    public static class GroupMemberInfo implements Serializable {
        private String avatar;
        private String chat_group_member_id;
        private String name;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getChat_group_member_id() {
            return chat_group_member_id;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChat_group_member_id(String chat_group_member_id) {
            this.chat_group_member_id = chat_group_member_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
