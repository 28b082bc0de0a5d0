/*
 * Mutable bean for a group announcement and its author, with a getter and setter for every field
 * so fastjson can fill it. The snake-case accessor names such as setIs_pinned keep property names
 * equal to the field names, so incoming keys like is_pinned, created_at and created_by map onto
 * them. The nested CreateBy is filled the same way.
 */
package com.gallalio.common.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群公告；也随自定义消息到达（fastjson按setter解析）
 */
public class GroupAnnounce implements Serializable {

    private String id;
    private String content;
    /**
     * The list is stored and returned as the same object, so callers share it. It is null unless
     * set.
     */
    private ArrayList<String> images;
    private String is_pinned;
    /**
     * Kept as the text it arrived in; nothing here parses it.
     */
    private String created_at;
    private CreateBy created_by;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * "1" 置顶，"0" 未置顶
     */
    public String getIs_pinned() {
        return is_pinned;
    }

    public void setIs_pinned(String is_pinned) {
        this.is_pinned = is_pinned;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public CreateBy getCreated_by() {
        return created_by;
    }

    public void setCreated_by(CreateBy created_by) {
        this.created_by = created_by;
    }

    /**
     * 发布人，也是群简介的修改人
     */
    public static class CreateBy implements Serializable {

        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
