/*
 * Pairs a type string with a PSimChatData payload, so a chat message's kind and its oper data
 * travel together as one serializable object.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimChatResponse implements Serializable {

    private PSimChatData data;
    private String type;

    public PSimChatData getData() {
        return data;
    }

    public void setData(PSimChatData data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
