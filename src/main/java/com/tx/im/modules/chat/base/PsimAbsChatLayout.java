/*
 * Wires the message list, input bar and title bar of a chat screen to a chat manager that each
 * subclass supplies. Outgoing text, sticker and uploaded image messages are rewritten as JSON
 * custom messages before the manager sends them. Server-side history records are turned into list
 * items and bound to the adapter through a provider. The sender fields (user info, type, live id,
 * role strings) should be set before sending, because the rebuild methods read them. A typing
 * listener attached to each bound provider swaps the title for a few seconds. Detaching the view
 * from the window ends the chat.
 */
package com.tx.im.modules.chat.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gallalio.common.event.BindPhoneEvent;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.base.PsimIUIKitCallBack;
import com.tx.im.component.AudioPlayer;
import com.tx.im.modules.chat.GroupChatManagerKit;
import com.tx.im.modules.chat.interfaces.PsimIChatLayout;
import com.tx.im.modules.chat.interfaces.PsimIChatProvider;
import com.tx.im.modules.chat.layout.input.PsimInputLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;
import com.tx.im.utils.PsimBackgroundTasks;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天界面的抽象实现，主要工作是
 * 1. 完成消息列表、输入框和标题栏的监听设置
 * 2. 完成消息显示适配器的设置
 * 3. 完成和ChatManager的数据交互
 */
public abstract class PsimAbsChatLayout extends PsimChatLayoutUI implements PsimIChatLayout {


    /**
     * Created by initDefault only when the message layout has no adapter yet, so it can stay null;
     * loadMessages, setGroupAdmins and setDataProvider check for that.
     */
    protected PsimMessageListAdapter messageAdapter;

    private AnimationDrawable mVolumeAnim;

    /**
     * Created lazily on the first typing event; it restores the title text captured at that first
     * creation, and exitChat cancels it if it is still pending.
     */
    private Runnable mTypingRunnable = null;

    /**
     * Profile of the current user; each rebuild method copies its fields into the outgoing sender,
     * and setHistoryMessage compares its id with each sender id.
     */
    private PSimUserRegist userInfo;
    private String curNickName;
    /**
     * Live id, admin flag and anchor flag are copied unchanged into every outgoing custom message;
     * null values are sent as null.
     */
    private String liveid;
    private String isRoomAdmin;
    private String isAnchor;

    /**
     * When null, image messages are dropped by sendMessage, because nothing else uploads them.
     */
    onSendImgListener sendImgListener;

    SendMessageListener sendMessageListener;

    /**
     * A value of 1 selects the C2C action names; any other value selects the room names, and only
     * 2 also adds a group role to the sender.
     */
    private int type;

    private ArrayList<PSimCustomMessage> historyMessage;

    public PsimAbsChatLayout(Context context) {
        super(context);
    }

    public PsimAbsChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimAbsChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers the pop-menu, load-more, empty-space, item-touch and input handlers on the child
     * layouts; initDefault calls it last. Each call adds a further item-touch listener, because
     * RecyclerView keeps all added listeners.
     */
    private void initListener() {
        getMessageLayout().setPopActionClickListener(new PsimMessageLayout.OnPopActionClickListener() {

            @Override
            public void onCopyClick(int position, PsimMessageInfo messageInfo) {
                // A null clipboard service or a null message skips the copy and the toast; the
                // copied text is the reply abstract built by PsimMessageInfoUtil, not the raw
                // extra.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && messageInfo != null) {
                    ClipData clipData = ClipData.newPlainText("message", PsimMessageInfoUtil.getReplyMessageAbstract(messageInfo));
                    clipboard.setPrimaryClip(clipData);
                    PsimToastUtil.toastShortMessage("复制成功");
                }
            }

            @Override
            public void onDeleteMessageClick(int position, PsimMessageInfo messageInfo) {
                // Delete and revoke go through protected hooks, so subclasses can override them
                // without replacing this listener.
                deleteMessage2(position, messageInfo);
            }

            @Override
            public void onRevokeMessageClick(int position, PsimMessageInfo messageInfo) {
                revokeMessage2(position, messageInfo);
            }

            @Override
            public void onSendMessageClick(PsimMessageInfo messageInfo, boolean retry) {
                sendMessage(retry, messageInfo);
            }

            @Override
            public void onReplayMessageClick(int position, PsimMessageInfo messageInfo) {
                replyMessage(position, messageInfo);
            }
        });
        // Paging asks loadMessages, which anchors on the adapter's item at index 1.
        getMessageLayout().setLoadMoreMessageHandler(new PsimMessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMessages();
            }
        });
        getMessageLayout().setEmptySpaceClickListener(new PsimMessageLayout.OnEmptySpaceClickListener() {
            @Override
            public void onClick() {
                getInputLayout().hideSoftInput();
            }
        });
        // 点击消息列表中没有子控件的位置时收起软键盘
        getMessageLayout().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only ACTION_UP is examined, and the method always returns false, so the touch
                // still reaches the item views; hiding the keyboard is a side effect only.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView == null) {
                        getInputLayout().hideSoftInput();
                    } else {
                        // A row that is not a ViewGroup never hides the keyboard here. Children
                        // are scanned from last to first, so the one drawn on top wins when
                        // children overlap.
                        if (childView instanceof ViewGroup) {
                            int clickPosition = ((ViewGroup) childView).getChildCount() - 1;
                            float rawX = e.getRawX();
                            float rawY = e.getRawY();
                            View clickView = null;
                            while (clickPosition >= 0) {
                                View findView = ((ViewGroup) childView).getChildAt(clickPosition);
                                // Raw screen coordinates are compared with getLocationOnScreen,
                                // because e.getX is relative to the RecyclerView; both edges are
                                // inclusive. For example, a child at x=100 with width 50 matches
                                // rawX from 100 to 150.
                                int[] location = new int[2];
                                findView.getLocationOnScreen(location);
                                int x = location[0];
                                int y = location[1];
                                if (rawX >= x && rawX <= x + findView.getMeasuredWidth() && rawY >= y && rawY <= y + findView.getMeasuredHeight()) {
                                    clickView = findView;
                                    break;
                                }
                                clickPosition--;
                            }
                            // A tap on a row's padding, outside every child, hides the keyboard
                            // just like a tap on empty list space.
                            if (clickView == null) {
                                getInputLayout().hideSoftInput();
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Tapping the input area scrolls to the newest message; record status changes are ignored.
        getInputLayout().setChatInputHandler(new PsimInputLayout.ChatInputHandler() {
            @Override
            public void onInputAreaClick() {
                scrollToEnd();
            }

            @Override
            public void onRecordStatusChanged(int status) {
            }
        });
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    /**
     * A null list is ignored entirely. Records with no data, chat or sender, or marked revoked,
     * are skipped. Each remaining record becomes a PsimMessageInfo, which is added to the group
     * manager's current provider, and that provider is then bound to the adapter. userInfo must
     * already be set, because its id is read for every record.
     */
    public void setHistoryMessage(ArrayList<PSimCustomMessage> historyMessage) {
        if (historyMessage != null) {
            this.historyMessage = historyMessage;
            List<PsimMessageInfo> mDataSource = new ArrayList<>();
            for (PSimCustomMessage pSimCustomMessage : historyMessage) {
                if (pSimCustomMessage.getData() != null && pSimCustomMessage.getData().getChat() != null &&
                        pSimCustomMessage.getData().getChat().getSender() != null && !pSimCustomMessage.getData().isRevoked()) {
                    PSimCutomMessageData.MessageChat.Sender ch_user = pSimCustomMessage.getData().getChat().getSender();
                    PsimMessageInfo messageInfo = new PsimMessageInfo();
                    messageInfo.setId(pSimCustomMessage.getData().getID());
                    // By default the extra holds the whole record as JSON; the sticker and image
                    // branches below replace it with the chat text.
                    messageInfo.setExtra(new Gson().toJson(pSimCustomMessage));
                    // Chat type 2 marks the item as a group message and as already read by the
                    // peer.
                    messageInfo.setGroup(getChatInfo().getType() == 2 ? true : false);
                    // 128 is the same type the rebuild methods give outgoing custom messages, so
                    // history and live messages share one layout unless a branch below changes it.
                    messageInfo.setMsgType(128);
                    messageInfo.setSelf(TextUtils.equals(userInfo.getId(), pSimCustomMessage.getData().getChat().getSender().getId()) ? true : false);
                    messageInfo.setFromUser(ch_user.getId());
                    messageInfo.setNickName(ch_user.getNick_name());
                    messageInfo.setGroupNameCard(ch_user.getNick_name());
                    messageInfo.setSender(ch_user);
                    messageInfo.setAnchorGroupMsg(true);
                    messageInfo.setPeerRead(getChatInfo().getType() == 2 ? true : false);
                    messageInfo.setMsgTime(pSimCustomMessage.getData().getTime());
                    messageInfo.setCouponGiftInfo(pSimCustomMessage.getData().getType());
                    messageInfo.setAnnouncement_title(pSimCustomMessage.getData().getChat().getAnnouncement_title());
                    messageInfo.setLink_desc(pSimCustomMessage.getData().getChat().getLink_desc());
                    messageInfo.setLink_url(pSimCustomMessage.getData().getChat().getLink_url());
                    // A quoted record is converted with the same self check, so a reply to one's
                    // own message renders as self.
                    if (pSimCustomMessage.getData().getQuote() != null) {
                        messageInfo.setReplyInfo(PsimMessageInfoUtil.customToMessage(true, true, TextUtils.equals(userInfo.getId(), pSimCustomMessage.getData().getChat().getSender().getId()) ? true : false, pSimCustomMessage.getData().getQuote()));
                    }
                    // Branch order matters: the sticker action is checked first, then the two
                    // match-info actions, and only then the pqimg( marker that rebuildImgMsg
                    // writes. For example, a text of pqimg(a/b.png) becomes type 32, with a data
                    // path resolved from the whole text.
                    if (TextUtils.equals(pSimCustomMessage.getAction(), "RoomStickerMessage")) {
                        messageInfo.setMsgType(32);
                        // The sticker image URL is resolved through getImgUrl, and the extra
                        // becomes the chat text instead of the JSON.
                        messageInfo.setDataPath(PSimUtils.getImgUrl(pSimCustomMessage.getData().getChat().getSticker().getImage_url()));
                        messageInfo.setExtra(pSimCustomMessage.getData().getChat().getMessage());
                    } else if (TextUtils.equals(pSimCustomMessage.getAction(), "sendC2cMatchInfo") || TextUtils.equals(pSimCustomMessage.getAction(), "sendGroupMatchInfo")) {
                        // Match-info records get a fixed label as extra, type 134, and the match
                        // data copied over.
                        messageInfo.setExtra("推荐赛事");
                        messageInfo.setMsgType(134);
                        messageInfo.setSender(pSimCustomMessage.getData().getChat().getSender());
                        messageInfo.setMatch_info(pSimCustomMessage.getData().getChat().getMatch_info());
                    } else if (pSimCustomMessage.getData().getChat().getMessage().contains("pqimg(")) {
                        messageInfo.setMsgType(32);
                        messageInfo.setDataPath(PSimUtils.getImgUrl(pSimCustomMessage.getData().getChat().getMessage()));
                        messageInfo.setExtra(pSimCustomMessage.getData().getChat().getMessage());
                    }
                    mDataSource.add(messageInfo);
                }
            }
            GroupChatManagerKit.getInstance().mCurrentProvider.addMessageList(true, mDataSource);
            setDataProvider(GroupChatManagerKit.getInstance().mCurrentProvider);
        }
    }

    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    public void setOnSendImgListener(onSendImgListener sendImgListener) {
        this.sendImgListener = sendImgListener;
    }

    // 将上传后的图片地址包装成自定义消息
    private PsimMessageInfo rebuildImgMsg(String imgPath, PsimMessageInfo messageInfo) {
        PSimCustomMessage pSimCustomMessage = new PSimCustomMessage();
        PSimCutomMessageData messageData = new PSimCutomMessageData();
        PSimCutomMessageData.MessageChat messageChat = new PSimCutomMessageData.MessageChat();
        PSimCutomMessageData.MessageChat.Sender ch_user = new PSimCutomMessageData.MessageChat.Sender();
        ch_user.setId(V2TIMManager.getInstance().getLoginUser());
        // A group role is added only when type is 2, taken from the chat info's admin flag.
        if (type == 2) {
            ch_user.setRole_in_group(getChatInfo().isGroupAdmin() ? "Admin" : "Member");
        }
        ch_user.setIs_anchor_admin(isRoomAdmin);
        ch_user.setIs_anchor(isAnchor);
        ch_user.setNick_name(curNickName);
        if (userInfo != null) {
            ch_user.setId(userInfo.getId());
            ch_user.setVip_date(userInfo.getVip_date());
            // Numeric levels are concatenated with an empty string, because the sender model
            // stores them as strings.
            ch_user.setVip_level(userInfo.getVip_level() + "");
            ch_user.setAvatar(userInfo.getAvatar());
            ch_user.setIs_admin_expert(userInfo.getIs_admin_expert());
            ch_user.setUser_level(userInfo.getUser_level() + "");
        }
        messageChat.setMessage("pqimg(" + imgPath + ")");
        messageChat.setSender(ch_user);
        messageData.setLiveid(liveid);
        messageData.setChat(messageChat);
        if (type == 1) {
            pSimCustomMessage.setAction("C2CRoomMessage");
        } else {
            pSimCustomMessage.setAction("RoomMessage");
        }
        if (messageInfo.getTimMessage() != null) {
            messageData.setID(messageInfo.getTimMessage().getMsgID());
        }
        pSimCustomMessage.setData(messageData);
        if (messageInfo.getReplyInfo() != null) {
            PsimMessageInfo replyInfo = messageInfo.getReplyInfo();
            // A null or unparsable reply extra throws inside the try, which is caught, and the
            // quote is simply left out.
            try {
                PSimCustomMessage replayCustomMessage = new Gson().fromJson(replyInfo.getExtra().toString(), PSimCustomMessage.class);
                messageData.setQuote(replayCustomMessage.getData());
            } catch (Exception e) {
            }
        }
        messageInfo.setExtra(new Gson().toJson(pSimCustomMessage));
        // The IM custom message carries the JSON bytes in the platform default charset, which is
        // UTF-8 on Android.
        messageInfo.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(pSimCustomMessage).getBytes()));
        messageInfo.setDataPath(imgPath);
        messageInfo.setMsgType(128);
        return messageInfo;
    }

    // 将贴图表情包装成自定义消息
    private PsimMessageInfo rebuildStickerMsg(PsimMessageInfo messageInfo) {
        PSimCustomMessage pSimCustomMessage = new PSimCustomMessage();
        PSimCutomMessageData messageData = new PSimCutomMessageData();
        PSimCutomMessageData.MessageChat messageChat = new PSimCutomMessageData.MessageChat();
        PSimCutomMessageData.MessageChat.Sender ch_user = new PSimCutomMessageData.MessageChat.Sender();
        ch_user.setId(V2TIMManager.getInstance().getLoginUser());
        if (type == 2) {
            ch_user.setRole_in_group(getChatInfo().isGroupAdmin() ? "Admin" : "Member");
        }
        ch_user.setIs_anchor_admin(isRoomAdmin);
        ch_user.setIs_anchor(isAnchor);
        ch_user.setNick_name(curNickName);
        if (userInfo != null) {
            ch_user.setId(userInfo.getId());
            ch_user.setVip_date(userInfo.getVip_date());
            ch_user.setVip_level(userInfo.getVip_level() + "");
            ch_user.setAvatar(userInfo.getAvatar());
            ch_user.setIs_admin_expert(userInfo.getIs_admin_expert());
            ch_user.setUser_level(userInfo.getUser_level() + "");
        }
        messageChat.setSender(ch_user);
        messageChat.setSticker(messageInfo.getSticker());
        messageChat.setMessage("贴图表情");
        messageData.setLiveid(liveid);
        messageData.setChat(messageChat);
        if (type == 1) {
            pSimCustomMessage.setAction("C2CRoomStickerMessage");
        } else {
            pSimCustomMessage.setAction("RoomStickerMessage");
        }
        if (messageInfo.getTimMessage() != null) {
            messageData.setID(messageInfo.getTimMessage().getMsgID());
        }
        pSimCustomMessage.setData(messageData);
        if (messageInfo.getReplyInfo() != null) {
            PsimMessageInfo replyInfo = messageInfo.getReplyInfo();
            try {
                PSimCustomMessage replayCustomMessage = new Gson().fromJson(replyInfo.getExtra().toString(), PSimCustomMessage.class);
                messageData.setQuote(replayCustomMessage.getData());
            } catch (Exception e) {
            }
        }
        messageInfo.setExtra(new Gson().toJson(pSimCustomMessage));
        messageInfo.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(pSimCustomMessage).getBytes()));
        messageInfo.setMsgType(128);
        return messageInfo;
    }

    // 将文本消息包装成自定义消息
    private PsimMessageInfo rebuildTextMsg(PsimMessageInfo messageInfo) {
        PSimCustomMessage pSimCustomMessage = new PSimCustomMessage();
        PSimCutomMessageData messageData = new PSimCutomMessageData();
        PSimCutomMessageData.MessageChat messageChat = new PSimCutomMessageData.MessageChat();
        PSimCutomMessageData.MessageChat.Sender ch_user = new PSimCutomMessageData.MessageChat.Sender();
        ch_user.setId(V2TIMManager.getInstance().getLoginUser());
        if (type == 2) {
            ch_user.setRole_in_group(getChatInfo().isGroupAdmin() ? "Admin" : "Member");
        }
        ch_user.setIs_anchor_admin(isRoomAdmin);
        ch_user.setIs_anchor(isAnchor);
        ch_user.setNick_name(curNickName);
        if (userInfo != null) {
            ch_user.setId(userInfo.getId());
            ch_user.setVip_date(userInfo.getVip_date());
            ch_user.setVip_level(userInfo.getVip_level() + "");
            ch_user.setAvatar(userInfo.getAvatar());
            ch_user.setIs_admin_expert(userInfo.getIs_admin_expert());
            ch_user.setUser_level(userInfo.getUser_level() + "");
        }
        messageChat.setMessage(messageInfo.getExtra().toString());
        messageChat.setSender(ch_user);
        messageData.setLiveid(liveid);
        messageData.setChat(messageChat);
        if (type == 1) {
            pSimCustomMessage.setAction("C2CRoomMessage");
        } else {
            pSimCustomMessage.setAction("RoomMessage");
        }
        if (messageInfo.getTimMessage() != null && !TextUtils.isEmpty(messageInfo.getTimMessage().getMsgID())) {
            messageData.setID(messageInfo.getTimMessage().getMsgID());
        }
        pSimCustomMessage.setData(messageData);
        if (messageInfo.getReplyInfo() != null) {
            PsimMessageInfo replyInfo = messageInfo.getReplyInfo();
            try {
                PSimCustomMessage replayCustomMessage = new Gson().fromJson(replyInfo.getExtra().toString(), PSimCustomMessage.class);
                messageData.setQuote(replayCustomMessage.getData());
            } catch (Exception e) {
            }
        }
        // After this the extra is JSON and the type is 128, so a later retry of the same object
        // skips the rebuild in sendMessage instead of wrapping the JSON again.
        messageInfo.setExtra(new Gson().toJson(pSimCustomMessage));
        messageInfo.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(pSimCustomMessage).getBytes()));
        messageInfo.setMsgType(128);
        return messageInfo;
    }

    /**
     * Revoking passes the current nickname along to the manager.
     */
    protected void revokeMessage2(int position, PsimMessageInfo messageInfo) {
        getChatManager().revokeMessage(messageInfo, curNickName);
    }

    protected void deleteMessage2(int position, PsimMessageInfo messageInfo) {
        getChatManager().deleteMessage(position, messageInfo);
    }

    protected void replyMessage(int position, PsimMessageInfo messageInfo) {
        getInputLayout().showReplyView(messageInfo);
    }

    /**
     * Supplied by subclasses; send and exitChat check it for null.
     */
    public abstract PsimChatManagerKit getChatManager();

    /**
     * Both the title-bar back button and the close view finish the host only when the context is
     * an Activity. Input is routed to sendMessage with retry false, custom input actions are
     * cleared, and an adapter is created only if none is set yet.
     */
    @Override
    public void initDefault() {
        getTitleBar().getLeftGroup().setVisibility(View.VISIBLE);
        getTitleBar().setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        getrL_close().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        getInputLayout().setMessageHandler(new PsimInputLayout.MessageHandler() {
            @Override
            public void sendMessage(PsimMessageInfo messageInfo) {
                PsimAbsChatLayout.this.sendMessage(false, messageInfo);
            }
        });
        getInputLayout().clearCustomActionList();
        if (getMessageLayout().getAdapter() == null) {
            messageAdapter = new PsimMessageListAdapter();
            getMessageLayout().setAdapter(messageAdapter);
        }

        initListener();
    }

    /**
     * 滚动到最后一条消息
     */
    public void scrollToEnd() {
        getMessageLayout().scrollToEnd();
    }

    /**
     * 加载消息
     */
    @Override
    public void loadMessages() {
        // When the adapter has items, the item at index 1 is passed as the paging anchor;
        // otherwise null is passed, which loadChatMessages treats as the first load.
        PsimMessageInfo msg = null;
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            msg = messageAdapter.getItem(1);
        }
        loadChatMessages(msg);
    }

    public void loadChatMessages(final PsimMessageInfo msg) {
        // Chats whose id contains _ANCHORFANS_ return without calling the manager, so no callback
        // or provider change happens.
        if (getChatInfo().getId().contains("_ANCHORFANS_")) {
            return;
        }
        getChatManager().loadChatMessages(msg, new PsimIUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only the first load (msg null) binds the returned provider; page loads rely on
                // the provider that is already bound.
                if (msg == null && data != null) {
                    setDataProvider((PsimChatProvider) data);
                }
            }

            @Override
            public void onError(int errorCode, String desc, String errorMessage) {
                PsimToastUtil.toastShortMessage(errorMessage);
                // A failed first load unbinds the adapter by passing null; a failed page load
                // keeps the current list and only shows the toast.
                if (msg == null) {
                    setDataProvider(null);
                }
            }
        });
    }

    public void setCurNickName(String curNickName) {
        this.curNickName = curNickName;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsRoomAdmin(String isRoomAdmin) {
        this.isRoomAdmin = isRoomAdmin;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * Ignored if the adapter has not been created yet; nothing is stored for later.
     */
    public void setGroupAdmins(List<String> groupAdmins) {
        if (messageAdapter != null) {
            messageAdapter.setGroupAdmins(groupAdmins);
        }
    }

    /**
     * Image messages (type 32) return early and are sent only from the upload callback, using the
     * message the uploader hands back. Type 0 is rebuilt as text and 133 as a sticker; any other
     * type, including an already rebuilt 128, is sent unchanged.
     */
    @Override
    public void sendMessage(boolean retry, final PsimMessageInfo message) {
        // 图片消息需先上传，上传成功后再包装发送
        if (32 == message.getMsgType()) {
            if (sendImgListener != null) {
                sendImgListener.onSendImg(new UploadListener() {
                    @Override
                    public void uploadSuccess(PsimMessageInfo msgInfo, String url) {
                        msgInfo = rebuildImgMsg(url, msgInfo);
                        send(retry, msgInfo);
                    }
                }, message);
            }
            return;
        }
        if (message.getMsgType() == 0) {
            rebuildTextMsg(message);
        } else if (message.getMsgType() == 133) {
            rebuildStickerMsg(message);
        }
        send(retry, message);
    }

    /**
     * A null manager drops the message silently. The time is reset to epoch seconds on every
     * attempt, retries included.
     */
    private void send(boolean retry, PsimMessageInfo message) {
        PsimChatManagerKit managerKit = getChatManager();
        if (managerKit == null) {
            return;
        }
        message.setMsgTime(System.currentTimeMillis() / 1000);
        getChatManager().sendMessage(message, retry, new PsimIUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
                // On success the reply preview closes, the listener is told, and the list scrolls
                // on the UI thread if the background task helper exists.
                getInputLayout().hideReplyView();
                if (sendMessageListener != null) {
                    sendMessageListener.sendSuccess(message);
                }
                if (PsimBackgroundTasks.getInstance() != null) {
                    PsimBackgroundTasks.getInstance().runOnUiThread(() -> scrollToEnd());
                }
            }

            @Override
            public void onError(int errCode, String module, String errMsg) {
                // Each known code maps to a toast. 6014 also posts a login event, and 10101 posts
                // a bind-phone event carrying errMsg with no toast. Any other code gives the user
                // no feedback.
                switch (errCode) {
                    case 20006:
                    case 10016:
                        PsimToastUtil.toastShortMessage("您的发言包含有违规内容，请文明发言。");
                        break;
                    case 6014:
                        PsimToastUtil.toastShortMessage("请重新登录。");
                        EventBus.getDefault().post(new PSimImLoginEvent());
                        break;
                    case 10017:
                        PsimToastUtil.toastShortMessage("您已被禁言");
                        break;
                    case 10101:
                        EventBus.getDefault().post(new BindPhoneEvent(errMsg));
                        break;
                    case 10100:
                        PsimToastUtil.toastShortMessage("超出发言频率限制，请稍后再发言！");
                        break;
                }
            }
        });
    }

    @Override
    public void exitChat() {
        getTitleBar().getMiddleTitle().removeCallbacks(mTypingRunnable);
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
        if (getChatManager() != null) {
            getChatManager().destroyChat();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        exitChat();
    }

    /**
     * A null user keeps the old nickname but clears the profile, so the rebuild methods fall back
     * to the login user id.
     */
    public void setUserInfo(PSimUserRegist userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            setCurNickName(userInfo.getNick_name());
        }
    }

    /**
     * The provider must be a PsimChatProvider, or the cast throws; a null provider skips the
     * listener and is passed to the adapter as is.
     */
    public void setDataProvider(PsimIChatProvider provider) {
        if (provider != null) {
            ((PsimChatProvider) provider).setTypingListener(mTypingListener);
        }
        if (messageAdapter != null) {
            messageAdapter.setDataSource(provider);
        }
    }

    /**
     * Each typing event shows the typing text and restarts a 3000 ms timer. For example, events at
     * 0 s and 2 s restore the title at 5 s.
     */
    private PsimChatProvider.TypingListener mTypingListener = new PsimChatProvider.TypingListener() {
        @Override
        public void onTyping() {
            final String originalTitle = getTitleBar().getMiddleTitle().getText().toString();
            getTitleBar().getMiddleTitle().setText(R.string.typing);
            if (mTypingRunnable == null) {
                mTypingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        getTitleBar().getMiddleTitle().setText(originalTitle);
                    }
                };
            }
            getTitleBar().getMiddleTitle().removeCallbacks(mTypingRunnable);
            getTitleBar().getMiddleTitle().postDelayed(mTypingRunnable, 3000);

        }
    };

    /**
     * sendMessage hands this to the image uploader; calling uploadSuccess with the message and its
     * uploaded URL resumes the send.
     */
    public interface UploadListener {
        void uploadSuccess(PsimMessageInfo msgInfo, String imgPath);
    }

    /**
     * Receives the upload callback together with the original image message; nothing is sent until
     * the callback fires.
     */
    public interface onSendImgListener {
        public void onSendImg(PsimAbsChatLayout.UploadListener upload, PsimMessageInfo imgMsg);
    }

    /**
     * Called only after the manager reports a successful send, with the message as it was sent.
     */
    public interface SendMessageListener {
        public void sendSuccess(PsimMessageInfo msgInfo);
    }

}
