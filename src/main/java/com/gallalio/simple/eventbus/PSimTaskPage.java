/*
 * Immutable event holding one int type, fixed by the constructor and read through getType.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 任务中心跳转去做任务
 */
public class PSimTaskPage implements Serializable {

    private int type;

    public PSimTaskPage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
