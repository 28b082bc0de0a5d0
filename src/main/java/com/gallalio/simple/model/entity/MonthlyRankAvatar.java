/*
 * Groups three lists of strings for the monthly ranking, keyed by streak, popularity and hit rate.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class MonthlyRankAvatar implements Serializable{

    private List<String> lian_hong;
    private List<String> popularity;
    private List<String> red_order_rate;

    /**
     * Getters and setters pass list references through without copying, so a list changed by a
     * caller also changes here.
     */
    public List<String> getLian_hong() {
        return lian_hong;
    }

    public List<String> getPopularity() {
        return popularity;
    }

    public List<String> getRed_order_rate() {
        return red_order_rate;
    }

    public void setLian_hong(List<String> lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setPopularity(List<String> popularity) {
        this.popularity = popularity;
    }

    public void setRed_order_rate(List<String> red_order_rate) {
        this.red_order_rate = red_order_rate;
    }
}
