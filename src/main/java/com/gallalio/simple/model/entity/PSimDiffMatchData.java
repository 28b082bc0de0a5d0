/*
 * Holds one match row: team names and logos, half-time and normal-time scores for both sides,
 * time, tournament, a report count, a not-started flag and a PredictInfo with three prediction
 * status strings. Everything is stored as text and exposed only through getters and setters, with
 * no parsing or checks. PSimDiffMatchTitle groups lists of these rows under a date and a title.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimDiffMatchData implements Serializable {
   private String match_id;

   private String away_logo_url;

   private String away_team_name;

    /**
     * Normal-time and half-time scores are separate strings for each team. A 2-1 result that stood
     * at 1-0 at half time takes four fields: "2" and "1" for normal time, "1" and "0" for half
     * time.
     */
    private String away_team_normal_time_score;

   private String away_team_half_time_score;

   private String home_logo_url;

   private String home_team_name;

    private String home_team_normal_time_score;

   private String home_team_half_time_score;

   /**
    * Kept as text; no date parsing happens in this class.
    */
   private String match_time;

   private String tournament_name;

   /**
    * A count kept as text, so it must be parsed before being compared numerically.
    */
   private String  report_num;

    /**
     * Null unless set; its three status strings are reached through the nested getters.
     */
    private PredictInfo predict_info;

    /**
     * A string flag, not a boolean, so callers compare the text themselves.
     */
    private String is_not_start;//是否未开赛




    public PredictInfo getPredict_info() {
        return predict_info;
    }

    public void setPredict_info(PredictInfo predict_info) {
        this.predict_info = predict_info;
    }

    public String getHome_team_half_time_score() {
        return home_team_half_time_score;
    }

    public void setHome_team_half_time_score(String home_team_half_time_score) {
        this.home_team_half_time_score = home_team_half_time_score;
    }

    public String getHome_team_normal_time_score() {
        return home_team_normal_time_score;
    }

    public void setHome_team_normal_time_score(String home_team_normal_time_score) {
        this.home_team_normal_time_score = home_team_normal_time_score;
    }

    public String getAway_team_half_time_score() {
        return away_team_half_time_score;
    }

    public void setAway_team_half_time_score(String away_team_half_time_score) {
        this.away_team_half_time_score = away_team_half_time_score;
    }

    public String getAway_team_normal_time_score() {
        return away_team_normal_time_score;
    }

    public void setAway_team_normal_time_score(String away_team_normal_time_score) {
        this.away_team_normal_time_score = away_team_normal_time_score;
    }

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

    public String getReport_num() {
        return report_num;
    }

    public void setReport_num(String report_num) {
        this.report_num = report_num;
    }

    /**
     * A static nested class, so instances need no outer match object; each of its three status
     * strings is null when absent.
     */
    public static class PredictInfo implements Serializable {

        private String conner_predict_status;

        private String tl_predict_status;

        private String wdl_predict_status;

        public String getConner_predict_status() {
            return conner_predict_status;
        }

        public void setConner_predict_status(String conner_predict_status) {
            this.conner_predict_status = conner_predict_status;
        }

        public String getTl_predict_status() {
            return tl_predict_status;
        }

        public void setTl_predict_status(String tl_predict_status) {
            this.tl_predict_status = tl_predict_status;
        }

        public String getWdl_predict_status() {
            return wdl_predict_status;
        }

        public void setWdl_predict_status(String wdl_predict_status) {
            this.wdl_predict_status = wdl_predict_status;
        }
    }
}
