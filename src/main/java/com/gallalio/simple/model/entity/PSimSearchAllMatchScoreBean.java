/*
 * Groups one search result into four lists: events and teams share the
 * PSimLeagueMatchBean.DataBean element type, while matches and matches_playback share
 * PSimMatchList. Unlike most beans here, this class does not implement Serializable.
 */
package com.gallalio.simple.model.entity;

import java.util.ArrayList;

public class PSimSearchAllMatchScoreBean {
    private ArrayList<PSimLeagueMatchBean.DataBean> events;//联赛列表
    private ArrayList<PSimMatchList> matches;
    private ArrayList<PSimMatchList> matches_playback;//视频回放
    private ArrayList<PSimLeagueMatchBean.DataBean> teams;//队伍列表

    /**
     * Each getter returns the stored list itself, not a copy, so a caller's add or remove changes
     * this bean. A list that was never set is returned as null.
     */
    public ArrayList<PSimLeagueMatchBean.DataBean> getEvents() {
        return events;
    }

    public ArrayList<PSimMatchList> getMatches() {
        return matches;
    }

    public ArrayList<PSimMatchList> getMatches_playback() {
        return matches_playback;
    }

    public ArrayList<PSimLeagueMatchBean.DataBean> getTeams() {
        return teams;
    }

    public void setEvents(ArrayList<PSimLeagueMatchBean.DataBean> events) {
        this.events = events;
    }

    public void setMatches(ArrayList<PSimMatchList> matches) {
        this.matches = matches;
    }

    public void setMatches_playback(ArrayList<PSimMatchList> matches_playback) {
        this.matches_playback = matches_playback;
    }

    public void setTeams(ArrayList<PSimLeagueMatchBean.DataBean> teams) {
        this.teams = teams;
    }
}
