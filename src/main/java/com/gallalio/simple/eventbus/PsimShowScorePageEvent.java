/*
 * Data-free serializable marker whose class is the sole signal.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 显示比分页面
 */
public class PsimShowScorePageEvent implements Serializable {


    public PsimShowScorePageEvent() {
    }
}
