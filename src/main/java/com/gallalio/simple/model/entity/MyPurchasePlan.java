/*
 * Describes one plan a user bought, covering three things: the match (teams, logos, league, time,
 * type, event status), the seller's profile and record, and the plan itself (title, content,
 * price, purchase flag, results and slip items). Every value is stored as set, and the class
 * neither validates nor derives any field.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyPurchasePlan implements Serializable{

    /**
     * The profile fields match MasterInfo's, but here they are named head_url and nick_name
     * instead of headurl and nickname, so code copying between the two classes must map those
     * names by hand.
     */
    private String authentication;
    private String away_logo_url;
    private String away_team_name;
    /**
     * competition_results_list is a list of strings held by reference, so the getter and setter
     * share the same list object with the caller.
     */
    private List<String> competition_results_list;
    private String content;
    private String create_time;
    private String event_status;
    /**
     * Unlike MasterInfo, this field is literally named fire_icon, so the field name and the
     * accessor name agree in this class.
     */
    private String fire_icon;
    private String head_url;
    private String hit_rate_str;
    private String home_logo_url;
    private String home_team_name;
    /**
     * id and plan_id are held separately and never copied into each other, so a lookup must use
     * whichever one its caller expects.
     */
    private String id;
    private String is_master_has_detail;
    /**
     * is_purchased is a string flag, so tests compare text rather than a boolean, and null means
     * it was never set.
     */
    private String is_purchased;
    private String league_name;
    private String level_config_id_name;
    private String lian_hong;
    /**
     * match_time and create_time are plain strings with no format enforced here, so ordering
     * purchases by time needs parsing.
     */
    private String match_time;
    private String match_type;
    private String nick_name;
    private String plan_id;
    /**
     * price is text, so totals or comparisons need parsing first; a blank or non-numeric price is
     * stored without complaint.
     */
    private String price;
    private String red_order_rate;
    /**
     * slip_items_list holds elements of the nested type PushOrder.BeItems, so the shape of each
     * item is defined by PushOrder.
     */
    private List<PushOrder.BeItems> slip_items_list;
    /**
     * status is kept apart from event_status, and this class does not relate the two.
     */
    private String status;
    private String title;
    private String user_id;

    public String getAuthentication() {
        return authentication;
    }

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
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

    public String getEvent_status() {
        return event_status;
    }

    public String getFire_icon() {
        return fire_icon;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getHit_rate_str() {
        return hit_rate_str;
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

    public String getLeague_name() {
        return league_name;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getLian_hong() {
        return lian_hong;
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

    public String getPlan_id() {
        return plan_id;
    }

    public String getPrice() {
        return price;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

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

    public void setCompetition_results_list(List<String> competition_results_list) {
        this.competition_results_list = competition_results_list;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setFire_icon(String fire_icon) {
        this.fire_icon = fire_icon;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setHit_rate_str(String hit_rate_str) {
        this.hit_rate_str = hit_rate_str;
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

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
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

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    /**
     * Stores the caller's list as it is. After a null argument the plan has no slip items, which
     * readers of getSlip_items_list must handle.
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
