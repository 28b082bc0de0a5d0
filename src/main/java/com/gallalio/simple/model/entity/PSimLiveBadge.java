/*
 * Mutable badge record: an int id plus icon and bgcolor strings, each with a getter and setter
 * pair, so a serializer that works through bean properties can read and write all three.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 直播分类角标，随公共配置下发并缓存（fastjson）
 */
public class PSimLiveBadge implements Serializable {

    private int id;
    private String icon;
    private String bgcolor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
}
