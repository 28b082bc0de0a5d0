/*
 * Mutable pair of an action string and an announcement id, both null until set; nothing validates
 * either value.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 置顶通知事件
 */
public class PinAnnouceEvent implements Serializable {


    private String action;

    private String annoucement_id;

    public String getAction() {
        return action;
    }

    public String getAnnoucement_id() {
        return annoucement_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAnnoucement_id(String annoucement_id) {
        this.annoucement_id = annoucement_id;
    }


}
