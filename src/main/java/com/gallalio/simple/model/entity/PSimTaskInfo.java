/*
 * Combines check-in counters, gold, a PSimMyLevel and the PSimStages task records in one
 * Serializable object. Int fields read 0 and object fields read null when never set. A chain such
 * as getTasks().getWatchLive().getStage() therefore needs null checks on tasks and on the item.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimTaskInfo implements Serializable {
    /**
     * Package-private fields can be changed directly by same-package code, not only through the
     * setters.
     */
    int checkin;
    int checkin_continuous_accumulation;
    int checkin_continuous_accumulation_new;
    int checkin_nth;
    /**
     * This is the only String among the check-in values, and it is kept as raw text.
     */
    String checkin_nth_status;
    int gold;
    PSimMyLevel level;
    /**
     * PSimStages and its StageItem both implement Serializable, which serialization of this object
     * needs whenever tasks is set.
     */
    PSimStages tasks;

    public int getCheckin() {
        return checkin;
    }

    public int getCheckin_continuous_accumulation() {
        return checkin_continuous_accumulation;
    }

    public int getCheckin_continuous_accumulation_new() {
        return checkin_continuous_accumulation_new;
    }

    public int getCheckin_nth() {
        return checkin_nth;
    }

    public String getCheckin_nth_status() {
        return checkin_nth_status;
    }

    public int getGold() {
        return gold;
    }

    public PSimMyLevel getLevel() {
        return level;
    }

    public PSimStages getTasks() {
        return tasks;
    }

    public void setCheckin(int checkin) {
        this.checkin = checkin;
    }

    public void setCheckin_continuous_accumulation(int checkin_continuous_accumulation) {
        this.checkin_continuous_accumulation = checkin_continuous_accumulation;
    }

    public void setCheckin_continuous_accumulation_new(int checkin_continuous_accumulation_new) {
        this.checkin_continuous_accumulation_new = checkin_continuous_accumulation_new;
    }

    public void setCheckin_nth(int checkin_nth) {
        this.checkin_nth = checkin_nth;
    }

    public void setCheckin_nth_status(String checkin_nth_status) {
        this.checkin_nth_status = checkin_nth_status;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setLevel(PSimMyLevel level) {
        this.level = level;
    }

    public void setTasks(PSimStages tasks) {
        this.tasks = tasks;
    }
}
