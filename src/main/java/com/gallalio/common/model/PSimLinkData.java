/*
 * Mutable pair of a text and its color. Both are plain strings, so nothing here checks or parses
 * the color value.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * 一段需要上色的文字和它的颜色
 */
public class PSimLinkData implements Serializable {

    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
