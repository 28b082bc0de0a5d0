/*
 * Serializable event holding three int identifiers for a match, its sport and its sub-sport. Each
 * reads 0 until its setter runs, so a real 0 cannot be told apart from unset.
 */
package com.gallalio.common.event;

import java.io.Serializable;

public class ChatMatchInfoEvent implements Serializable {
    private int match_id;
    private int sport_id;
    private int sub_sport_id;

    public int getMatch_id() {
        return match_id;
    }

    public int getSport_id() {
        return sport_id;
    }

    public int getSub_sport_id() {
        return sub_sport_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setSub_sport_id(int sub_sport_id) {
        this.sub_sport_id = sub_sport_id;
    }
}
