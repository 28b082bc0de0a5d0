/*
 * Empty serializable class; it holds no fields and conveys meaning only by its type.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 关注状态改变
 */
public class PsimAttendChangeEvent implements Serializable {


    public PsimAttendChangeEvent() {
    }
}
