/*
 * Group-chat variant of the chat manager: isGroup returns true, so history, sends and unread
 * clearing take the group paths. It also watches the IM service's group events. When the group is
 * dismissed, the user quits it, or the user is among those kicked, it calls the handler's
 * onGroupForceExit, but only when that group is the chat currently open.
 */
package com.tx.im.modules.chat;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.chat.base.PsimChatManagerKit;

import java.util.List;

/**
 * Chat manager of group chats; also tells the open group chat when the user is no longer in it.
 */
public class GroupChatManagerKit extends PsimChatManagerKit {

    private static GroupChatManagerKit sInstance;

    private GroupNotifyHandler mGroupHandler;

    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            exitIfCurrent(groupID);
        }

        @Override
        public void onQuitFromGroup(String groupID) {
            exitIfCurrent(groupID);
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            // Without a member list there is no way to tell whether this user was kicked, so
            // nothing happens.
            if (memberList == null) {
                return;
            }
            for (V2TIMGroupMemberInfo member : memberList) {
                // Only the logged-in user's own removal closes the chat; kicks of other members
                // change nothing here.
                if (member != null && TextUtils.equals(member.getUserID(), V2TIMManager.getInstance().getLoginUser())) {
                    exitIfCurrent(groupID);
                    return;
                }
            }
        }
    };

    private GroupChatManagerKit() {
        // Registered once, when the single instance is built, so events also arrive while no group
        // chat is open; exitIfCurrent then does nothing.
        V2TIMManager.getInstance().addGroupListener(mGroupListener);
    }

    public static GroupChatManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new GroupChatManagerKit();
        }
        return sInstance;
    }

    public void setGroupHandler(GroupNotifyHandler handler) {
        mGroupHandler = handler;
    }

    @Override
    protected boolean isGroup() {
        return true;
    }

    @Override
    public void destroyChat() {
        super.destroyChat();
        // With the handler dropped, later group events cannot reach a screen that has closed.
        mGroupHandler = null;
    }

    private void exitIfCurrent(String groupID) {
        PsimChatInfo chatInfo = mCurrentChatInfo;
        if (mGroupHandler != null && chatInfo != null && TextUtils.equals(groupID, chatInfo.getId())) {
            mGroupHandler.onGroupForceExit();
        }
    }

    public interface GroupNotifyHandler {
        void onGroupForceExit();

        void onGroupNameChanged(String newName);

        void onApplied(int unHandledSize);
    }
}
