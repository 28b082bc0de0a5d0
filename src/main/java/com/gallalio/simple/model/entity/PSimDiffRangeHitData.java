/*
 * Holds three rate values and a total count for a range as plain Strings, each with one getter and
 * one setter and no other logic.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimDiffRangeHitData implements Serializable {
    /**
     * No value is parsed or checked here, so a caller doing arithmetic on a rate or on the count
     * must parse the String itself and handle null when the value was never set.
     */
    private String hit_rate;
    private String range_total_datas_count;
    private String tl_hit_rate;
    private String wdl_hit_rate;

    public String getHit_rate() {
        return hit_rate;
    }

    public String getRange_total_datas_count() {
        return range_total_datas_count;
    }

    public String getTl_hit_rate() {
        return tl_hit_rate;
    }

    public String getWdl_hit_rate() {
        return wdl_hit_rate;
    }

    public void setHit_rate(String hit_rate) {
        this.hit_rate = hit_rate;
    }

    public void setRange_total_datas_count(String range_total_datas_count) {
        this.range_total_datas_count = range_total_datas_count;
    }

    public void setTl_hit_rate(String tl_hit_rate) {
        this.tl_hit_rate = tl_hit_rate;
    }

    public void setWdl_hit_rate(String wdl_hit_rate) {
        this.wdl_hit_rate = wdl_hit_rate;
    }
}
