/*
 * Holds one home-screen ad entry as four Strings: an image URL, a jump type, a jump URL and a
 * title.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimHomeAd implements Serializable {

    /**
     * These fields have package access rather than private, so code in the same package can read
     * or change them without going through the accessors below.
     */
    String image_url;
    String jump_type;
    String jump_url;
    String title;

    public String getImage_url() {
        return image_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getTitle() {
        return title;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
