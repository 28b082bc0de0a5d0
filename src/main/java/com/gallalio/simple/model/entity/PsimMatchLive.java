/*
 * Holds one live match record whose seven String fields carry the keys listed in the class
 * comment: comp, home, away, match_id, sport_id, pushurl1 and pushurl2. It only stores and returns
 * them, with no parsing of ids and no URL checks.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * { "comp": 比赛类型
 *   "home": "主场",
 *   "away": "客场",
 *   "match_id": "比赛id",
 *   "sport_id": "体育id",
 *   "pushurl1":直播地址,
 *   "pushurl2": 主播地址
 * }
 */
public class PsimMatchLive implements Serializable {
    /**
     * These fields are package-private, so same-package code can change them without the setters.
     * Any field left unset reads as null.
     */
    String away;
    String comp;
    String home;
    String match_id;
    String pushurl1;
    String pushurl2;
    String sport_id;

    public String getAway() {
        return away;
    }

    public String getComp() {
        return comp;
    }

    public String getHome() {
        return home;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getPushurl1() {
        return pushurl1;
    }

    public String getPushurl2() {
        return pushurl2;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setPushurl1(String pushurl1) {
        this.pushurl1 = pushurl1;
    }

    public void setPushurl2(String pushurl2) {
        this.pushurl2 = pushurl2;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

}
