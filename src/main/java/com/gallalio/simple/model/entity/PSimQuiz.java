/*
 * Serializable record of one quiz tied to a match, holding home and away team names, logos and
 * scores, event and stage labels, timing, minimum gold, result, a status code and the user's
 * votes. Almost every field is a string passed through unchanged, so numbers such as scores,
 * min_gold and the timestamp must be parsed by callers. Status is the only int scalar.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：竞猜数据
 */
public class PSimQuiz implements Serializable {
    /**
     * The away fields mirror the home fields below one for one (logo, full name, score, short
     * name), so a change to one side usually needs the same change on the other.
     */
    private String away_logo;
    private String away_name_zh;
    /**
     * Scores are strings, and null or empty values pass through, so parse defensively before
     * comparing home and away.
     */
    private String away_score;
    private String away_short_name_zh;
    private String category;
    private String create_time;
    private String event_name_zh;
    private String event_short_name_zh;
    private String home_logo;
    private String home_name_zh;
    private String home_score;
    private String home_short_name_zh;
    private String id;
    private String match_id;
    private String match_result;
    /**
     * Held as a string with no unit or parsing applied here, so any time formatting belongs to the
     * caller.
     */
    private String match_timestamp;
    /**
     * Minimum gold is a string, so any numeric comparison needs a parse first.
     */
    private String min_gold;
    private String sport_id;
    private String stage_group;
    private String stage_round;
    /**
     * The only int scalar field, defaulting to 0 when never set; this class does not define its
     * meaning.
     */
    private int status;
    /**
     * Votes are nested directly in the quiz. PSimQuizBean carries a separate user_votes list
     * beside its quiz, and nothing here keeps the two in step.
     */
    private ArrayList<PSimVote> user_votes;

    public String getAway_logo() {
        return away_logo;
    }

    public String getAway_name_zh() {
        return away_name_zh;
    }

    public String getAway_score() {
        return away_score;
    }

    public String getAway_short_name_zh() {
        return away_short_name_zh;
    }

    public String getCategory() {
        return category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEvent_name_zh() {
        return event_name_zh;
    }

    public String getEvent_short_name_zh() {
        return event_short_name_zh;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public String getHome_name_zh() {
        return home_name_zh;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getHome_short_name_zh() {
        return home_short_name_zh;
    }

    public String getId() {
        return id;
    }

    public String getMatch_id() {
        return match_id;
    }

    /**
     * Returned as stored; the class does not derive it from the two scores.
     */
    public String getMatch_result() {
        return match_result;
    }

    public String getMatch_timestamp() {
        return match_timestamp;
    }

    public String getMin_gold() {
        return min_gold;
    }

    public String getSport_id() {
        return sport_id;
    }

    public String getStage_group() {
        return stage_group;
    }

    public String getStage_round() {
        return stage_round;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<PSimVote> getUser_votes() {
        return user_votes;
    }

    public void setAway_logo(String away_logo) {
        this.away_logo = away_logo;
    }

    public void setAway_name_zh(String away_name_zh) {
        this.away_name_zh = away_name_zh;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public void setAway_short_name_zh(String away_short_name_zh) {
        this.away_short_name_zh = away_short_name_zh;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEvent_name_zh(String event_name_zh) {
        this.event_name_zh = event_name_zh;
    }

    public void setEvent_short_name_zh(String event_short_name_zh) {
        this.event_short_name_zh = event_short_name_zh;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public void setHome_name_zh(String home_name_zh) {
        this.home_name_zh = home_name_zh;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public void setHome_short_name_zh(String home_short_name_zh) {
        this.home_short_name_zh = home_short_name_zh;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_result(String match_result) {
        this.match_result = match_result;
    }

    public void setMatch_timestamp(String match_timestamp) {
        this.match_timestamp = match_timestamp;
    }

    public void setMin_gold(String min_gold) {
        this.min_gold = min_gold;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public void setStage_group(String stage_group) {
        this.stage_group = stage_group;
    }

    public void setStage_round(String stage_round) {
        this.stage_round = stage_round;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getUser_votes.
     */
    public void setUser_votes(ArrayList<PSimVote> user_votes) {
        this.user_votes = user_votes;
    }

}
