/*
 * Wraps one list of PSimMatchList entries, held in the field matchs and passed by reference
 * through its getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主播关联的赛事列表
 */
public class PSimAnchorMatch implements Serializable {

    private ArrayList<PSimMatchList> matchs;

    public ArrayList<PSimMatchList> getMatchs() {
        return matchs;
    }

    public void setMatchs(ArrayList<PSimMatchList> matchs) {
        this.matchs = matchs;
    }
}
