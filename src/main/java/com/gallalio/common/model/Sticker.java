/*
 * Describes one chat sticker: a name, an image code, full-size and thumbnail image URLs, and two
 * identifiers. Accessors store and return values unchanged, so each string field stays null until
 * its setter runs.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * 聊天表情
 */
public class Sticker implements Serializable {
    /**
     * Primitive int, separate from the string sticker_id; it reads as 0 when never set.
     */
    private int id;
    private String image_code;
    private String image_url;
    private String name;
    private String sticker_id;
    private String thumb_url;

    public int getId() {
        return id;
    }

    public String getImage_code() {
        return image_code;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_code(String image_code) {
        this.image_code = image_code;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
