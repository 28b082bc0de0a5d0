/*
 * Stores one ranking entry as six Strings whose names already match snake_case keys, so a
 * name-based JSON mapper needs no rename annotations; the class has only getters and setters.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimEventRankBean implements Serializable {

    private String event_id;
    private String logo;
    /**
     * position is a String, so sorting entries by it compares text rather than numbers unless the
     * caller parses it; for example "10" sorts before "9".
     */
    private String position;
    private String sport_id;
    private String team_name;
    private String type_text;

    public String getEvent_id() {
        return event_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPosition() {
        return position;
    }

    public String getSport_id() {
        return sport_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getType_text() {
        return type_text;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }
}
