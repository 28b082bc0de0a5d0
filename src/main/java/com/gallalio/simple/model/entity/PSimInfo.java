/*
 * Gathers the data for one live room into a single Serializable object: the live entry, its
 * anchors, earlier chat messages, playback videos, match and sport ids, and several switches.
 * Every member is a plain field with a getter and a setter, and nothing is parsed, checked or
 * defaulted here. The is_* fields and switch_anchor_sp_list are Strings rather than booleans, so
 * each caller decides which text means on or off and how to treat null.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSimInfo implements Serializable {
    /**
     * Lists are stored and returned by reference, so edits made through a getter's result change
     * this object.
     */
    private ArrayList<PSimUserRegist> anchors;
    private String animation_url;
    private Environment environment;
    /**
     * history_message is null when its key was absent, so null-check it before replaying it.
     */
    private ArrayList<PSimCustomMessage> history_message;
    /**
     * Compare these flag Strings with a null-safe equality check, because calling equals on a
     * missing value throws NullPointerException.
     */
    private String is_lineup;
    private String is_odd;
    private String is_race_quiz;
    private String is_redform;
    private PSimHotLive live;
    /**
     * matchid and sportid are text, so parse them before any numeric comparison.
     */
    private String matchid;
    /**
     * redform_plan_count is a count held as text: displaying it needs no conversion, but
     * arithmetic does.
     */
    private String redform_plan_count;
    private String sportid;
    private String switch_anchor_sp_list;
    /**
     * Unlike the other lists, videos is typed as List, so setVideos accepts any List
     * implementation and not only an ArrayList.
     */
    private List<PSimVideoPlayBackBean> videos;

    public ArrayList<PSimUserRegist> getAnchors() {
        return anchors;
    }

    public String getAnimation_url() {
        return animation_url;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public ArrayList<PSimCustomMessage> getHistory_message() {
        return history_message;
    }

    public String getIs_lineup() {
        return is_lineup;
    }

    public String getIs_odd() {
        return is_odd;
    }

    public String getIs_race_quiz() {
        return is_race_quiz;
    }

    public String getIs_redform() {
        return is_redform;
    }

    public PSimHotLive getLive() {
        return live;
    }

    public String getMatchid() {
        return matchid;
    }

    public String getRedform_plan_count() {
        return redform_plan_count;
    }

    public String getSportid() {
        return sportid;
    }

    public String getSwitch_anchor_sp_list() {
        return switch_anchor_sp_list;
    }

    public List<PSimVideoPlayBackBean> getVideos() {
        return videos;
    }

    public void setAnchors(ArrayList<PSimUserRegist> anchors) {
        this.anchors = anchors;
    }

    public void setAnimation_url(String animation_url) {
        this.animation_url = animation_url;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void setHistory_message(ArrayList<PSimCustomMessage> history_message) {
        this.history_message = history_message;
    }

    public void setIs_lineup(String is_lineup) {
        this.is_lineup = is_lineup;
    }

    public void setIs_odd(String is_odd) {
        this.is_odd = is_odd;
    }

    public void setIs_race_quiz(String is_race_quiz) {
        this.is_race_quiz = is_race_quiz;
    }

    public void setIs_redform(String is_redform) {
        this.is_redform = is_redform;
    }

    public void setLive(PSimHotLive live) {
        this.live = live;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public void setRedform_plan_count(String redform_plan_count) {
        this.redform_plan_count = redform_plan_count;
    }

    public void setSportid(String sportid) {
        this.sportid = sportid;
    }

    public void setSwitch_anchor_sp_list(String switch_anchor_sp_list) {
        this.switch_anchor_sp_list = switch_anchor_sp_list;
    }

    public void setVideos(List<PSimVideoPlayBackBean> videos) {
        this.videos = videos;
    }

}
