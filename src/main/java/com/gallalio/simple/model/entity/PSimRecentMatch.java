/*
 * Serializable summary of one match, holding its id, sport id, time string, the event it belongs
 * to and the two teams, each a PSimTeamInfo.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 功能：最近赛事
 */
public class PSimRecentMatch implements Serializable {
    /**
     * Home and away share one type, so swapping setAwayteam and setHometeam compiles silently;
     * only the setter name tells the sides apart.
     */
    private PSimTeamInfo awayteam;
    private PSimTeamInfo hometeam;
    private String id;
    private PSimMatchevent matchevent;
    private String sport_id;
    /**
     * Time is a raw string, and no parsing or time zone handling happens here.
     */
    private String time;

    public PSimTeamInfo getAwayteam() {
        return awayteam;
    }

    public PSimTeamInfo getHometeam() {
        return hometeam;
    }

    public String getId() {
        return id;
    }

    public PSimMatchevent getMatchevent() {
        return matchevent;
    }

    public String getSport_id() {
        return sport_id;
    }

    public String getTime() {
        return time;
    }

    public void setAwayteam(PSimTeamInfo awayteam) {
        this.awayteam = awayteam;
    }

    public void setHometeam(PSimTeamInfo hometeam) {
        this.hometeam = hometeam;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchevent(PSimMatchevent matchevent) {
        this.matchevent = matchevent;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
