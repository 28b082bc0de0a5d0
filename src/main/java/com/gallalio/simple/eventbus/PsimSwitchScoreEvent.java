/*
 * Wraps one PSimHomeEvents value given at construction; the field is package-visible, so
 * same-package code can replace it without a setter.
 */
package com.gallalio.simple.eventbus;

import com.gallalio.simple.model.entity.PSimHomeEvents;

import java.io.Serializable;

/**
 * 切换比分事件
 */
public class PsimSwitchScoreEvent implements Serializable {

    PSimHomeEvents homeEvents;

    public PsimSwitchScoreEvent(PSimHomeEvents homeEvents) {
        this.homeEvents = homeEvents;
    }

    public PSimHomeEvents getHomeEvents() {
        return homeEvents;
    }
}
