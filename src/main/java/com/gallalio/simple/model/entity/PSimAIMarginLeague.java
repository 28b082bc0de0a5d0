/*
 * Read-only holder of a single league name, tournament_name, with no setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 让球数据里的联赛排行
 */
public class PSimAIMarginLeague implements Serializable {

    private String tournament_name;

    public String getTournament_name() {
        return tournament_name;
    }
}
