/*
 * Serializable tab entry holding a display name, an int type and a DataBean that carries sport and
 * event ids. The outer constructor takes name, type and data in that order, while the fields are
 * declared as name, data, type.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：赛事二级列表
 */
public class PSimRaceSubTabBean implements Serializable {
    private String name;
    private DataBean data;
    private int type;

    public PSimRaceSubTabBean(String name, int type, DataBean data) {
        this.name = name;
        this.data = data;
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean implements Serializable{
        /**
         * With Gson the JSON keys are sport_id and event_id. Renaming these Java fields therefore
         * leaves the mapping intact, but changing the annotation strings does not.
         */
        @SerializedName("sport_id")
        private int sportId;
        @SerializedName("event_id")
        private int eventId;
        /**
         * Unannotated, so its JSON key is the field name itself. The DataBean constructor does not
         * set it, leaving it at 0 until setSub_sport_id is called.
         */
        private int sub_sport_id;

        public DataBean(int sportId, int eventId) {
            this.sportId = sportId;
            this.eventId = eventId;
        }

        public int getEventId() {
            return eventId;
        }

        public int getSportId() {
            return sportId;
        }

        public int getSub_sport_id() {
            return sub_sport_id;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setSportId(int sportId) {
            this.sportId = sportId;
        }

        public void setSub_sport_id(int sub_sport_id) {
            this.sub_sport_id = sub_sport_id;
        }
    }
}
