/*
 * Mutable event holding an unread count, which reads 0 until setCount is called.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 客服未读消息数
 */
public class UpdateCustomerUnreadEvent implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
