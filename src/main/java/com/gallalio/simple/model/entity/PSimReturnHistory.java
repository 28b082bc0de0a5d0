/*
 * Serializable entry in a gold, gift or vote transaction history, mapped from JSON by Gson, with
 * several snake_case keys renamed to camelCase fields. Getters and setters read and write the
 * fields directly with no conversion.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：充值记录
 */
public class PSimReturnHistory implements Serializable {
    private int amount;// 购买金币
    private String avatar;// 头像地址
    private String category;// gold、gift、vote
    /**
     * The annotation string is the JSON key, so the Java field name can change freely but the
     * string must match the incoming key.
     */
    @SerializedName("create_time")
    private String createTime;// 创建时间
    @SerializedName("gold_amount")
    private int goldAmount;// 获得金币
    private String icon;
    /**
     * Record id, separate from lmoId and uid; all three are ints that stay 0 when absent.
     */
    private int id;
    @SerializedName("lmo_id")
    private int lmoId;// 发红包lmo_id
    @SerializedName("nick_name")
    private String nickName;// 用户昵称
    @SerializedName("order_time")
    private String orderTime;// 购买时间
    private String title;// 标题
    /**
     * Direction is a free string that the class does not apply to amount or goldAmount, so sign
     * handling is up to callers.
     */
    private String type;// 收支，收入或支出
    private int uid;// 红包发包者id

    public int getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getLmoId() {
        return lmoId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLmoId(int lmoId) {
        this.lmoId = lmoId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
