/*
 * Event object with an optional content string, set after construction through setContent.
 */
package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 群公告新增或删除成功
 */
public class CreateAnnoucSuccessEvent implements Serializable {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
