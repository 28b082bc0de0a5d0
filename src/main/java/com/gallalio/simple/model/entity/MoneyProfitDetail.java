/*
 * Records one money transaction entry: amount and converted amount, fee, rate, recharge
 * description, remark, status, a trano value, and create and update times. The class only stores
 * these strings.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class MoneyProfitDetail implements Serializable{

    /**
     * The amounts, fee and rate are all Strings, and nothing here links converted_amount to amount
     * and rate. Each value is returned exactly as it was set, so any arithmetic must parse them
     * first.
     */
    private String amount;
    private String converted_amount;
    private String create_time;
    private String fee;
    private String rate;
    private String recharge_description;
    private String remark;
    /**
     * status is free text here; this class enforces no set of allowed values.
     */
    private String status;
    private String trano;
    private String update_time;

    public String getAmount() {
        return amount;
    }

    public String getConverted_amount() {
        return converted_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFee() {
        return fee;
    }

    public String getRate() {
        return rate;
    }

    public String getRecharge_description() {
        return recharge_description;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getTrano() {
        return trano;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setConverted_amount(String converted_amount) {
        this.converted_amount = converted_amount;
    }

    /**
     * create_time and update_time are set independently, and this class does not check that one
     * comes before the other.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRecharge_description(String recharge_description) {
        this.recharge_description = recharge_description;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrano(String trano) {
        this.trano = trano;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
