/*
 * Holds the full detail of one plan: the match, the author's profile fields, purchase and
 * subscription state, text content and the slip structure. Every scalar is a String and every
 * method is a direct field read or write, so nothing is parsed, checked or defaulted and unset
 * fields stay null. The results exist both as the single string competition_results and as
 * competition_results_list, and the class keeps the two independent. The slip items reuse
 * PushOrder.BeItems, so a slip list from a PushOrder can be assigned here without conversion.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点公示方案详情
 */
public class RedFormPlanDetail implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the fields; changing them
     * invalidates previously serialized copies.
     */
    private String authentication;
    private String away_logo_url;
    private String away_team_name;
    /**
     * Single-string form of the results. Setting it does not update competition_results_list, and
     * the reverse also holds, so writers that need both must set both.
     */
    private String competition_results;
    /**
     * content and push_order_content are separate text fields; nothing here fills one from the
     * other.
     */
    private String content;
    private String create_time;
    /**
     * Text only; any numeric use needs a parse by the caller, and null or a non-numeric value must
     * be handled there.
     */
    private String distance_time_long;
    private String event_status;
    private String fire_icon;
    private String follow;
    private String head_url;
    private String home_logo_url;
    private String home_team_name;
    private String id;
    private String is_master_has_detail;//大神是否已认证(0-否,1-是)
    private String is_purchased;//是否已经购买过(0-否,1-是)
    private String is_subscribed;//是否订阅过（0-否，1-是）
    private String league_name;
    private String level_config_id_name;
    private String lian_hong;
    private String match_id;
    private String match_time;
    private String match_type;
    private String nick_name;
    /**
     * Text rather than a number; parse it before doing arithmetic and expect null when it was
     * never set.
     */
    private String price;
    private String push_order_content;
    private String red_order_rate;
    /**
     * A count held as text, so callers must parse it and cope with null before doing arithmetic.
     */
    private String sale_num;
    private String score;
    private String status;
    private String title;
    private String user_id;
    /**
     * Separate from competition_results; this list is stored by reference and returned as is.
     */
    private List<String> competition_results_list;
    /**
     * Typed with PushOrder.BeItems, so it shares the nested BeItems and BeItemDetail structure. A
     * list taken from PushOrder.getSlip_items_list can be passed straight to setSlip_items_list,
     * and both objects then share the same list instance.
     */
    private List<PushOrder.BeItems> slip_items_list;

    public String getAuthentication() {
        return authentication;
    }

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getCompetition_results() {
        return competition_results;
    }

    public List<String> getCompetition_results_list() {
        return competition_results_list;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDistance_time_long() {
        return distance_time_long;
    }

    public String getEvent_status() {
        return event_status;
    }

    public String getFire_icon() {
        return fire_icon;
    }

    public String getFollow() {
        return follow;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getHome_logo_url() {
        return home_logo_url;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getId() {
        return id;
    }

    public String getIs_master_has_detail() {
        return is_master_has_detail;
    }

    public String getIs_purchased() {
        return is_purchased;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getLian_hong() {
        return lian_hong;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPush_order_content() {
        return push_order_content;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getScore() {
        return score;
    }

    /**
     * Returns the stored list itself; any change made through it is seen by every object holding
     * the same reference.
     */
    public List<PushOrder.BeItems> getSlip_items_list() {
        return slip_items_list;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public void setCompetition_results(String competition_results) {
        this.competition_results = competition_results;
    }

    /**
     * Has no link to setCompetition_results: calling one setter leaves the other field unchanged.
     */
    public void setCompetition_results_list(List<String> competition_results_list) {
        this.competition_results_list = competition_results_list;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDistance_time_long(String distance_time_long) {
        this.distance_time_long = distance_time_long;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setFire_icon(String fire_icon) {
        this.fire_icon = fire_icon;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setHome_logo_url(String home_logo_url) {
        this.home_logo_url = home_logo_url;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_master_has_detail(String is_master_has_detail) {
        this.is_master_has_detail = is_master_has_detail;
    }

    public void setIs_purchased(String is_purchased) {
        this.is_purchased = is_purchased;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPush_order_content(String push_order_content) {
        this.push_order_content = push_order_content;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Stores the reference without copying, so a list shared with a PushOrder or a RedFormPlans
     * stays shared.
     */
    public void setSlip_items_list(List<PushOrder.BeItems> slip_items_list) {
        this.slip_items_list = slip_items_list;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
