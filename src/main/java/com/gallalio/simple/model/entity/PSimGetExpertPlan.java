/*
 * Describes one plan with an id, a sport id, a title and a creation time, each exposed through a
 * getter and a setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimGetExpertPlan implements Serializable {

    private String create_time;
    /**
     * The int ids default to 0 when never set, while create_time stays an unparsed String that is
     * null in the same case.
     */
    private int id;
    private int sport_id;
    private String title;

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getSport_id() {
        return sport_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
