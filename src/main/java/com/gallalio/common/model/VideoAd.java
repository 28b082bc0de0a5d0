/*
 * Holds one video advertisement record whose fields are all strings. Most getters return the
 * stored text unchanged, so they may be null. Duration and floating time are the exceptions: they
 * are parsed into int and long on each read, with null or empty giving 0. Because parsing happens
 * on read rather than on set, a setter accepts a non-numeric value, and NumberFormatException is
 * only thrown when the matching getter runs.
 */
package com.gallalio.common.model;

import android.text.TextUtils;

import java.io.Serializable;

// 视频广告
public class VideoAd implements Serializable {
    private String anchor_id;
    private String category;
    private String create_at;
    private String duration;
    private String floating_time;
    private String id;
    /**
     * String flag with no parsing getter; callers compare the raw text.
     */
    private String is_floating;
    private String live_id;
    private String media_type;
    private String media_url;
    private String redirect_url;
    private String sender_id;
    private String status;
    private String type;

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getCategory() {
        return category;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getDuration() {
        // Example: "15" gives 15, null or "" gives 0, and "15s" throws NumberFormatException. The
        // unit of the number is not fixed by this class.
        if (TextUtils.isEmpty(duration)) return 0;
        return Integer.parseInt(duration);
    }

    public long getFloating_time() {
        // Parsed as long rather than int, so values above Integer.MAX_VALUE (2147483647) still
        // parse.
        if (TextUtils.isEmpty(floating_time)) return 0;
        return Long.parseLong(floating_time);
    }

    public String getId() {
        return id;
    }

    public String getIs_floating() {
        return is_floating;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFloating_time(String floating_time) {
        this.floating_time = floating_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_floating(String is_floating) {
        this.is_floating = is_floating;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
