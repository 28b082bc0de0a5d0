/*
 * Holds a single oper object for a chat message payload, with only a getter and a setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimChatData implements Serializable {

    private PSimOper oper;

    public PSimOper getOper() {
        return oper;
    }

    public void setOper(PSimOper oper) {
        this.oper = oper;
    }
}
