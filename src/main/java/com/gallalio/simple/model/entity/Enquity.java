/*
 * Benefit or coupon record held as strings. Only getType converts, parsing the stored text to an
 * int on every call, so callers compare type as a number and every other field as text.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.tools.PSimUtils;

import java.io.Serializable;

/**
 * 权益/优惠券；type 1000 是本地加的红单解锁券
 */
public class Enquity implements Serializable {

    private String id;
    private String type;
    private String name;
    private String coupon_name;
    private String duration;
    /**
     * valid_until and duration are returned exactly as stored; no date handling is done here.
     */
    private String valid_until;
    private String source;
    /**
     * 1:已使用 2:未使用 3:已过期
     */
    private String status;
    private String badge;
    /**
     * Kept as text with its own setter; nothing here parses or checks it.
     */
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Kept as the text the backend or the coupon message gives; unparsable text reads 0.
     */
    public int getType() {
        // Nothing is cached, so a change made with setType shows on the next call.
        return PSimUtils.parseInt(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getDuration() {
        return duration;
    }

    public String getValid_until() {
        return valid_until;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getBadge() {
        return badge;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
