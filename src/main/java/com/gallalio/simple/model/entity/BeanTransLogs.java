/*
 * Serializable holder for five string fields (change_amount, created_at, id, remark and
 * trade_result) with plain getters and setters and no logic.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class BeanTransLogs implements Serializable {
    /**
     * Stored as text, so any sum needs the caller to parse it; this class checks neither its sign
     * nor its format.
     */
    private String change_amount;
    /**
     * Kept as raw text and never parsed or compared here.
     */
    private String created_at;
    private String id;
    private String remark;
    private String trade_result;

    public String getChange_amount() {
        return change_amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getTrade_result() {
        return trade_result;
    }

    public void setChange_amount(String change_amount) {
        this.change_amount = change_amount;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTrade_result(String trade_result) {
        this.trade_result = trade_result;
    }
}
