/*
 * Mutable bean for one received gift: its title, how many were sent and the sending user, each
 * with a getter and setter.
 */
package com.gallalio.common.model;

import java.io.Serializable;

/**
 * 直播间收到的礼物
 */
public class PsimLiveGiftData implements Serializable {

    private String title;
    /**
     * 0 until set.
     */
    private int count;
    private PSimUser sender;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PSimUser getSender() {
        return sender;
    }

    public void setSender(PSimUser sender) {
        this.sender = sender;
    }
}
