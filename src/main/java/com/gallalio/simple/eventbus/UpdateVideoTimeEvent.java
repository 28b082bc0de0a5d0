/*
 * Holds one long time value set at construction and replaceable through its setter; no unit or
 * range is enforced.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 更新视频时间
 */
public class UpdateVideoTimeEvent implements Serializable {


    private long videoTime;

    public UpdateVideoTimeEvent(long videoTime) {
        this.videoTime = videoTime;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
