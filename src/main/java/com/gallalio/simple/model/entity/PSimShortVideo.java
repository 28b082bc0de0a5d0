/*
 * Describes one short video: a PSimUser author plus id, uid, title, tag, status, create_time,
 * play_count, share_count, play_url and thumb_url, all of them Strings. Accessors only store and
 * return values, with no conversion or validation, and any field never set reads as null.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUser;

import java.io.Serializable;

/**
 * When author is non-null, PSimUser must also be serializable, or Java serialization of a video
 * throws NotSerializableException.
 */
public class PSimShortVideo implements Serializable {

    private PSimUser author;
    private String create_time;
    private String id;
    /**
     * Counts are Strings, so they must be parsed before summing or ordering. Compared as text,
     * "10" sorts before "9".
     */
    private String play_count;
    private String play_url;
    private String share_count;
    private String status;
    private String tag;
    private String thumb_url;
    private String title;
    private String uid;

    public PSimUser getAuthor() {
        return author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getPlay_count() {
        return play_count;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setAuthor(PSimUser author) {
        this.author = author;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
