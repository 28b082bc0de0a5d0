/*
 * Immutable pair of a day and its mark text, both fixed in the constructor. Serializable lets it
 * go through Java serialization.
 */
package com.calendar;

import java.io.Serializable;

/**
 * 日历上的一天：日期和标记文字（如 "12场"）
 */
public class PsimCalendar implements Serializable {

    /**
     * "yyyy-MM-dd"
     */
    private final String upTime;
    private final String scheme;

    /**
     * Neither value is checked; null is kept as given.
     */
    public PsimCalendar(String upTime, String scheme) {
        this.upTime = upTime;
        this.scheme = scheme;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getScheme() {
        return scheme;
    }
}
