/*
 * Carries one draw-history record, with Gson @SerializedName annotations mapping snake_case JSON
 * keys onto camelCase fields; the class only stores values and has nothing beyond accessors.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PSimDrawHistory implements Serializable {

    /**
     * amount and goldAmount are Strings, so any sum or comparison needs parsing by the caller.
     */
    private String amount;
    private String avatar;
    private String category;
    /**
     * Without these annotations Gson would look for keys spelled like the Java field names, and
     * createTime, goldAmount, lmoId, nickName and senderFromText would stay at their defaults.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("gold_amount")
    private String goldAmount;
    private String icon;
    /**
     * avatar, id, type and uid have no accessors in this class, but Gson can still fill them
     * because it writes fields directly.
     */
    private int id;
    /**
     * As an int, lmoId reads 0 when the key is absent, so a missing value cannot be told apart
     * from a sent 0.
     */
    @SerializedName("lmo_id")
    private int lmoId;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("sender_from_text")
    private String senderFromText;
    private String title;
    private String type;
    private int uid;

    public String getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoldAmount() {
        return goldAmount;
    }

    public String getIcon() {
        return icon;
    }

    public int getLmoId() {
        return lmoId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSenderFromText() {
        return senderFromText;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldAmount(String goldAmount) {
        this.goldAmount = goldAmount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLmoId(int lmoId) {
        this.lmoId = lmoId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSenderFromText(String senderFromText) {
        this.senderFromText = senderFromText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
