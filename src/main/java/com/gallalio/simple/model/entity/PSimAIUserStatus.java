package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 定义 PSimAIUserStatus.java 类，通过 API 获取是否购买和结束时间的数据，用来判断用户是否订阅了模型套餐
 */
public class PSimAIUserStatus implements Serializable {

    // 定义 end_date 字段，表示 AI 模型套餐的结束时间
    private String end_date;
    // 定义 is_subscribed 字段，表示用户是否订阅 AI 模型套餐
    private boolean is_subscribed;

    public String getEnd_date() {
        return end_date;
    }

    public boolean getIs_subscribed() {
        return is_subscribed;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }
}
