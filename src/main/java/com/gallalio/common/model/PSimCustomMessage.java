/*
 * Serializable wrapper pairing an Action string with its PSimCutomMessageData payload; both are
 * plain references that stay null until set.
 */
package com.gallalio.common.model;

import java.io.Serializable;

public class PSimCustomMessage implements Serializable {
    private String Action;
    private PSimCutomMessageData Data;

    public String getAction() {
        return Action;
    }

    public PSimCutomMessageData getData() {
        return Data;
    }

    public void setAction(String action) {
        this.Action = action;
    }

    public void setData(PSimCutomMessageData data) {
        this.Data = data;
    }


}
