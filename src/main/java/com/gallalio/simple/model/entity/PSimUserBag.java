/*
 * Links a PSimChatGiftBean to an amount, an int id and an int uid. The ints default to 0, and gift
 * stays null until it is set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimUserBag implements Serializable {

    private int amount;
    /**
     * When gift is non-null, PSimChatGiftBean must be serializable for Java serialization of the
     * bag to succeed.
     */
    private PSimChatGiftBean gift;
    private int id;
    private int uid;

    public int getAmount() {
        return amount;
    }

    public PSimChatGiftBean getGift() {
        return gift;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGift(PSimChatGiftBean gift) {
        this.gift = gift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
