package com.gallalio.simple.im;

/**
 * im group id
 */

public class PSimImGroupId {
    /**
     * The constant's name and its value are the same text.
     */
    public static final String NOTIFY_ROOM = "NOTIFY_ROOM";
}
