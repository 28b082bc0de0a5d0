/*
 * Read-only record of a balance change or top-up. Every field, amount and create_time included, is
 * handed back as the string received, so callers parse, format and compare them.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 余额明细/充值记录
 */
public class MoneyProfit implements Serializable {

    /**
     * "0" 支出，"1" 收入
     */
    private String type;
    private String amount;
    private String content;
    private String create_time;
    private String status;
    /**
     * 充值订单号
     */
    private String resid;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getResid() {
        return resid;
    }
}
