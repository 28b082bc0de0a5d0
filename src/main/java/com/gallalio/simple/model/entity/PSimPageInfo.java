/*
 * Generic page of results that holds the item list plus count, size and total figures, and a
 * string not-started count that reads as "0" when absent.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 功能：列表响应体
 */
public class PSimPageInfo<T> {
    private int count;
    private ArrayList<T> list;
    private String not_start_count;
    private int size;
    private String total;

    public int getCount() {
        return count;
    }

    public ArrayList<T> getList() {
        return list;
    }

    /**
     * Null or empty reads as "0", so callers can display or parse it without a null check, while
     * the field itself still holds whatever the setter stored.
     */
    public String getNot_start_count() {
        return TextUtils.isEmpty(not_start_count) ? "0" : not_start_count;
    }

    public int getSize() {
        return size;
    }

    public String getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public void setNot_start_count(String not_start_count) {
        this.not_start_count = not_start_count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
