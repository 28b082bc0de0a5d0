/*
 * Read-only activity record: every field but tags is a string returned as received, so callers
 * parse the times, type and colours. Tags is nested as a serializable list element.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动；type "3" 为H5活动，跳 redirect_url
 */
public class NewAds implements Serializable {

    private String id;
    private String type;
    private String title;
    private String thumb_url;
    private String redirect_url;
    /**
     * start_time and end_time are unparsed text, and nothing checks their order.
     */
    private String start_time;
    private String end_time;
    private String object;
    private String content;
    private String way;
    private String description;
    /**
     * May be null when no tags were filled; getTags hands back this same list, so a caller's
     * changes show in the record.
     */
    private ArrayList<Tags> tags;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * 活动对象
     */
    public String getObject() {
        return object;
    }

    public String getContent() {
        return content;
    }

    /**
     * 参与方式
     */
    public String getWay() {
        return way;
    }

    /**
     * 活动规则
     */
    public String getDescription() {
        return description;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    /**
     * 活动标签，color 是 "#RRGGBB"
     */
    public static class Tags implements Serializable {

        private String name;
        /**
         * Returned as text; nothing here checks its format before a caller parses it.
         */
        private String color;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }
}
