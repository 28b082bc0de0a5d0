/*
 * Groups six StageItem records under the names inviteFriend, sendComment, sendFirstGift, sendGift,
 * shareMessage and watchLive. Each StageItem holds three ints: received, stage and stage_max. The
 * outer class only stores and returns the matching item, and any item never set reads as null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimStages implements Serializable {

    /**
     * These fields are package-private, so other classes in this package can read or replace them
     * directly without going through the setters.
     */
    StageItem inviteFriend;
    StageItem sendComment;
    StageItem sendFirstGift;
    StageItem sendGift;
    StageItem shareMessage;
    StageItem watchLive;

    public StageItem getInviteFriend() {
        return inviteFriend;
    }


    public StageItem getSendComment() {
        return sendComment;
    }


    public StageItem getSendFirstGift() {
        return sendFirstGift;
    }


    public StageItem getSendGift() {
        return sendGift;
    }



    public StageItem getShareMessage() {
        return shareMessage;
    }


    public StageItem getWatchLive() {
        return watchLive;
    }

    public void setInviteFriend(StageItem inviteFriend) {
        this.inviteFriend = inviteFriend;
    }

    public void setSendComment(StageItem sendComment) {
        this.sendComment = sendComment;
    }

    public void setSendFirstGift(StageItem sendFirstGift) {
        this.sendFirstGift = sendFirstGift;
    }

    public void setSendGift(StageItem sendGift) {
        this.sendGift = sendGift;
    }

    public void setShareMessage(StageItem shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setWatchLive(StageItem watchLive) {
        this.watchLive = watchLive;
    }

    /**
     * Static, so an item can be built without a PSimStages instance. Its ints default to 0, so an
     * unfilled item reads as received 0, stage 0 and stage_max 0.
     */
    public static class StageItem implements Serializable{
        int received;
        int stage;
        int stage_max;

        public int getReceived() {
            return received;
        }

        public int getStage() {
            return stage;
        }

        public int getStage_max() {
            return stage_max;
        }

        public void setReceived(int received) {
            this.received = received;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setStage_max(int stage_max) {
            this.stage_max = stage_max;
        }
    }
}
