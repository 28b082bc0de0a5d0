/*
 * Holds one team's id, logo and country_logo plus four name variants: name_en, name_zh,
 * short_name_zh and abbr_zh. Every field is a String with a plain getter and setter, and nothing
 * is computed or checked.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimTeamInfo implements Serializable {

    private String abbr_zh;
    private String country_logo;
    private String id;
    private String logo;
    private String name_en;
    /**
     * The name variants are separate fields, so setting name_zh does not fill short_name_zh or
     * abbr_zh, and each may be null on its own.
     */
    private String name_zh;
    private String short_name_zh;

    public String getAbbr_zh() {
        return abbr_zh;
    }

    public String getCountry_logo() {
        return country_logo;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public String getShort_name_zh() {
        return short_name_zh;
    }

    public void setAbbr_zh(String abbr_zh) {
        this.abbr_zh = abbr_zh;
    }

    public void setCountry_logo(String country_logo) {
        this.country_logo = country_logo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setShort_name_zh(String short_name_zh) {
        this.short_name_zh = short_name_zh;
    }

}
