/*
 * Holds one push-order plan as a set of string fields plus a two-level slip structure:
 * slip_items_list contains BeItems, and each BeItems contains BeItemDetail entries. Every scalar
 * field, including prices, times and 0/1 flags, is a String that the getters hand back untouched,
 * with no parsing, validation or defaults, so any unset field reads as null. RedFormPlanDetail and
 * RedFormPlans reuse the nested BeItems type, so changing it changes all three classes. PushOrder
 * and both nested types implement Serializable, so a whole plan and its slips can pass through
 * Java serialization together.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点公示 推单方案
 */
public class PushOrder implements Serializable{
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding,
     * removing or retyping any field here makes previously serialized copies unreadable.
     */
    private String authentication;
    private String away_logo_url;
    private String away_team_name;
    private String competition_results;
    private String create_time;
    private String event_status;
    private String home_logo_url;
    private String home_team_name;
    private String id;
    private String league_name;
    private String lian_hong;
    private String match_id;
    /**
     * Raw text; no date format is checked or converted here, so any format is set by whoever fills
     * the object.
     */
    private String match_time;
    private String match_type;
    private String nick_name;
    private String plan_id;
    /**
     * Kept as text, so callers that compute with the price must parse it themselves and handle
     * null or non-numeric values.
     */
    private String price;
    private String purchased_time;
    private String red_order_rate;
    private String title;
    private String level_config_id_name;
    private String is_master_has_detail;//大神是否已认证(0-否,1-是)
    private String is_purchased;//是否已经购买过(0-否,1-是)
    private String buy_time;
    /**
     * Outer level of the slip structure, with each BeItems holding its own inner list. For
     * serialization to succeed end to end, the list object assigned here must itself be
     * serializable; ArrayList is, for example.
     */
    private List<BeItems> slip_items_list;


    public String getAuthentication() {
        return authentication;
    }

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public String getCompetition_results() {
        return competition_results;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEvent_status() {
        return event_status;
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

    public String getPlan_id() {
        return plan_id;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchased_time() {
        return purchased_time;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public List<BeItems> getSlip_items_list() {
        return slip_items_list;
    }

    public String getTitle() {
        return title;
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

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public void setCompetition_results(String competition_results) {
        this.competition_results = competition_results;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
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

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchased_time(String purchased_time) {
        this.purchased_time = purchased_time;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show up here
     * too.
     */
    public void setSlip_items_list(List<BeItems> slip_items_list) {
        this.slip_items_list = slip_items_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Pairs the string one with a list of BeItemDetail entries. It is static, so it can be created
     * and serialized without any PushOrder instance, which lets the other plan classes hold lists
     * of it directly.
     */
    public static class BeItems implements Serializable{
        private String one;
        private List<BeItemDetail> slipItemsList;

        public String getOne() {
            return one;
        }

        public List<BeItemDetail> getSlipItemsList() {
            return slipItemsList;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public void setSlipItemsList(List<BeItemDetail> slipItemsList) {
            this.slipItemsList = slipItemsList;
        }
    }

    /**
     * Innermost slip entry with three text fields. odds is a String, so numeric comparison or
     * arithmetic first needs a parse such as Double.parseDouble, which must also handle null.
     */
    public static class BeItemDetail implements Serializable{
        private String name;
        private String odds;
        private String recommendOf;

        public String getName() {
            return name;
        }

        public String getOdds() {
            return odds;
        }

        public String getRecommendOf() {
            return recommendOf;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public void setRecommendOf(String recommendOf) {
            this.recommendOf = recommendOf;
        }
    }
}
