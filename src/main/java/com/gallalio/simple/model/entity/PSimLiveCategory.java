/*
 * Read-only tab entry whose title is fixed by the constructor; null is accepted as given.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 页签标题
 */
public class PSimLiveCategory implements Serializable {

    private String title;

    public PSimLiveCategory(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
