package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 红包领取记录；category 为 gold 或 gift
 */
public class PSimRedPacketRecord implements Serializable {

    private String nick_name;
    private String category;
    private String gold_amount;
    private String icon;

    public String getNick_name() {
        return nick_name;
    }

    public String getCategory() {
        return category;
    }

    public String getGold_amount() {
        return gold_amount;
    }

    public String getIcon() {
        return icon;
    }
}
