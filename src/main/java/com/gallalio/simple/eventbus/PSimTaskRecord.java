/*
 * Immutable event whose single int type is set once at construction and never changed.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 任务进度上报
 */
public class PSimTaskRecord implements Serializable {

    private int type;

    public PSimTaskRecord(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
