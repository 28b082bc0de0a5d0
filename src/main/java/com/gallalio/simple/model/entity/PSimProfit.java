/*
 * Read-only record of one coin bill entry. It holds the direction (expense or income), the coin
 * amount, a description, the creation time and the bill category id, all as strings with getters
 * and no setters.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 金币账单
 */
public class PSimProfit implements Serializable {

    /**
     * "0" 支出，"1" 收入
     */
    private String type;
    private String coin_count;
    private String content;
    private String create_time;
    /**
     * 对应 PSimProfitConsumeType 的 id
     */
    private String consume_type;

    public String getType() {
        return type;
    }

    public String getCoin_count() {
        return coin_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getConsume_type() {
        return consume_type;
    }
}
