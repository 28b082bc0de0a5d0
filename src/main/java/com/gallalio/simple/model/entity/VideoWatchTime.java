/*
 * Keeps two raw strings and turns them into a number and a boolean when read.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 视频观看时长
 */
public class VideoWatchTime implements Serializable {
    private String can_continue_watch;
    private String watch_seconds;

    public String getCan_continue_watch() {
        return can_continue_watch;
    }

    /**
     * Null or empty gives 0; otherwise Long.parseLong is used, so "90" gives 90 and "1.5" throws
     * NumberFormatException.
     */
    public long getWatch_seconds() {
        if (TextUtils.isEmpty(watch_seconds)) {
            return 0;
        }
        return Long.parseLong(watch_seconds);
    }

    /**
     * True only for exactly "1"; null, "0" and " 1" all give false without throwing.
     */
    public boolean isCanContinueWatch() {
        return "1".equals(can_continue_watch);
    }

    public void setCan_continue_watch(String can_continue_watch) {
        this.can_continue_watch = can_continue_watch;
    }

    public void setWatch_seconds(String watch_seconds) {
        this.watch_seconds = watch_seconds;
    }
}
