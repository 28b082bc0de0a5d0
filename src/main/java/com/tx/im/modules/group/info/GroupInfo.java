package com.tx.im.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tx.im.modules.chat.base.PsimChatInfo;

/**
 * Chat info of a group chat.
 */
public class GroupInfo extends PsimChatInfo {

    public GroupInfo() {
        // Every GroupInfo is typed as a group conversation from the start.
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
