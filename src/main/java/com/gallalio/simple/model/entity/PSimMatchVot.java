/*
 * Holds each team of a match with its vote count, the counts kept as String, so callers parse them
 * themselves and an unset count reads as null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimMatchVot implements Serializable {
    private PSimTeamInfo awayteam;
    private String awayteam_vote;
    private PSimTeamInfo hometeam;
    private String hometeam_vote;

    /**
     * The accessors are named getAway_team and setAway_team while the field is awayteam, so the
     * bean property and field names differ; the home pair follows the same pattern.
     */
    public PSimTeamInfo getAway_team() {
        return awayteam;
    }

    public void setAway_team(PSimTeamInfo awayteam) {
        this.awayteam = awayteam;
    }

    public String getAwayteam_vote() {
        return awayteam_vote;
    }

    public void setAwayteam_vote(String awayteam_vote) {
        this.awayteam_vote = awayteam_vote;
    }

    public PSimTeamInfo getHome_team() {
        return hometeam;
    }

    public void setHome_team(PSimTeamInfo hometeam) {
        this.hometeam = hometeam;
    }

    public String getHometeam_vote() {
        return hometeam_vote;
    }

    public void setHometeam_vote(String hometeam_vote) {
        this.hometeam_vote = hometeam_vote;
    }
}
