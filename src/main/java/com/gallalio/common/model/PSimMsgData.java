/*
 * Custom message payload made of an anchor id and a message string, both kept as plain strings
 * behind simple accessors.
 */
package com.gallalio.common.model;

import java.io.Serializable;

public class PSimMsgData implements Serializable {

    private String anchorid;
    private String msg;

    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
