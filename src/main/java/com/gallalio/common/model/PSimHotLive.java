/*
 * Describes one live room entry: ids for agent, room, anchor, match, sport and category; display
 * fields such as thumbnail, title, hot count and badge; a pull URL, the anchor, message history,
 * two ads, match info and scroll toggles. Several numeric values are stored as strings and parsed
 * to int in their getters, with null or empty mapped to 0. isRecord and isVideoLive split rooms
 * whose stream source is 0 or 3 into two disjoint groups according to the subtype string.
 */
package com.gallalio.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSimHotLive implements Serializable {
    private String agentid;
    private String liveid;
    private String anchorid;
    private String thumb;
    private String title;
    private String hot;
    private String start_stamp;
    private String nick_name;
    private String pull_url;
    private String categoryid;
    private PSimAnchor anchor;
    /**
     * history_message holds PSimCustomMessage items, a type distinct from PSimCutomMessageData,
     * and the getter returns the stored list itself.
     */
    private ArrayList<PSimCustomMessage> history_message;
    /**
     * livestream_source is stored as text but read only through the int getter
     * getLivestream_source.
     */
    private String livestream_source;
    private String matchid;
    private String sportid;
    private String badgeid;
    private String badge_text;
    private List<String> black_list;
    private PSimRorace rorace;
    private VideoAd coverad;
    private VideoAd floatad;
    private PSimMatchInfo matchInfo;
    /**
     * The three scroll toggles are kept and returned as raw strings; no getter here interprets
     * them.
     */
    private String scroll_text_enable;
    private String scroll_right_pic_enable;
    private String scroll_left_pic_enable;

    /**
     * 录播标识
     */
    private String livestream_source_subtype;


    public PSimMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(PSimMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public PSimHotLive() {
    }

    public VideoAd getFloatad() {
        return floatad;
    }

    public void setFloatad(VideoAd floatad) {
        this.floatad = floatad;
    }

    public String getBadge_text() {
        return badge_text;
    }

    public void setBadge_text(String badge_text) {
        this.badge_text = badge_text;
    }

    public List<String> getBlack_list() {
        return black_list;
    }

    public void setBlack_list(List<String> black_list) {
        this.black_list = black_list;
    }

    public String getLivestream_source_subtype() {
        return livestream_source_subtype;
    }

    public void setLivestream_source_subtype(String livestream_source_subtype) {
        this.livestream_source_subtype = livestream_source_subtype;
    }

    /**
     * Parses badgeid to int: null or empty gives 0, and non-numeric text throws
     * NumberFormatException. getSportid, getHot and getLivestream_source follow the same rule.
     */
    public int getBadgeid() {
        return TextUtils.isEmpty(badgeid) ? 0 : Integer.parseInt(badgeid);
    }

    public void setBadgeid(String badgeid) {
        this.badgeid = badgeid;
    }

    public int getSportid() {
        return TextUtils.isEmpty(sportid) ? 0 : Integer.parseInt(sportid);
    }

    public void setSportid(String sportid) {
        this.sportid = sportid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHot() {
        return TextUtils.isEmpty(hot) ? 0 : Integer.parseInt(hot);
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getStart_stamp() {
        return start_stamp;
    }

    public void setStart_stamp(String start_stamp) {
        this.start_stamp = start_stamp;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public PSimAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(PSimAnchor anchor) {
        this.anchor = anchor;
    }

    public ArrayList<PSimCustomMessage> getHistory_message() {
        return history_message;
    }

    public void setHistory_message(ArrayList<PSimCustomMessage> history_message) {
        this.history_message = history_message;
    }

    /**
     * isRecord and isVideoLive each call this twice and it parses on every call. An unset source
     * reads as 0, so it satisfies their first condition.
     */
    public int getLivestream_source() {
        return TextUtils.isEmpty(livestream_source) ? 0 : Integer.parseInt(livestream_source);
    }

    public void setLivestream_source(String livestream_source) {
        this.livestream_source = livestream_source;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public PSimRorace getRorace() {
        return rorace;
    }

    public void setRorace(PSimRorace rorace) {
        this.rorace = rorace;
    }

    /**
     * True when the source is 0 or 3 and the subtype is exactly "1" or "2". For example, source
     * "3" with subtype "2" gives true, source "3" with subtype null gives false, and source "1"
     * gives false whatever the subtype.
     */
    public boolean isRecord() {
        return (getLivestream_source() == 0 || getLivestream_source() == 3)
                && (TextUtils.equals("1", livestream_source_subtype) || TextUtils.equals("2", livestream_source_subtype));
    }

    /**
     * Uses the same source condition as isRecord but negates the subtype test. So for source 0 or
     * 3 exactly one of the two methods is true, and for any other source both are false; an empty
     * source with subtype null makes this true.
     */
    public boolean isVideoLive() {
        return (getLivestream_source() == 0
                || getLivestream_source() == 3)
                && (!TextUtils.equals("1", livestream_source_subtype) && !TextUtils.equals("2", livestream_source_subtype));

    }

    public VideoAd getCoverad() {
        return coverad;
    }

    public void setCoverad(VideoAd coverad) {
        this.coverad = coverad;
    }

    public String getScroll_text_enable() {
        return scroll_text_enable;
    }

    public void setScroll_text_enable(String scroll_text_enable) {
        this.scroll_text_enable = scroll_text_enable;
    }

    public String getScroll_right_pic_enable() {
        return scroll_right_pic_enable;
    }

    public void setScroll_right_pic_enable(String scroll_right_pic_enable) {
        this.scroll_right_pic_enable = scroll_right_pic_enable;
    }

    public String getScroll_left_pic_enable() {
        return scroll_left_pic_enable;
    }

    public void setScroll_left_pic_enable(String scroll_left_pic_enable) {
        this.scroll_left_pic_enable = scroll_left_pic_enable;
    }


}
