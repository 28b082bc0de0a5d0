package com.tx.im.modules.chat.interfaces;

import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.List;

/**
 * The messages of one chat, as a message list shows them.
 */
public interface PsimIChatProvider {

    /**
     * Oldest message first, as PsimChatProvider keeps it.
     */
    List<PsimMessageInfo> getDataSource();

    /**
     * The adapter is told of every change to the list.
     */
    void setAdapter(PsimMessageListAdapter adapter);
}
