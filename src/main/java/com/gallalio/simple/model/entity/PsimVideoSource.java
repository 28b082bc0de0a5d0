/*
 * Holds an anchor, a hot live entry and a playback video, the same three references as
 * PsimMatchSource but without its flags. Each is null until set. When non-null, each must be
 * serializable for this object to serialize.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;

/**
 * 视频来源数据
 */
public class PsimVideoSource implements Serializable{

    private PSimUserRegist anchor;
    private PSimHotLive hotLive;
    private PSimVideoPlayBackBean video;

    public PSimUserRegist getAnchor() {
        return anchor;
    }

    public PSimHotLive getHotLive() {
        return hotLive;
    }

    public PSimVideoPlayBackBean getVideo() {
        return video;
    }

    public void setAnchor(PSimUserRegist anchor) {
        this.anchor = anchor;
    }

    public void setHotLive(PSimHotLive hotLive) {
        this.hotLive = hotLive;
    }

    public void setVideo(PSimVideoPlayBackBean video) {
        this.video = video;
    }
}
