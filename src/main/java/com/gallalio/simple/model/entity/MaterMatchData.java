/*
 * Combines one match's header data with the experts' plans offered for it. The header data covers
 * both teams' names and logo URLs, the league, time, type and event status. The header values are
 * strings stored as given, and plans is the only nested object.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * T：赛事详情-大神方案
 */
public class MaterMatchData implements Serializable{

    private String away_logo_url;
    private String away_team_name;
    private String event_status;
    private String home_logo_url;
    private String home_team_name;
    private String league_name;
    /**
     * match_id and match_time are strings, so any lookup or time ordering has to parse them or
     * compare them as text.
     */
    private String match_id;
    private String match_time;
    private String match_type;
    /**
     * plans is a PSimPageInfo typed with RedFormPlans rather than a bare list, so plan entries are
     * reached through that wrapper; it is null until setPlans runs.
     */
    private PSimPageInfo<RedFormPlans> plans;

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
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

    public String getLeague_name() {
        return league_name;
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

    /**
     * Returns the stored wrapper object itself, so changes made through it also show up in this
     * instance.
     */
    public PSimPageInfo<RedFormPlans> getPlans() {
        return plans;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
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

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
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

    public void setPlans(PSimPageInfo<RedFormPlans> plans) {
        this.plans = plans;
    }
}
