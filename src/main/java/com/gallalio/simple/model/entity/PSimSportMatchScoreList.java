/*
 * Pairs a list of PSimMatchList entries with an int count that is stored on its own and not
 * derived from the list's size.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimSportMatchScoreList implements Serializable {
    private int count;

    private ArrayList<PSimMatchList> list;

    public int getCount() {
        return count;
    }

    public ArrayList<PSimMatchList> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<PSimMatchList> list) {
        this.list = list;
    }

}
