/*
 * Hosts one chat screen that serves either a one-to-one (C2C) chat or a group chat, depending on
 * the chat info it is given. setChatInfo picks the mode, configures the matching shared manager
 * singleton and wires message click handling, and getChatManager then returns whichever manager
 * that mode selected. For groups the layout also registers itself as the group notification
 * handler, so a forced exit closes the host activity and a name change retitles the bar. It also
 * fetches group members asynchronously to supply the group admin list.
 */
package com.tx.im.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.base.ITitleBarLayout;
import com.tx.im.modules.chat.base.PsimAbsChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.chat.base.PsimChatManagerKit;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.group.info.GroupInfo;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class PsimChatLayout extends PsimAbsChatLayout implements GroupChatManagerKit.GroupNotifyHandler {

    /**
     * Decides which manager getChatManager returns; it stays false until setChatInfo sees a type
     * other than 1.
     */
    private boolean isGroup = false;
    private PsimC2CChatManagerKit mC2CChatManager;
    private GroupChatManagerKit mGroupChatManager;
    private GroupInfo mGroupInfo;

    public PsimChatLayout(Context context) {
        super(context);
    }

    public PsimChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PsimChatManagerKit getChatManager() {
        // Before any non-null setChatInfo call neither manager is assigned, so this returns null.
        if (isGroup) {
            return mGroupChatManager;
        } else {
            return mC2CChatManager;
        }
    }

    @Override
    public void onGroupForceExit() {
        // Finishes only when the view's context is an Activity; otherwise the forced exit is
        // ignored here.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onGroupNameChanged(String newName) {
        getTitleBar().setTitle(newName, ITitleBarLayout.POSITION.MIDDLE);
    }

    /**
     * 设置聊天信息
     *
     * @param chatInfo 聊天信息，为空时只交给父类处理
     */
    @Override
    public void setChatInfo(final PsimChatInfo chatInfo) {
        super.setChatInfo(chatInfo);
        // The base class has already received the null value, but no manager is configured, so
        // getChatManager keeps its previous result.
        if (chatInfo == null) {
            return;
        }
        // Type 1 is treated as a C2C chat; every other value is treated as a group.
        if (chatInfo.getType() == 1) {
            isGroup = false;
        } else {
            isGroup = true;
        }
        if (isGroup) {
            mGroupChatManager = GroupChatManagerKit.getInstance();
            // Registering this layout routes the singleton's force-exit and rename callbacks here,
            // replacing any handler set earlier.
            mGroupChatManager.setGroupHandler(this);
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setId(chatInfo.getId());
            groupInfo.setChatName(chatInfo.getChatName());
            mGroupChatManager.setCurrentChatInfo(groupInfo);
            mGroupInfo = groupInfo;
            setDataProvider(null);
            // The member query runs asynchronously, so the admin IDs arrive only after this method
            // has returned.
            V2TIMManager.getGroupManager().getGroupMemberList(chatInfo.getId(), 2, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                @Override
                public void onError(int i, String s) {
                    // For these three error codes the stored conversation with ID "group_" plus
                    // the chat ID is deleted; any other error is ignored.
                    if (i == 10010 || i == 10015 || i == 10007) {
                        //删除该群的会话
                        V2TIMManager.getConversationManager().deleteConversation("group_" + chatInfo.getId(), null);
                    }
                }

                @Override
                public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                    // A null result, a null list or an empty list leaves the admin list untouched.
                    if(v2TIMGroupMemberInfoResult != null && v2TIMGroupMemberInfoResult.getMemberInfoList() != null && !v2TIMGroupMemberInfoResult.getMemberInfoList().isEmpty()){
                        List<V2TIMGroupMemberFullInfo> adminList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        List<String> ids = new ArrayList<>();
                        for (V2TIMGroupMemberFullInfo admin : adminList) {
                            if(admin != null){
                                ids.add(admin.getUserID());
                            }
                        }
                        // Null entries are skipped, so three members with one null entry yield two
                        // IDs.
                        setGroupAdmins(ids);
                    }
                }
            });
        } else {
            // Resource ID 0 clears the image of the title bar's right icon for C2C chats.
            getTitleBar().getRightIcon().setImageResource(0);
            mC2CChatManager = PsimC2CChatManagerKit.getInstance();
            mC2CChatManager.setCurrentChatInfo(chatInfo);
            setDataProvider(null);
            loadChatMessages(null);
        }

        getMessageLayout().setOnItemClickListener(new PsimMessageLayout.OnItemClickListener() {
            /* 用户头像点击          */
            @Override
            public void onUserIconClick(int position, View view, PsimMessageInfo messageInfo) {

            }

            /* 用户消息长按         */
            @Override
            public void onMessageLongClick(final int position, final View view, PsimMessageInfo messageInfo) {
                // The admin flag is read from chatInfo when the long press happens, not when the
                // listener is created.
                getMessageLayout().showItemPopMenu(chatInfo.isGroupAdmin(), position, messageInfo, view);
            }

            /* 回复消息点击，滚动到被回复的消息         */
            @Override
            public void onReplyMessageClick(int position, View view, PsimMessageInfo messageInfo) {
                int tarPos = getChatManager().findReplyMessage(messageInfo);
                // -1 means no position was found for the replied-to message, so no scroll happens.
                if (tarPos != -1) {
                    getMessageLayout().scrollToPosition(tarPos);
                }
            }
        });
    }

    /**
     * 更新聊天信息
     *
     * @param chatInfo 聊天信息
     */
    public void updateChatInfo(PsimChatInfo chatInfo) {
        // Only the base class is updated; the mode and the manager stay as the last setChatInfo
        // call chose them.
        super.setChatInfo(chatInfo);
    }

    @Override
    public void onApplied(int i) {
    }
}
