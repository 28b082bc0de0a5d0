/*
 * Combines an anchor, a hot live entry and a playback video reference with isPlayback and
 * isVipOnly flags that default to false. Nothing links the flags to which references are set. Each
 * reference is null until set, so callers check before use.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;

public class PsimMatchSource implements Serializable{
    private PSimUserRegist anchor;
    private PSimHotLive hotLive;
    private PSimVideoPlayBackBean video;
    /**
     * The is-prefixed booleans use isPlayback and isVipOnly as getters and setPlayback and
     * setVipOnly as setters, which is the usual bean naming for boolean properties.
     */
    private boolean isPlayback;
    private boolean isVipOnly;

    public PSimUserRegist getAnchor() {
        return anchor;
    }

    public PSimHotLive getHotLive() {
        return hotLive;
    }

    public PSimVideoPlayBackBean getVideo() {
        return video;
    }

    public boolean isPlayback() {
        return isPlayback;
    }

    public boolean isVipOnly() {
        return isVipOnly;
    }

    public void setAnchor(PSimUserRegist anchor) {
        this.anchor = anchor;
    }

    public void setHotLive(PSimHotLive hotLive) {
        this.hotLive = hotLive;
    }

    public void setPlayback(boolean playback) {
        isPlayback = playback;
    }

    public void setVideo(PSimVideoPlayBackBean video) {
        this.video = video;
    }

    public void setVipOnly(boolean vipOnly) {
        isVipOnly = vipOnly;
    }
}
