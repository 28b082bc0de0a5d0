package com.tx.player;

/**
 * What a PsimPlayerView plays: the address and title, the token of protected videos, and how the
 * room shows it (a recorded replay, a video-only live, a live without the chat bar).
 */
public class PsimPlayerModel {
    public String url;
    public String title;
    public String token;
    /**
     * The three flags are separate booleans; nothing here stops more than one being set.
     */
    public boolean isPlayBack;
    public boolean isVideoLive;
    public boolean hideChatMenu;
}
