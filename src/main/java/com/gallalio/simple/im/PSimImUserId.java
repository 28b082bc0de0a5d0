package com.gallalio.simple.im;

/**
 * im user id
 */
public class PSimImUserId {
    /**
     * These fields are static but not final, so any code can reassign them.
     */
    public static String ADMINISTRATOR = "administrator";

    public static String BROADCAST = "broadcast";

    //主播和粉丝团前缀
    public static String CHATGROUP_ANCHORFANS_PREFIX = "_ANCHORFANS_"; //伪用户id

    //房间号前缀
    public static String CHATGROUP_LIVEROOM_PREFIX = "LIVEROOM_"; //伪用户id

}
