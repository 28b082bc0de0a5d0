/*
 * Interface of a chat screen. It exposes its title bar, message list, input bar and notice strip,
 * is bound to one chat through setChatInfo, and hands loading, sending and leaving the chat to its
 * implementation.
 */
package com.tx.im.modules.chat.interfaces;

import com.tx.im.component.NoticeLayout;
import com.tx.im.component.TitleBarLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.chat.layout.input.PsimInputLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.message.PsimMessageInfo;

/**
 * A chat screen: title bar, message list, input and notice strip, bound to one chat.
 */
public interface PsimIChatLayout {

    TitleBarLayout getTitleBar();

    PsimMessageLayout getMessageLayout();

    PsimInputLayout getInputLayout();

    NoticeLayout getNoticeLayout();

    void setChatInfo(PsimChatInfo chatInfo);

    PsimChatInfo getChatInfo();

    void setParentLayout(Object parent);

    void initDefault();

    void loadMessages();

    void sendMessage(boolean retry, PsimMessageInfo message);

    void exitChat();
}
