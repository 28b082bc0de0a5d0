/*
 * Holds four int counters declared on one line, plus a date kept as text and an id, with plain
 * accessors and no validation; the fields are package-private, so same-package code can bypass the
 * accessors.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimMyTaskBean implements Serializable {
    int readinfo, sendcomment, watchlive, sharelive;
    String date;
    String id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReadinfo() {
        return readinfo;
    }

    public void setReadinfo(int readinfo) {
        this.readinfo = readinfo;
    }

    public int getSendcomment() {
        return sendcomment;
    }

    public void setSendcomment(int sendcomment) {
        this.sendcomment = sendcomment;
    }

    public int getWatchlive() {
        return watchlive;
    }

    public void setWatchlive(int watchlive) {
        this.watchlive = watchlive;
    }

    public int getSharelive() {
        return sharelive;
    }

    public void setSharelive(int sharelive) {
        this.sharelive = sharelive;
    }
}
