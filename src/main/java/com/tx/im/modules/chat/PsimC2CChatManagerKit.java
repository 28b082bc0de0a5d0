/*
 * One-to-one variant of the chat manager, built eagerly as a single instance. isGroup returns
 * false, so history, messages and unread clearing go to the peer user's paths.
 */
package com.tx.im.modules.chat;

import com.tx.im.modules.chat.base.PsimChatManagerKit;

/**
 * Chat manager of one-to-one chats.
 */
public class PsimC2CChatManagerKit extends PsimChatManagerKit {

    private static final PsimC2CChatManagerKit sInstance = new PsimC2CChatManagerKit();

    public static PsimC2CChatManagerKit getInstance() {
        return sInstance;
    }

    @Override
    protected boolean isGroup() {
        return false;
    }
}
