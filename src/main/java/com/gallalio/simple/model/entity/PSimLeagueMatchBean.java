/*
 * Wraps a list of league entries, each a DataBean with an event id, id, logo, names and sport id,
 * and uses Gson annotations to map snake_case keys. The outer list and most DataBean fields have
 * getters only, so their values arrive through deserialization, which writes fields directly. Only
 * id and logo can be changed afterwards through setters.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PSimLeagueMatchBean implements Serializable {

    /**
     * getList returns the stored list itself, and it is null if the key was absent.
     */
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean implements Serializable {

        @SerializedName("event_id")
        private int eventId;

        public int getEventId() {
            return eventId;
        }

        private int id;
        private String logo;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        @SerializedName("name_zh")
        private String nameZh;
        @SerializedName("short_name_zh")
        private String shortNameZh;

        public String getNameZh() {
            return nameZh;
        }

        public String getShortNameZh() {
            return shortNameZh;
        }

        public int getSportId() {
            return sportId;
        }

        /**
         * The field is declared after its getter, which Java allows, and the annotation still maps
         * the key sport_id.
         */
        @SerializedName("sport_id")
        private int sportId;

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
