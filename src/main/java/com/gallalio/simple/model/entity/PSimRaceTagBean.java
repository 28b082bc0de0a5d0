/*
 * Serializable response that groups three independent lists of PSimRaceBean entries by tag kind;
 * each list is stored and returned by reference.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：赛事一级标签响应体
 */
public class PSimRaceTagBean implements Serializable {
    /**
     * Any of the three lists may be null if never set, because nothing here defaults them to
     * empty.
     */
    private ArrayList<PSimRaceBean> event;// 赛事
    private ArrayList<PSimRaceBean> mixed;// 综合
    private ArrayList<PSimRaceBean> team;// 球队

    public ArrayList<PSimRaceBean> getEvent() {
        return event;
    }

    public ArrayList<PSimRaceBean> getMixed() {
        return mixed;
    }

    public ArrayList<PSimRaceBean> getTeam() {
        return team;
    }

    public void setEvent(ArrayList<PSimRaceBean> event) {
        this.event = event;
    }

    public void setMixed(ArrayList<PSimRaceBean> mixed) {
        this.mixed = mixed;
    }

    public void setTeam(ArrayList<PSimRaceBean> team) {
        this.team = team;
    }
}
