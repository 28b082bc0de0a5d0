/*
 * Name and url pair with getters only. Both stay null unless something writes the private fields
 * directly.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * 接口线路，线路列表和维护地址都是这个结构
 */
public class ApiLineItem implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
