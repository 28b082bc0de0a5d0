/*
 * Serializable holder for two string fields, attendant_id and type, used as the payload of
 * adSenderHandle and freeVipSenderHandle; both fields stay null until they are set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class AdSenderHandleData implements Serializable {
    private String attendant_id;
    private String type;

    public String getAttendant_id() {
        return attendant_id;
    }

    public String getType() {
        return type;
    }

    public void setAttendant_id(String attendant_id) {
        this.attendant_id = attendant_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
