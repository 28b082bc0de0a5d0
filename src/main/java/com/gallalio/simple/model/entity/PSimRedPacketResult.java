/*
 * Serializable red packet result holding category, gold amount, icon and title, all strings
 * returned as stored.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimRedPacketResult implements Serializable {
    private String category;
    /**
     * A string here, whereas PSimRedpacketList.GoldBean holds gold_amount as an int, so values
     * need parsing before arithmetic.
     */
    private String gold_amount;
    private String icon;
    private String title;

    public String getCategory() {
        return category;
    }

    public String getGold_amount() {
        return gold_amount;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGold_amount(String gold_amount) {
        this.gold_amount = gold_amount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
