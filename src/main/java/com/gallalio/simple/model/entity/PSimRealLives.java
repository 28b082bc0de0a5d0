/*
 * Serializable page of PSimHotLive entries with a count. The count is a separate int that is not
 * computed from the list, and the list stays null until set.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：真人直播响应
 */
public class PSimRealLives implements Serializable {
    private int count;
    private ArrayList<PSimHotLive> list;

    public int getCount() {
        return count;
    }

    public ArrayList<PSimHotLive> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<PSimHotLive> list) {
        this.list = list;
    }
}
