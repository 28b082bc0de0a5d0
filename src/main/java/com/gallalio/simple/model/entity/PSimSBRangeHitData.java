/*
 * Holds one match row: both teams' names, logos and normal-time scores, plus match_id, match_time,
 * tournament_name, is_not_start and the two rec_score_highest values. It also holds a nested
 * PredictInfo with rec_score_hit, rec_vs_hit and rec_vs_hit_odds. Every value is kept as a String
 * with plain accessors and no conversion, so callers parse numbers themselves. Any value never set
 * stays null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
public class PSimSBRangeHitData implements Serializable {
    private String away_logo_url;
    private String away_team_name;
    private String away_team_normal_time_score;
    private String home_logo_url;
    private String home_team_name;
    /**
     * Scores are Strings, so a score of two arrives as "2" rather than 2, and a missing score
     * stays null rather than 0.
     */
    private String home_team_normal_time_score;
    /**
     * is_not_start is raw text with no boolean helper, so callers compare the string themselves.
     */
    private String is_not_start;
    private String match_id;
    private String match_time;
    /**
     * Stays null until setPredict_info runs, so a chained read such as
     * getPredict_info().getRec_vs_hit() needs a null check first.
     */
    private PredictInfo predict_info;
    /**
     * Both rec_score_highest values are text and must be parsed before any arithmetic or numeric
     * comparison.
     */
    private String rec_score_highest_num;
    private String rec_score_highest_rate;
    private String tournament_name;

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getAway_team_normal_time_score() {
        return away_team_normal_time_score;
    }

    public String getHome_logo_url() {
        return home_logo_url;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getHome_team_normal_time_score() {
        return home_team_normal_time_score;
    }

    public String getIs_not_start() {
        return is_not_start;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_time() {
        return match_time;
    }

    /**
     * Returns the stored PredictInfo instance itself, so changes made through it are seen by this
     * object too.
     */
    public PredictInfo getPredict_info() {
        return predict_info;
    }

    public String getRec_score_highest_num() {
        return rec_score_highest_num;
    }

    public String getRec_score_highest_rate() {
        return rec_score_highest_rate;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public void setAway_team_normal_time_score(String away_team_normal_time_score) {
        this.away_team_normal_time_score = away_team_normal_time_score;
    }

    public void setHome_logo_url(String home_logo_url) {
        this.home_logo_url = home_logo_url;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public void setHome_team_normal_time_score(String home_team_normal_time_score) {
        this.home_team_normal_time_score = home_team_normal_time_score;
    }

    public void setIs_not_start(String is_not_start) {
        this.is_not_start = is_not_start;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setPredict_info(PredictInfo predict_info) {
        this.predict_info = predict_info;
    }

    public void setRec_score_highest_num(String rec_score_highest_num) {
        this.rec_score_highest_num = rec_score_highest_num;
    }

    public void setRec_score_highest_rate(String rec_score_highest_rate) {
        this.rec_score_highest_rate = rec_score_highest_rate;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    /**
     * Static, so it can be created and deserialized without an enclosing PSimSBRangeHitData. It
     * implements Serializable itself because it is a field of the Serializable outer class.
     * Serializing the outer object with a non-null, non-serializable field would throw
     * NotSerializableException.
     */
    public static class PredictInfo implements Serializable{
        private String rec_score_hit;
        private String rec_vs_hit;
        private String rec_vs_hit_odds;

        public String getRec_score_hit() {
            return rec_score_hit;
        }

        public String getRec_vs_hit() {
            return rec_vs_hit;
        }

        public String getRec_vs_hit_odds() {
            return rec_vs_hit_odds;
        }

        public void setRec_score_hit(String rec_score_hit) {
            this.rec_score_hit = rec_score_hit;
        }

        public void setRec_vs_hit(String rec_vs_hit) {
            this.rec_vs_hit = rec_vs_hit;
        }

        public void setRec_vs_hit_odds(String rec_vs_hit_odds) {
            this.rec_vs_hit_odds = rec_vs_hit_odds;
        }
    }
}
