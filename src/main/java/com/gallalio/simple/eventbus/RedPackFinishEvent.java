/*
 * Stateless marker class; instances differ only by identity, never by data.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 红包结束事件
 */
public class RedPackFinishEvent implements Serializable {


    public RedPackFinishEvent() {
    }


}
