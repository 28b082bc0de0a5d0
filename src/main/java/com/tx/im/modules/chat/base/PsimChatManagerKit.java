/*
 * Drives one open chat at a time against the IM service. setCurrentChatInfo must come first,
 * because the other methods return early while no chat or provider is set, and destroyChat ends
 * the chat. Loaded history, incoming messages, sent rows and removals all go into the current
 * PsimChatProvider, which updates its adapter. Callbacks keep the provider that was current when
 * the call began, so a late history reply after a chat switch is dropped, while send and revoke
 * results land in the old provider. Subclasses choose between group and one-to-one paths through
 * isGroup.
 */
package com.tx.im.modules.chat.base;

import android.text.TextUtils;

import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.base.PsimIUIKitCallBack;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Talks to the IM service for the open chat: loads its history, sends, revokes and deletes
 * messages, and puts the messages that arrive into the chat's provider.
 */
public abstract class PsimChatManagerKit {

    private static final int PAGE_SIZE = 20;

    /**
     * Messages of the open chat; a new one for each chat.
     */
    protected PsimChatProvider mCurrentProvider;

    protected PsimChatInfo mCurrentChatInfo;

    /**
     * mIsMore turns false once a short page comes back; mIsLoading blocks a second history request
     * until the first one answers.
     */
    private boolean mIsMore;
    private boolean mIsLoading;
    /**
     * Ensures the listener is added only once, however many chats are opened, and is removed only
     * if it was added.
     */
    private boolean mListening;

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Messages of other chats, and any that arrive while no chat is set, are left alone.
            if (mCurrentChatInfo == null || mCurrentProvider == null || !isCurrentChat(msg)) {
                return;
            }
            // A message the converter turns into null is skipped and does not clear unread.
            PsimMessageInfo info = PsimMessageInfoUtil.timMessageToMessageInfo(msg, isGroup());
            if (info != null) {
                mCurrentProvider.addMessageInfo(info);
                cleanUnread();
            }
        }
    };

    protected abstract boolean isGroup();

    public void setCurrentChatInfo(PsimChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
        // Each chat gets a fresh provider, so the previous chat's rows never mix in, and callbacks
        // still holding the old provider can tell that the chat changed.
        mCurrentProvider = new PsimChatProvider();
        mIsMore = true;
        mIsLoading = false;
        if (!mListening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
            mListening = true;
        }
    }

    public PsimChatProvider getCurrentProvider() {
        return mCurrentProvider;
    }

    /**
     * Loads a page of history older than lastMessage, or the newest page when it is null. A first
     * load replaces the provider's list; the callback gets the provider.
     */
    public void loadChatMessages(final PsimMessageInfo lastMessage, final PsimIUIKitCallBack callBack) {
        // A call made while a page is loading is dropped without calling callBack.
        if (mCurrentChatInfo == null || mCurrentProvider == null || mIsLoading) {
            return;
        }
        // Older pages are asked for from the oldest IM message shown; rows from the server's
        // history and the customer card have none.
        V2TIMMessage lastTimMessage = null;
        // The provider is oldest first, so the first row with an IM message is the oldest one.
        // With lastMessage null the request starts from the newest message.
        if (lastMessage != null) {
            for (PsimMessageInfo row : mCurrentProvider.getDataSource()) {
                if (row.getTimMessage() != null) {
                    lastTimMessage = row.getTimMessage();
                    break;
                }
            }
        }
        // With nothing more to fetch, the provider still gets an empty add, which notifies its
        // adapter, and callBack gets null instead of the provider.
        if (!mIsMore || (lastMessage != null && lastTimMessage == null)) {
            mCurrentProvider.addMessageList(false, null);
            callBack.onSuccess(null);
            return;
        }
        mIsLoading = true;
        final PsimChatProvider provider = mCurrentProvider;
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> timMessages) {
                // Cleared before the stale check, so a chat opened in the meantime can start its
                // own load.
                mIsLoading = false;
                // The chat changed or was destroyed while waiting, so the page is dropped without
                // calling callBack.
                if (provider != mCurrentProvider) {
                    return;
                }
                List<V2TIMMessage> list = timMessages == null ? new ArrayList<>() : new ArrayList<>(timMessages);
                // For example, 13 messages back out of 20 means the start of history was reached,
                // so later calls stop at the mIsMore check.
                if (list.size() < PAGE_SIZE) {
                    mIsMore = false;
                }
                // The service answers newest first; the list shows oldest first.
                Collections.reverse(list);
                List<PsimMessageInfo> rows = new ArrayList<>();
                // The customer card goes only at the top of the first page. It has no IM message,
                // so later pages are inserted below it, and it is skipped when looking for the
                // oldest message.
                if (lastMessage == null && mCurrentChatInfo.isOnlineCustomer()) {
                    PsimMessageInfo card = new PsimMessageInfo();
                    card.setMsgType(PsimMessageInfo.MSG_TYPE_ONLINE_CUSTOMER);
                    card.setCustomerInfo(mCurrentChatInfo.getId(), mCurrentChatInfo.getCustomer_text(),
                            mCurrentChatInfo.getCustomer_online_start_time(), mCurrentChatInfo.getCustomer_online_end_time());
                    rows.add(card);
                }
                for (V2TIMMessage timMessage : list) {
                    PsimMessageInfo info = PsimMessageInfoUtil.timMessageToMessageInfo(timMessage, isGroup());
                    if (info != null) {
                        rows.add(info);
                    }
                }
                // A first page replaces the list. Later pages are merged above the existing IM
                // rows, and ids already present are dropped.
                provider.addMessageList(lastMessage == null, rows);
                if (lastMessage == null) {
                    cleanUnread();
                }
                callBack.onSuccess(provider);
            }

            @Override
            public void onError(int code, String desc) {
                mIsLoading = false;
                callBack.onError(code, "PsimChatManagerKit", "加载消息失败:" + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mCurrentChatInfo.getId(), PAGE_SIZE, lastTimMessage, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mCurrentChatInfo.getId(), PAGE_SIZE, lastTimMessage, callback);
        }
    }

    /**
     * Sends the message's IM message to the open chat. The row shows at once as sending, then as
     * sent or failed; a retry reuses the row already shown.
     */
    public void sendMessage(final PsimMessageInfo message, boolean retry, final PsimIUIKitCallBack callBack) {
        // Without an open chat, nothing is shown or sent and callBack is not called.
        if (mCurrentChatInfo == null || mCurrentProvider == null) {
            return;
        }
        if (message.getTimMessage() == null) {
            callBack.onError(-1, "PsimChatManagerKit", "消息内容为空");
            return;
        }
        final PsimChatProvider provider = mCurrentProvider;
        // A first send shows the row from toRow. A retry reuses the row passed in, which must be
        // the one already in the list so updateMessageInfo can find it.
        final PsimMessageInfo row = retry ? message : toRow(message);
        row.setStatus(PsimMessageInfo.MSG_STATUS_SENDING);
        if (retry) {
            provider.updateMessageInfo(row);
        } else {
            provider.addMessageInfo(row);
        }
        String chatId = mCurrentChatInfo.getId();
        // The receiver is the peer user id for a one-to-one chat and the group id for a group; the
        // other argument is null. What goes out is always message's IM message, even when the
        // shown row is a different object.
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), isGroup() ? null : chatId, isGroup() ? chatId : null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage timMessage) {
                        row.setStatus(PsimMessageInfo.MSG_STATUS_SEND_SUCCESS);
                        // The service's returned message replaces the row's, so paging older
                        // history from this row uses that copy.
                        row.setTimMessage(timMessage);
                        // A row without an id takes the service's message id. message gets the
                        // same id, so callers holding the original can find the row through
                        // indexOf.
                        if (TextUtils.isEmpty(row.getId())) {
                            row.setId(timMessage.getMsgID());
                        }
                        message.setId(row.getId());
                        provider.updateMessageInfo(row);
                        callBack.onSuccess(row);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        row.setStatus(PsimMessageInfo.MSG_STATUS_SEND_FAIL);
                        provider.updateMessageInfo(row);
                        callBack.onError(code, "PsimChatManagerKit", desc);
                    }
                });
    }

    /**
     * The row a sent message shows as: an app message is drawn the way its receivers draw it.
     */
    private PsimMessageInfo toRow(PsimMessageInfo message) {
        // Both flags are set before any conversion, so even the fallback row carries them.
        message.setSelf(true);
        message.setGroup(isGroup());
        if (message.getExtra() == null) {
            return message;
        }
        // The extra text is parsed as the app's custom message and rebuilt as a row the way a
        // received one would be, with self true. If it does not yield a row, the original message
        // is shown instead.
        PsimMessageInfo row = PsimMessageInfoUtil.fromCustomMessage(PsimMessageInfoUtil.parse(message.getExtra().toString()), isGroup(), true);
        if (row == null) {
            return message;
        }
        // The rebuilt row takes the outgoing IM message and its time, so status updates and paging
        // work on it. It keeps the input's quote unless the custom message carried one of its own.
        row.setTimMessage(message.getTimMessage());
        row.setMsgTime(message.getMsgTime());
        if (row.getReplyInfo() == null) {
            row.setReplyInfo(message.getReplyInfo());
        }
        return row;
    }

    /**
     * Takes a sent message back: the chat's other members get the app's revoke notice with its id
     * and drop it, and it leaves this list.
     */
    public void revokeMessage(final PsimMessageInfo messageInfo, String nickName) {
        // A message without an id cannot be named in a revoke notice, so nothing is sent.
        if (mCurrentChatInfo == null || mCurrentProvider == null || messageInfo == null || TextUtils.isEmpty(messageInfo.getId())) {
            return;
        }
        PSimCutomMessageData data = new PSimCutomMessageData();
        data.setID(messageInfo.getId());
        data.setTime(System.currentTimeMillis() / 1000);
        PSimCustomMessage notice = new PSimCustomMessage();
        notice.setAction(PSimCutomMessageData.ACTION_REVOKE_MESSAGE);
        notice.setData(data);
        // The notice goes out as a custom message whose body is the Gson JSON of notice, encoded
        // by getBytes() in the platform's default charset.
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(notice).getBytes());
        final PsimChatProvider provider = mCurrentProvider;
        String chatId = mCurrentChatInfo.getId();
        V2TIMManager.getMessageManager().sendMessage(timMessage, isGroup() ? null : chatId, isGroup() ? chatId : null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        // The row leaves the list only on success. If it is already gone, indexOf
                        // gives -1 and remove does nothing.
                        provider.remove(provider.indexOf(messageInfo.getId()));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The row stays; the nick name, when given, prefixes the failure toast.
                        PsimToastUtil.toastShortMessage((TextUtils.isEmpty(nickName) ? "" : nickName + "，") + "撤回失败:" + desc);
                    }
                });
    }

    /**
     * Removes a message from this chat's list.
     */
    public void deleteMessage(int position, PsimMessageInfo messageInfo) {
        if (mCurrentProvider == null || messageInfo == null) {
            return;
        }
        // Looks the row up by object equality in this list only; no IM service call is made. A row
        // that is not found gives -1, which remove ignores.
        mCurrentProvider.remove(mCurrentProvider.getDataSource().indexOf(messageInfo));
    }

    /**
     * List position (the list's first row is its loading header) of the quoted message, or -1.
     */
    public int findReplyMessage(PsimMessageInfo replyInfo) {
        if (mCurrentProvider == null || replyInfo == null) {
            return -1;
        }
        int index = mCurrentProvider.indexOf(replyInfo.getId());
        // For example, a message at provider index 3 sits at list position 4.
        return index < 0 ? -1 : index + 1;
    }

    /**
     * Index in the provider of the message with this id, or -1.
     */
    public int findCacheMessageById(String msgId) {
        return mCurrentProvider == null ? -1 : mCurrentProvider.indexOf(msgId);
    }

    /**
     * Dropping the chat and provider makes pending history callbacks see the switch; removing the
     * listener stops incoming-message delivery.
     */
    public void destroyChat() {
        mCurrentChatInfo = null;
        mCurrentProvider = null;
        if (mListening) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
            mListening = false;
        }
    }

    private boolean isCurrentChat(V2TIMMessage msg) {
        if (isGroup()) {
            return TextUtils.equals(msg.getGroupID(), mCurrentChatInfo.getId());
        }
        // A one-to-one message must carry no group id and come from the peer user, so that user's
        // group messages stay out.
        return TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(msg.getUserID(), mCurrentChatInfo.getId());
    }

    private void cleanUnread() {
        // Conversation ids are built as group_ or c2c_ followed by the chat id.
        String conversationId = (isGroup() ? "group_" : "c2c_") + mCurrentChatInfo.getId();
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationId, 0, 0, null);
    }
}
