/*
 * Pairs a match id with a sport id, both stored and returned as plain strings without parsing, so
 * any text, null included, passes through unchanged.
 */
package com.gallalio.common.model;

import java.io.Serializable;

public class PSimMatchInfo implements Serializable {
    private String match_id;
    private String sport_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }
}
