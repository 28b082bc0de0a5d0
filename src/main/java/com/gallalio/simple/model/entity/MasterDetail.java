/*
 * Serializable holder with twelve string fields and two string lists, each with a plain getter and
 * setter and no logic. Numeric-looking values such as fass_num, follow_num, profit_rate and
 * red_order_rate arrive as strings, so any math, sorting or formatting needs a parse by the
 * caller; as text, "9" sorts above "10".
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class MasterDetail implements Serializable {
    private String authentication;
    /**
     * The setter stores the given list reference and the getter returns that same reference
     * without copying, so changes made through either one show up in this object; the list is null
     * when never set.
     */
    private List<String> competition_results_list;
    private String fass_num;
    private String follow_num;
    private String headurl;
    /**
     * A raw string, not a boolean; deciding which values mean subscribed is left to callers.
     */
    private String is_subscribed;
    private String level_config_id_name;
    /**
     * lian_hong and max_lian_hong are independent strings, and no relation between them is checked
     * here.
     */
    private String lian_hong;
    private String max_lian_hong;
    private String nickname;
    /**
     * profit_rate and red_order_rate stay as text and must be parsed before any numeric
     * comparison.
     */
    private String profit_rate;
    private String red_order_rate;
    /**
     * Shares the same reference semantics as competition_results_list, and is likewise null until
     * set.
     */
    private List<String> title_config_id_list;
    private String user_id;

    public String getAuthentication() {
        return authentication;
    }

    public List<String> getCompetition_results_list() {
        return competition_results_list;
    }

    public String getFass_num() {
        return fass_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getLian_hong() {
        return lian_hong;
    }

    public String getMax_lian_hong() {
        return max_lian_hong;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    public List<String> getTitle_config_id_list() {
        return title_config_id_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setCompetition_results_list(List<String> competition_results_list) {
        this.competition_results_list = competition_results_list;
    }

    public void setFass_num(String fass_num) {
        this.fass_num = fass_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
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

    public void setMax_lian_hong(String max_lian_hong) {
        this.max_lian_hong = max_lian_hong;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    public void setTitle_config_id_list(List<String> title_config_id_list) {
        this.title_config_id_list = title_config_id_list;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
