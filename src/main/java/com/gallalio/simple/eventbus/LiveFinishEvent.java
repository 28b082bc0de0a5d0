/*
 * Empty serializable class with no state; only its type carries meaning.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 直播结束事件
 */
public class LiveFinishEvent implements Serializable {


    public LiveFinishEvent() {
    }


}
