/*
 * Read-only group of three odds values kept as strings; getValue1 to getValue3 return them
 * unparsed, in stored order.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 一组指数：主/盘口/客
 */
public class PSimMatchOddData implements Serializable {

    private String value1;
    private String value2;
    private String value3;

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }
}
