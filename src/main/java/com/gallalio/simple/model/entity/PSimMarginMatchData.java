/*
 * Holds one match record for the margin view: home and away team names, logos, full-time and
 * half-time scores, plus the match id, time, round, tournament name, star, status and hit_status.
 * Every field is a String with one getter and one setter, and none is parsed, so a missing value
 * is null rather than 0 or an empty string. Callers that compare scores or sort by match_time must
 * parse the text themselves and guard against null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimMarginMatchData implements Serializable {

    /**
     * Away and home fields form matching pairs of logo, name, score and half-time score, so a
     * field added to one side needs its twin on the other side to keep them in step.
     */
    private String away_logo_url;
    private String away_team_half_time_score;
    private String away_team_name;
    /**
     * Scores are text, so a plain string comparison puts "10" before "9"; parse them with
     * Integer.parseInt before comparing and catch NumberFormatException for non-numeric text.
     */
    private String away_team_score;
    private String hit_status;
    private String home_logo_url;
    private String home_team_half_time_score;
    private String home_team_name;
    private String home_team_score;
    private String match_id;
    /**
     * match_time is kept exactly as received, and this class fixes no format for it.
     */
    private String match_time;
    private String round;
    /**
     * star, status and hit_status are stored as opaque Strings: this class gives them no meaning
     * and accepts any value.
     */
    private String star;
    private String status;
    private String tournament_name;

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_half_time_score() {
        return away_team_half_time_score;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getAway_team_score() {
        return away_team_score;
    }

    public String getHit_status() {
        return hit_status;
    }

    public String getHome_logo_url() {
        return home_logo_url;
    }

    public String getHome_team_half_time_score() {
        return home_team_half_time_score;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getHome_team_score() {
        return home_team_score;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getRound() {
        return round;
    }

    public String getStar() {
        return star;
    }

    public String getStatus() {
        return status;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    public void setAway_team_half_time_score(String away_team_half_time_score) {
        this.away_team_half_time_score = away_team_half_time_score;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public void setAway_team_score(String away_team_score) {
        this.away_team_score = away_team_score;
    }

    public void setHit_status(String hit_status) {
        this.hit_status = hit_status;
    }

    public void setHome_logo_url(String home_logo_url) {
        this.home_logo_url = home_logo_url;
    }

    public void setHome_team_half_time_score(String home_team_half_time_score) {
        this.home_team_half_time_score = home_team_half_time_score;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public void setHome_team_score(String home_team_score) {
        this.home_team_score = home_team_score;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }
}
