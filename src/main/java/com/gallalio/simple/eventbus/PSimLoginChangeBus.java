/*
 * getInstance builds a fresh object around the message on every call; nothing is cached.
 */
package com.gallalio.simple.eventbus;

/**
 * 登录状态改变
 */

public class PSimLoginChangeBus {

    public String message;

    private PSimLoginChangeBus(String message) {
        this.message = message;
    }

    public static PSimLoginChangeBus getInstance(String message) {
        return new PSimLoginChangeBus(message);
    }
}
