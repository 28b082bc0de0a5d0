/*
 * Carries the ids that go with a push-notification action: activity, anchor, live, match, news and
 * sport, plus fr. Each value is a String with a plain getter and setter, so an absent key stays
 * null rather than becoming 0, and numeric use needs parsing by the caller.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimJPushExtraData implements Serializable {
    /**
     * Nothing here checks that the ids fit the action in PSimJPushExtra, so a payload may fill any
     * subset of them and the rest stay null.
     */
    private String activity_id;
    private String anchor_id;
    private String fr;
    private String live_id;
    private String match_id;
    private String news_id;
    private String sport_id;

    public String getActivity_id() {
        return activity_id;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getFr() {
        return fr;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }


}
