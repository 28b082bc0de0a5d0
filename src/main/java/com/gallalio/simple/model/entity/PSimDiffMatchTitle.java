/*
 * Groups a list of PSimDiffMatchData rows under a date and a title string, each group holding the
 * rows that belong to that heading.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimDiffMatchTitle implements Serializable {
    private String date;
    private String title;
    /**
     * The getter returns this same ArrayList rather than a copy, and it stays null until it is
     * set.
     */
    private ArrayList<PSimDiffMatchData> list;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<PSimDiffMatchData> getList() {
        return list;
    }

    public void setList(ArrayList<PSimDiffMatchData> list) {
        this.list = list;
    }
}
