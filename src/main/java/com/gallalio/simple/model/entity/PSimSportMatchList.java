/*
 * Carries matches in matchs, an event_rank list and a total_count int that reads 0 when never set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSimSportMatchList implements Serializable {

    private int total_count;

    private List<PSimEventRankBean> event_rank;

    /**
     * matchs is typed ArrayList while event_rank accepts any List, so setMatchs rejects other List
     * implementations at compile time.
     */
    private ArrayList<PSimMatchList> matchs;

    public List<PSimEventRankBean> getEvent_rank() {
        return event_rank;
    }

    public ArrayList<PSimMatchList> getMatchs() {
        return matchs;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setEvent_rank(List<PSimEventRankBean> event_rank) {
        this.event_rank = event_rank;
    }

    public void setMatchs(ArrayList<PSimMatchList> matchs) {
        this.matchs = matchs;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

}
