/*
 * Read-only competition names: full, short and abbreviated Chinese plus English. Each is a
 * separate string that stays null unless filled, so callers pick a fallback.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 赛事（联赛/杯赛）名称
 */
public class PSimMatchevent implements Serializable {

    private String name_zh;
    private String short_name_zh;
    private String abbr_zh;
    private String name_en;

    public String getName_zh() {
        return name_zh;
    }

    public String getShort_name_zh() {
        return short_name_zh;
    }

    public String getAbbr_zh() {
        return abbr_zh;
    }

    public String getName_en() {
        return name_en;
    }
}
