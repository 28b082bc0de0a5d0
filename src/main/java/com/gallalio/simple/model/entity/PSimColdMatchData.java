/*
 * Holds one match row: team names and logos, time, tournament, normal-time scores, counts and
 * status strings, plus an OddsInfo holding three current values. Every value, including numbers
 * and flags, is stored as a String, so callers parse or compare the text themselves. There are
 * only getters and setters; no field is checked or derived here.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimColdMatchData implements Serializable {
   /**
    * The match id is text, so ids are compared as strings, not as numbers.
    */
   private String match_id;

   private String away_logo_url;

   private String away_team_name;



   private String home_logo_url;

   private String home_team_name;


   /**
    * Kept in whatever text format is supplied; no date parsing happens in this class.
    */
   private String match_time;

   private String tournament_name;

   /**
    * A count held as text; a value such as "3" must be parsed before any arithmetic.
    */
   private String cold_num;

   private String cold_status;

   private String  report_num;


    /**
     * A text flag like the other status fields; nothing here converts it to a boolean.
     */
    private String is_not_start;//是否未开赛


    /**
     * Null until set, so code reading the odds has to check it before calling its getters.
     */
    private OddsInfo odds_info;

    private String code_score_status;

    public String getCode_score_status() {
        return code_score_status;
    }

    public void setCode_score_status(String code_score_status) {
        this.code_score_status = code_score_status;
    }

    public OddsInfo getOdds_info() {
        return odds_info;
    }

    public void setOdds_info(OddsInfo odds_info) {
        this.odds_info = odds_info;
    }

    /**
     * These accessors come before the fields they use, which Java allows because a method body may
     * refer to a field declared later in the class.
     */
    public String getAway_team_normal_time_score() {
        return away_team_normal_time_score;
    }

    public void setAway_team_normal_time_score(String away_team_normal_time_score) {
        this.away_team_normal_time_score = away_team_normal_time_score;
    }

    public String getHome_team_normal_time_score() {
        return home_team_normal_time_score;
    }

    public void setHome_team_normal_time_score(String home_team_normal_time_score) {
        this.home_team_normal_time_score = home_team_normal_time_score;
    }

    /**
     * Both normal-time scores are text; a 2-1 result is held as "2" here for the away side and "1"
     * for the home side, or the reverse, exactly as set.
     */
    private String away_team_normal_time_score;

    private String home_team_normal_time_score;


    public String getIs_not_start() {
        return is_not_start;
    }

    public void setIs_not_start(String is_not_start) {
        this.is_not_start = is_not_start;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getAway_logo_url() {
        return away_logo_url;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public String getHome_logo_url() {
        return home_logo_url;
    }

    public void setHome_logo_url(String home_logo_url) {
        this.home_logo_url = home_logo_url;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public String getCold_num() {
        return cold_num;
    }

    public void setCold_num(String cold_num) {
        this.cold_num = cold_num;
    }

    public String getCold_status() {
        return cold_status;
    }

    public void setCold_status(String cold_status) {
        this.cold_status = cold_status;
    }

    public String getReport_num() {
        return report_num;
    }

    public void setReport_num(String report_num) {
        this.report_num = report_num;
    }

    /**
     * A static nested class, so it needs no enclosing match object. Its left, middle and right
     * values are three current strings, stored without parsing.
     */
    public static class OddsInfo implements Serializable {

        private String current_left;
        private String current_middle;
        private String current_right;

        public String getCurrent_left() {
            return current_left;
        }

        public void setCurrent_left(String current_left) {
            this.current_left = current_left;
        }

        public String getCurrent_middle() {
            return current_middle;
        }

        public void setCurrent_middle(String current_middle) {
            this.current_middle = current_middle;
        }

        public String getCurrent_right() {
            return current_right;
        }

        public void setCurrent_right(String current_right) {
            this.current_right = current_right;
        }
    }
}
