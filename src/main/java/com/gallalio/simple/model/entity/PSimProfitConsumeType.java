/*
 * One bill category: the id that PSimProfit.consume_type refers to and its display name, both
 * read-only.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 账单分类
 */
public class PSimProfitConsumeType implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
