/*
 * Sorts ads into three lists by phase (expired, processing and upcoming), each holding NewAds
 * entries.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * T：广告
 */
public class NewAdsData implements Serializable{
    /**
     * Each list is independent and stays null until it is set. An ad's placement is whatever the
     * setter received, and nothing here moves ads between lists.
     */
    private ArrayList<NewAds> expired;
    private ArrayList<NewAds> processing;
    private ArrayList<NewAds> upcoming;

    public ArrayList<NewAds> getExpired() {
        return expired;
    }

    public ArrayList<NewAds> getProcessing() {
        return processing;
    }

    public ArrayList<NewAds> getUpcoming() {
        return upcoming;
    }

    public void setExpired(ArrayList<NewAds> expired) {
        this.expired = expired;
    }

    public void setProcessing(ArrayList<NewAds> processing) {
        this.processing = processing;
    }

    public void setUpcoming(ArrayList<NewAds> upcoming) {
        this.upcoming = upcoming;
    }
}
