/*
 * String constants for the action names handled by the instant-messaging layer, kept in one place
 * so senders and handlers share the same spellings. The values are mixed-case, for example
 * "revokeMessage", "clearChatList" and "reloadPubConfig" start lowercase, so any match must use
 * the exact text.
 */
package com.gallalio.simple.im;

/**
 * im action
 */
public class PSimImAction {
    public static final String ACTION = "Action";

    public static final String SEND_PACKAGE = "SendPackage";

    public static final String ROOM_NOTIFICATION = "RoomNotification";

    /**
     * Value starts with a lowercase letter, unlike most entries, and String equality is
     * case-sensitive.
     */
    public static final String REVOKE_MESSAGE = "revokeMessage";

    public static final String BROADCAST_STREAMER = "BroadcastStreamer";

    /**
     * Value is "Banuser" with a lowercase u, so "BanUser" would not match it.
     */
    public static final String BAN_USER = "Banuser";

    public static final String LIVE_GROUP_MEMBER_JOIN_EXIT = "LiveGroupMemberJoinExit";

    public static final String ROOM_MESSAGE = "RoomMessage";

    public static final String Enter_Room_Message = "EnterRoomMessage";

    public static final String OTHER_ROOM_PACKAGE_NOTIFY = "OtherRoomPackageNotify";

    public static final String ONE_LUCKY_MONEY_FINISHED = "OneLuckyMoneyFinished";

    public static final String ALL_LUCKY_MONEY_FINISHED = "AllLuckyMoneyFinished";

    public static final String QUIZ_BALANCE_FINISHED = "QuizBalanceFinished";

    public static final String LIVE_FINISHED = "LiveFinished";

    public static final String CLEAR_CHAT_LIST = "clearChatList";

    public static final String ALL_NOT_ONLY_ROOM_LUCKY_MONEY_FINISHED = "AllNotOnlyRoomLuckyMoneyFinished";

    public static final String ANCHOR_START_LIVE_MESSAGE = "AnchorStartLiveMessage";

    public static final String RACE_START_LIVE_MESSAGE = "RaceStartLiveMessage";

    public static final String GIFT_ANIMATION = "GiftAnimation";

    public static final String RELOAD_PUB_CONFIG = "reloadPubConfig";

}
