/*
 * Holds the name of one hot-search tag, with a getter only.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 热门搜索标签
 */
public class PSimRaceBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
