/*
 * Holds a hit rate together with a range's hit count and total count, all as Strings, through
 * plain getters and setters.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimMarginRangeHitData implements Serializable {

    private String hit_rate;

    public String getHit_rate() {
        return hit_rate;
    }

    public String getRange_hit_data_count() {
        return range_hit_data_count;
    }

    public String getRange_total_data_count() {
        return range_total_data_count;
    }

    public void setHit_rate(String hit_rate) {
        this.hit_rate = hit_rate;
    }

    public void setRange_hit_data_count(String range_hit_data_count) {
        this.range_hit_data_count = range_hit_data_count;
    }

    public void setRange_total_data_count(String range_total_data_count) {
        this.range_total_data_count = range_total_data_count;
    }

    /**
     * These two fields are declared after the accessors that use them, which Java allows because
     * field order in a class body does not affect access.
     */
    private String range_hit_data_count;
    private String range_total_data_count;

}
