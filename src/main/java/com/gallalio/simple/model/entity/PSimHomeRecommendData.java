/*
 * Groups four lists for a recommendation payload: live entries, anchors, matches and short videos.
 * Each getter returns the stored list itself, not a copy, so a caller that adds or removes items
 * changes this object, and a list whose key was absent stays null.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimHomeRecommendData implements Serializable {

    /**
     * Nothing here sets the lists to empty, so callers must null-check before iterating.
     */
    private ArrayList<PSimHotLive> lives;
    private ArrayList<PSimUserRegist> rec_anchors_all;
    private ArrayList<PSimMatchList> rec_matchs;
    private ArrayList<PSimShortVideo> short_videos;

    public ArrayList<PSimHotLive> getLives() {
        return lives;
    }

    public ArrayList<PSimUserRegist> getRec_anchors_all() {
        return rec_anchors_all;
    }

    public ArrayList<PSimMatchList> getRec_matchs() {
        return rec_matchs;
    }

    public ArrayList<PSimShortVideo> getShort_videos() {
        return short_videos;
    }

    public void setLives(ArrayList<PSimHotLive> lives) {
        this.lives = lives;
    }

    public void setRec_anchors_all(ArrayList<PSimUserRegist> rec_anchors_all) {
        this.rec_anchors_all = rec_anchors_all;
    }

    public void setRec_matchs(ArrayList<PSimMatchList> rec_matchs) {
        this.rec_matchs = rec_matchs;
    }

    /**
     * The setter keeps the caller's list by reference, so later changes to that list also show up
     * here.
     */
    public void setShort_videos(ArrayList<PSimShortVideo> short_videos) {
        this.short_videos = short_videos;
    }
}
