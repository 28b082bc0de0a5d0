/*
 * Collects the data for the AI home screen: several match lists, each paired with hit information.
 * Four lists share PSimColdMatchData, two sections pair a list with a single range-hit object, and
 * two hit summaries are plain strings. It is only a container, so every getter returns exactly
 * what was set, or null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 定义 PSimAiHomeData.java 这个类，用来表示不同场景下的 ArrayList 赛事信息
 */
public class PSimAiHomeData implements Serializable {

    // 定义 cold_bd_match_data 字段来表示将胆赛事信息
    private ArrayList<PSimColdMatchData> cold_bd_match_data;
    // 定义 cold_hot_match_data 字段来表示冷门比分赛事信息，区别于冷门比分模块
    private ArrayList<PSimColdMatchData> cold_hot_match_data;
    // 定义 cold_jc_match_data 字段来表示必中赛事信息
    private ArrayList<PSimColdMatchData> cold_jc_match_data;
    // 定义 cold_match_data 字段来表示冷门盘口赛事信息
    private ArrayList<PSimColdMatchData> cold_match_data;
    // 定义 cold_range_hit_info 字段来表示冷门命中的赛事信息
    private String cold_range_hit_info;

    // 定义 diff_match_data 字段来表示概率最高赛事
    private ArrayList<PSimDiffMatchData> diff_match_data;
    // 定义 diff_range_hit_data 字段来表示最近一周的赛事信息
    private PSimDiffRangeHitData diff_range_hit_data;

    // 定义 margin_match_data 字段来表示临盘异动的赛事信息
    private ArrayList<PSimMarginMatchData> margin_match_data;
    // 定义 margin_range_hit_data 字段来表示命中的具体赛事信息
    private PSimMarginRangeHitData margin_range_hit_data;

    // 定义 sb_match_data 字段来表示命中详情对应的赛事信息
    private ArrayList<PSimSBRangeHitData> sb_match_data;
    // 定义 sb_yesterday_hit_info 字段来表示命中概率的赛事信息
    private String sb_yesterday_hit_info;

    /**
     * The four cold lists share one element type, so the same item handling applies to each; only
     * the field that holds a list tells them apart.
     */
    public ArrayList<PSimColdMatchData> getCold_bd_match_data() {
        return cold_bd_match_data;
    }

    public ArrayList<PSimColdMatchData> getCold_hot_match_data() {
        return cold_hot_match_data;
    }

    public ArrayList<PSimColdMatchData> getCold_jc_match_data() {
        return cold_jc_match_data;
    }

    public ArrayList<PSimColdMatchData> getCold_match_data() {
        return cold_match_data;
    }

    /**
     * The cold and sb hit summaries are plain strings, unlike diff_range_hit_data and
     * margin_range_hit_data, which are objects with their own fields.
     */
    public String getCold_range_hit_info() {
        return cold_range_hit_info;
    }

    /**
     * diff_match_data and diff_range_hit_data are set separately and nothing ties the list to its
     * hit object, so one may be null while the other is set.
     */
    public ArrayList<PSimDiffMatchData> getDiff_match_data() {
        return diff_match_data;
    }

    public PSimDiffRangeHitData getDiff_range_hit_data() {
        return diff_range_hit_data;
    }

    /**
     * The margin pair works the same way: a list of PSimMarginMatchData plus one
     * PSimMarginRangeHitData, each set independently.
     */
    public ArrayList<PSimMarginMatchData> getMargin_match_data() {
        return margin_match_data;
    }

    public PSimMarginRangeHitData getMargin_range_hit_data() {
        return margin_range_hit_data;
    }

    /**
     * Despite its name, sb_match_data holds PSimSBRangeHitData elements, a range-hit type rather
     * than a match-data type like the other lists.
     */
    public ArrayList<PSimSBRangeHitData> getSb_match_data() {
        return sb_match_data;
    }

    public String getSb_yesterday_hit_info() {
        return sb_yesterday_hit_info;
    }

    /**
     * Setters keep the given list reference, so later changes the caller makes to that ArrayList
     * are visible through the getters.
     */
    public void setCold_bd_match_data(ArrayList<PSimColdMatchData> cold_bd_match_data) {
        this.cold_bd_match_data = cold_bd_match_data;
    }

    public void setCold_hot_match_data(ArrayList<PSimColdMatchData> cold_hot_match_data) {
        this.cold_hot_match_data = cold_hot_match_data;
    }

    public void setCold_jc_match_data(ArrayList<PSimColdMatchData> cold_jc_match_data) {
        this.cold_jc_match_data = cold_jc_match_data;
    }

    public void setCold_match_data(ArrayList<PSimColdMatchData> cold_match_data) {
        this.cold_match_data = cold_match_data;
    }

    public void setCold_range_hit_info(String cold_range_hit_info) {
        this.cold_range_hit_info = cold_range_hit_info;
    }

    public void setDiff_match_data(ArrayList<PSimDiffMatchData> diff_match_data) {
        this.diff_match_data = diff_match_data;
    }

    public void setDiff_range_hit_data(PSimDiffRangeHitData diff_range_hit_data) {
        this.diff_range_hit_data = diff_range_hit_data;
    }

    public void setMargin_match_data(ArrayList<PSimMarginMatchData> margin_match_data) {
        this.margin_match_data = margin_match_data;
    }

    public void setMargin_range_hit_data(PSimMarginRangeHitData margin_range_hit_data) {
        this.margin_range_hit_data = margin_range_hit_data;
    }

    public void setSb_match_data(ArrayList<PSimSBRangeHitData> sb_match_data) {
        this.sb_match_data = sb_match_data;
    }

    public void setSb_yesterday_hit_info(String sb_yesterday_hit_info) {
        this.sb_yesterday_hit_info = sb_yesterday_hit_info;
    }
}
