/*
 * Wraps a push-notification extra as an action name plus a PSimJPushExtraData payload, and
 * declares the action names it can carry as constants.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimJPushExtra implements Serializable {
    /**
     * The class never compares action against these constants itself; it only stores whatever
     * String was set, so an unlisted action passes through unchanged.
     */
    public static final String ACTION_LIVE = "live";
    public static final String ACTION_MOMENT = "moment";

    public static final String ACTION_NEWS = "news";
    public static final String ACTION_RACE = "race";
    public static final String ACTION_ANCHOR = "anchor";
    public static final String ACTION_TASK = "task";
    public static final String ACTION_ACTIVITY = "activity";
    private String action;
    private PSimJPushExtraData data;

    public String getAction() {
        return action;
    }

    public PSimJPushExtraData getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(PSimJPushExtraData data) {
        this.data = data;
    }
}
