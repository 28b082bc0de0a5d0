/*
 * Read-only result holder; nothing in the class sets result, so it starts null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 邀请活动检查结果，"1" 表示活动开放
 */
public class CheckResult implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }
}
