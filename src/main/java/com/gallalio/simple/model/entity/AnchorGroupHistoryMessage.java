/*
 * Payload of both room-history requests in PSimPlayerModel, holding a single list of
 * PSimCustomMessage.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimCustomMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class AnchorGroupHistoryMessage implements Serializable {
    /**
     * Stays null until set, so callers cannot assume they will get an empty list.
     */
    private ArrayList<PSimCustomMessage> history_message;

    public ArrayList<PSimCustomMessage> getHistory_message() {
        return history_message;
    }

    public void setHistory_message(ArrayList<PSimCustomMessage> history_message) {
        this.history_message = history_message;
    }
}
