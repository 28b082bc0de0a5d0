/*
 * Pairs an event type string with the PSimUser it concerns. Both fields lack an access modifier,
 * so any class in this package can read or change them without the accessors.
 */
package com.gallalio.common.model;

import java.io.Serializable;

// 事件通知数据模型
public class PSimNotify implements Serializable {

    String type;        // 事件类型
    PSimUser user;      // 触发事件的用户

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PSimUser getUser() {
        return user;
    }

    public void setUser(PSimUser user) {
        this.user = user;
    }
}
