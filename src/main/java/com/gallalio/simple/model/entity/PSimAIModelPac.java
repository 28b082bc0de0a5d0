/*
 * Holds one subscription package's details as strings: validity text, original and discounted
 * price, discount rate, id, name and type.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 定义 PSimAIModelPac.java 这个类，表示 ai 主页模块下面的盈利模型套餐的模型
 */
public class PSimAIModelPac implements Serializable {

    // 定义 days_txt 字段，表示套餐有效期
    private String days_txt;
    // 定义 discount_price，表示套餐的实际优惠价
    private String discount_price;
    // 定义 discount_rate，表示打折率数
    private String discount_rate;
    // 定义 id，表示套餐 id
    private String id;
    // 定义 name 字段，表示套餐的名字
    private String name;
    // 定义 original_price 字段，表示套餐的原价
    private String original_price;
    // 定义 type 字段，表示套餐类型
    private String type;

    /**
     * days_txt is kept as text, and this class does no day arithmetic with it.
     */
    public String getDays_txt() {
        return days_txt;
    }

    /**
     * discount_price is stored as given and never derived from original_price and discount_rate,
     * so the three values can disagree unless whatever sets them keeps them in step.
     */
    public String getDiscount_price() {
        return discount_price;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_price() {
        return original_price;
    }

    /**
     * type is a free string, and no set of allowed package types is checked here.
     */
    public String getType() {
        return type;
    }

    public void setDays_txt(String days_txt) {
        this.days_txt = days_txt;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setType(String type) {
        this.type = type;
    }
}
