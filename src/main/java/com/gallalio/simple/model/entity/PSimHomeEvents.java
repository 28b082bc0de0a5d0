/*
 * Describes one home event entry and adds a single derived check, isPlayBackAction, on top of
 * plain accessors; the JSON key goto is mapped onto the field action.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PSimHomeEvents implements Serializable {

    /**
     * goto is a reserved word in Java, so no field can carry that name, and Gson needs this
     * annotation to fill the field from that key.
     */
    @SerializedName("goto")
    private String action;
    private int event_id;
    private String logo;
    private String short_name_zh;
    private int sport_id;

    public String getAction() {
        return action;
    }

    public int getEvent_id() {
        return event_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getShort_name_zh() {
        return short_name_zh;
    }

    public int getSport_id() {
        return sport_id;
    }

    /**
     * TextUtils.equals accepts null, so a missing action gives false instead of throwing; the
     * match is exact and case-sensitive, so "playback" returns true and "Playback" returns false.
     */
    public boolean isPlayBackAction(){
        return TextUtils.equals("playback",action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShort_name_zh(String short_name_zh) {
        this.short_name_zh = short_name_zh;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }
}
