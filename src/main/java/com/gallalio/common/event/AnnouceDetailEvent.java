/*
 * Serializable holder for a single GroupAnnounce reference; it stays null until setGroupAnnounce
 * runs, and the getter returns that same object.
 */
package com.gallalio.common.event;

import com.gallalio.common.model.GroupAnnounce;

import java.io.Serializable;

/**
 * 查看群公告详情
 */
public class AnnouceDetailEvent implements Serializable {
    private GroupAnnounce groupAnnounce;

    public GroupAnnounce getGroupAnnounce() {
        return groupAnnounce;
    }

    public void setGroupAnnounce(GroupAnnounce groupAnnounce) {
        this.groupAnnounce = groupAnnounce;
    }
}
