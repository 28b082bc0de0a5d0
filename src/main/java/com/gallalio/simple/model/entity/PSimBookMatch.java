/*
 * Maps a message whose JSON keys are the capitalised Action and Data onto lower-case fields
 * through Gson SerializedName, carrying a match-list payload beside the action string.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PSimBookMatch implements Serializable {

    @SerializedName("Action")
    private String action;
    @SerializedName("Data")
    private PSimMatchList data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public PSimMatchList getData() {
        return data;
    }

    public void setData(PSimMatchList data) {
        this.data = data;
    }


}
