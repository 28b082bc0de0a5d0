/*
 * Carries a match ID and a sport ID as plain strings; the getters return them unchanged, so either
 * may be null until set.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * 赛事信息
 */
public class PSimRorace implements Serializable {
    private String match_id; // 赛事ID
    private String sport_id; // 运动ID

    public String getMatch_id() {
        return match_id;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }
}
