/*
 * Generic wrapper holding one list of notification items, stored by reference and null until set.
 */
package com.gallalio.simple.model.entity;

import java.util.ArrayList;

/**
 * 功能：通知列表响应体
 */
public class PSimNotifyPageInfo<T> {
    private ArrayList<T> notifies;

    public ArrayList<T> getNotifies() {
        return notifies;
    }

    public void setNotifies(ArrayList<T> notifies) {
        this.notifies = notifies;
    }
}
