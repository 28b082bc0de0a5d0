/*
 * Event object carrying one brightness value fixed at construction. It is stored as given, without
 * clamping.
 */
package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 播放器手势调节亮度，bright为0-100
 */
public class PSimBrightChangeEvent implements Serializable {

    private int bright;

    public PSimBrightChangeEvent(int bright) {
        this.bright = bright;
    }

    public int getBright() {
        return bright;
    }
}
