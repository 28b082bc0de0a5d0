/*
 * Describes one entry of the monthly ranking: the user's profile and flags alongside streak, hit
 * rate, sales count and total popularity, all as strings. It shares its profile fields with
 * MasterInfo but adds id, sale_of_num and total_popularity, and it has no rank icon or title text.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class MonthlyRankData implements Serializable{

    private String authentication;
    private String headurl;
    /**
     * id and user_id are separate fields, and setting one leaves the other untouched, so code must
     * pick the identifier it needs.
     */
    private String id;
    private String is_master_has_detail;
    private String is_subscribed;
    private String level_config_id_name;
    private String lian_hong;
    private String nickname;
    private String red_order_rate;
    /**
     * sale_of_num and total_popularity are strings, so sorting the ranking by them as text puts
     * "9" after "10"; parse them to numbers before ordering.
     */
    private String sale_of_num;
    private String total_popularity;
    private String user_id;

    public String getAuthentication() {
        return authentication;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getId() {
        return id;
    }

    public String getIs_master_has_detail() {
        return is_master_has_detail;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    /**
     * Streak and hit rate arrive here as text too; this class does no parsing or range check, so a
     * non-numeric value passes through unchanged.
     */
    public String getLian_hong() {
        return lian_hong;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    public String getSale_of_num() {
        return sale_of_num;
    }

    public String getTotal_popularity() {
        return total_popularity;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_master_has_detail(String is_master_has_detail) {
        this.is_master_has_detail = is_master_has_detail;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    public void setSale_of_num(String sale_of_num) {
        this.sale_of_num = sale_of_num;
    }

    public void setTotal_popularity(String total_popularity) {
        this.total_popularity = total_popularity;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
