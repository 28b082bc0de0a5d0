/*
 * Event object whose event code is fixed in the constructor. Width and height stay 0 unless the
 * sender sets them after creating it.
 */
package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 播放器事件，准备完成(2013)时带上视频宽高
 */
public class VideoPlayEvent implements Serializable {

    private int event;
    private int width;
    private int height;

    public VideoPlayEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
