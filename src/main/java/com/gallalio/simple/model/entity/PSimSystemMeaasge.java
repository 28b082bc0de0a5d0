/*
 * A system message with a title, a body and its creation time, all as strings. Every field has a
 * getter and a setter, and the message list fills these objects from JSON with fastjson's
 * toJavaList.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 系统消息
 */
public class PSimSystemMeaasge implements Serializable {

    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
