/*
 * Carries one match entry as string fields plus the list_head_url string list, all read and
 * written through plain getters and setters. No field is parsed or defaulted, so times and counts
 * stay text and unset values read as null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点公示-热门赛事
 */
public class RedFormMatch implements Serializable {
    /**
     * Without a declared serialVersionUID, any change to the field set breaks reading instances
     * serialized earlier.
     */
    private String id;
    private String away_logo_url;
    private String away_team_name;
    private String home_logo_url;
    private String home_team_name;
    private String league_name;
    private String match_id;
    private String match_time;
    private String match_type;
    /**
     * Nothing here ties this count to list_head_url; the class never checks that the number
     * matches that list's size.
     */
    private String push_orders_num;//推荐单数量

    private List<String> list_head_url;//推荐的大神头像列表


    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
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

    public String getLeague_name() {
        return league_name;
    }

    /**
     * Returns the live list, so edits through it alter this object; it yields null until
     * setList_head_url has been called.
     */
    public List<String> getList_head_url() {
        return list_head_url;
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

    public String getPush_orders_num() {
        return push_orders_num;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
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

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setList_head_url(List<String> list_head_url) {
        this.list_head_url = list_head_url;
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

    public void setPush_orders_num(String push_orders_num) {
        this.push_orders_num = push_orders_num;
    }
}
