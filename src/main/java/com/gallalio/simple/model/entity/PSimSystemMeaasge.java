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
}
