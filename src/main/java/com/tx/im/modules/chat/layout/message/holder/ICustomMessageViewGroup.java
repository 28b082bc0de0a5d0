/*
 * Declares two ways to add a view: as a message item or as message content.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);
    void addMessageContentView(View view);
}
