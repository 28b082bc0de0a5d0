/*
 * Callback handed a view group and a message to draw custom content.
 */
package com.tx.im.modules.chat.layout.message.holder;

import com.tx.im.modules.message.PsimMessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup viewGroup, PsimMessageInfo msg);
}
