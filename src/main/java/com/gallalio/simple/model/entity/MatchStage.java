/*
 * Carries the attributes of one stage of a season: its id and season link, names in three language
 * variants, display order, mode, group and round counts, and two time fields. Its accessors only
 * read and write fields.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class MatchStage implements Serializable{

    /**
     * created_at is text while updated_at is an int, so the two time values cannot be compared
     * without converting one of them.
     */
    private String created_at;
    private int group_count;
    /**
     * The int fields default to 0, so an unset id, order or season_id cannot be told apart from a
     * real 0.
     */
    private int id;
    private int mode;
    private String name_en;
    private String name_zh;
    private String name_zht;
    /**
     * The order value is only stored; nothing in this class sorts stages by it.
     */
    private int order;
    private int round_count;
    private int season_id;
    private int updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public int getGroup_count() {
        return group_count;
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public String getName_zht() {
        return name_zht;
    }

    public int getOrder() {
        return order;
    }

    public int getRound_count() {
        return round_count;
    }

    public int getSeason_id() {
        return season_id;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setName_zht(String name_zht) {
        this.name_zht = name_zht;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRound_count(int round_count) {
        this.round_count = round_count;
    }

    public void setSeason_id(int season_id) {
        this.season_id = season_id;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }
}
