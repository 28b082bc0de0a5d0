/*
 * Builds the chat screen's chrome around a message list and input box: it inflates one layout,
 * wires a title area, a pop-up menu, a mute banner and up to two announcement strips, and exposes
 * the child views through the PsimIChatLayout getters. Most behaviour starts in setChatInfo, which
 * fills the title from the chat info or a stored remark. It then asks the Tencent IM SDK,
 * asynchronously, for pin state, receive-message option, group mute state, friendship and online
 * status, and each callback rewrites a label or drawable. Menu actions either call the SDK
 * directly or post EventBus events for code outside this view to handle. Other setters (remark,
 * announcements, mute, online time) can be called at any time after construction.
 */
package com.tx.im.modules.chat.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallalio.common.event.AnnouceDetailEvent;
import com.gallalio.common.event.ConversationOptChangeEvent;
import com.gallalio.common.event.GroupOptEvent;
import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.event.ImReportEvent;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.NoticeLayout;
import com.tx.im.component.TitleBarLayout;
import com.tx.im.modules.chat.interfaces.PsimIChatLayout;
import com.tx.im.modules.chat.layout.input.PsimInputLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimSoftKeyBoardUtil;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base: it keeps no message-sending or loading logic of its own, and the interface
 * methods it leaves empty are for subclasses to fill.
 */
public abstract class PsimChatLayoutUI extends LinearLayout implements PsimIChatLayout {
    private TitleBarLayout mTitleBar;
    private PsimMessageLayout mMessageLayout;
    private PsimInputLayout mInputLayout;
    private NoticeLayout mNoticeLayout;
    /**
     * Null until setChatInfo runs; the helper setters check for this and either skip or store
     * their value for later.
     */
    private PsimChatInfo mChatInfo;
    protected View voiceRecordingView;
    protected ImageView recordingIcon;
    protected TextView recordingTips;
    RelativeLayout closeLayout;
    private View rlTop;
    TextView nameText;
    TextView timeText;
    TextView menuText;
    /**
     * Local copy of the conversation's pin state. The pin click handler reads it to choose pin or
     * unpin and flips it only after the SDK reports success. Until the conversation query returns
     * it stays false.
     */
    boolean pinned;
    TextView msgOptText;
    TextView topOptText;
    ImageView moreIcon;
    View menuPopView;
    View banStatusView;
    View announceView;
    View announceRightView;
    TextView announceRightText;
    TextView announceLeftText;
    /**
     * Remark set through setRemark. setChatInfo shows it in place of the chat name when it is
     * non-empty, so calling setRemark before setChatInfo still takes effect.
     */
    private String remark = "";
    /**
     * Current announcements. The two click listeners read items 0 and 1 from this list, and
     * setShowAnnounceList replaces it, possibly with null.
     */
    ArrayList<GroupAnnounce> announceList = new ArrayList<>();

    /**
     * Every constructor ends in initViews, so all view fields are bound before any setter can be
     * called.
     */
    public PsimChatLayoutUI(Context context) {
        super(context);

        initViews();
    }

    /**
     * Hook for subclasses. It runs from inside this class's constructor, so a subclass's own field
     * initializers have not run yet when it is called.
     */
    protected void initExtraViews() {
    }

    private void initViews() {
        // Inflates into this view itself, so each findViewById below looks up ids from
        // chat_layout_psim inside this layout.
        View.inflate(getContext(), R.layout.chat_layout_psim, this);
        mTitleBar = findViewById(R.id.chat_title_bar);
        rlTop = findViewById(R.id.rl_top);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        // Gives the input layout a back-reference to this chat layout before anything else uses
        // it.
        mInputLayout.setChatLayout(this);
        banStatusView = findViewById(R.id.v_ban_status);
        voiceRecordingView = findViewById(R.id.voice_recording_view);
        recordingIcon = findViewById(R.id.recording_icon);
        recordingTips = findViewById(R.id.recording_tips);
        mNoticeLayout = findViewById(R.id.chat_notice_layout);
        closeLayout = findViewById(R.id.rL_close);
        nameText = findViewById(R.id.tv_name);
        timeText = findViewById(R.id.tv_time);
        menuText = findViewById(R.id.tv_menu);
        msgOptText = findViewById(R.id.tv_msg_opt);
        topOptText = findViewById(R.id.tv_top_opt);
        moreIcon = findViewById(R.id.iv_more);
        menuPopView = findViewById(R.id.v_menu_pop);
        announceView = findViewById(R.id.v_announce);
        announceRightView = findViewById(R.id.v_announce_right);
        announceLeftText = findViewById(R.id.tv_announce_left);
        announceRightText = findViewById(R.id.tv_announce_right);
        // Posts a detail event for the first announcement. A null or empty list does nothing, so a
        // click after the list is cleared is harmless.
        announceLeftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (announceList != null && !announceList.isEmpty()) {
                    AnnouceDetailEvent event = new AnnouceDetailEvent();
                    event.setGroupAnnounce(announceList.get(0));
                    EventBus.getDefault().post(event);
                }
            }
        });
        // Same for the second announcement, which needs at least two entries; with exactly one
        // entry the right strip does nothing.
        announceRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (announceList != null && announceList.size() >= 2) {
                    AnnouceDetailEvent event = new AnnouceDetailEvent();
                    event.setGroupAnnounce(announceList.get(1));
                    EventBus.getDefault().post(event);
                }
            }
        });
        // Called last, so overrides can use every view bound above.
        initExtraViews();
    }

    @Override
    public void exitChat() {

    }

    @Override
    public void initDefault() {

    }

    @Override
    public void setParentLayout(Object parent) {

    }

    /**
     * A null argument clears the stored chat info but leaves every view and listener as it was.
     * Each call registers the listeners again, replacing the previous ones, and starts a fresh
     * round of SDK queries.
     */
    @Override
    public void setChatInfo(PsimChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (mChatInfo != null) {
            // Platform or agent chats hide the time label and the more icon. INVISIBLE keeps their
            // space in the layout.
            if (chatInfo.isPlatformOrAgent()) {
                timeText.setVisibility(View.INVISIBLE);
                moreIcon.setVisibility(View.INVISIBLE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            // A non-empty remark takes priority over the chat name. For example, with remark "Bob"
            // and chat name "u123", the title shows "Bob".
            String name = mChatInfo.getChatName();
            if (!TextUtils.isEmpty(remark)) {
                nameText.setText(remark);
            } else {
                nameText.setText(name);
            }
            // The VIP colour and the VIP end drawable both need isShowVideoVip and a vip level
            // above 0. The status blocks further down redraw this drawable together with the
            // online dot.
            nameText.setTextColor(Color.parseColor(chatInfo.isShowVideoVip && mChatInfo.getVip_level() > 0 ? "#B8860B" : "#333333"));
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, chatInfo.isShowVideoVip && chatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);
            List<String> list = new ArrayList<>();
            list.add(chatInfo.getId());
            // The conversation ID is the chat id with a prefix: "group_" when type is 2, otherwise
            // "c2c_". For id "42" and type 2 this gives "group_42".
            String conversationID = "c2c_" + chatInfo.getId();
            if (chatInfo.getType() == 2) {
                conversationID = "group_" + chatInfo.getId();
            }
            final String finalConversationID = conversationID;
            // Starts the async pin-state read. The label and the pinned field stay at their
            // defaults until it succeeds, and a failure leaves them unchanged.
            V2TIMManager.getConversationManager().getConversation(finalConversationID, new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(V2TIMConversation v2TIMConversation) {
                    // Also writes the pin state back into the chat info object, so other holders
                    // of that object see it.
                    chatInfo.setPinTop(v2TIMConversation.isPinned());
                    pinned = v2TIMConversation.isPinned();
                    if (v2TIMConversation.isPinned()) {
                        topOptText.setText("取消置顶");
                    } else {
                        topOptText.setText("置顶");
                    }
                }
            });
            // Builds the conversation ID again on each click from the captured chatInfo and asks
            // the SDK for the opposite of the current pinned value.
            topOptText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String conversationID = "c2c_" + chatInfo.getId();
                    if (chatInfo.getType() == 2) {
                        conversationID = "group_" + chatInfo.getId();
                    }
                    //置顶某个会话
                    V2TIMManager.getConversationManager().pinConversation(conversationID, !pinned, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // Pinned still holds the old state here. True means this call
                            // unpinned, so the label switches to the pin action, and the flip
                            // comes after. On error nothing changes, so a retry asks for the same
                            // change again.
                            if (pinned) {
                                PsimToastUtil.toastShortMessage("取消置顶成功");
                                topOptText.setText("置顶");
                            } else {
                                PsimToastUtil.toastShortMessage("置顶成功");
                                topOptText.setText("取消置顶");
                            }
                            pinned = !pinned;
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }
            });
            // Platform admins get a remark action in the menu, except in platform or agent chats;
            // everyone else gets a report action. The click handler below repeats this test, so
            // the label always matches the event that is posted.
            if (chatInfo.isPlatFormAdmin() && !chatInfo.isPlatformOrAgent()) {
                menuText.setText("备注");
                menuText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_remark, 0, 0, 0);
            } else {
                menuText.setText("投诉");
                menuText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_report, 0, 0, 0);
            }
            // Posts the event for outside code to handle and closes the pop-up menu either way.
            menuText.setOnClickListener(v -> {
                if (chatInfo.isPlatFormAdmin() && !chatInfo.isPlatformOrAgent()) {
                    EventBus.getDefault().post(new ImRemarkEvent());
                } else {
                    EventBus.getDefault().post(new ImReportEvent());
                }
                menuPopView.setVisibility(View.GONE);
            });
            // For type 1 the icon toggles the local pop-up menu and returns. For any other type it
            // posts a GroupOptEvent with the chat id and never opens the menu.
            moreIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatInfo != null && chatInfo.getType() == 1) {
                        if (menuPopView.getVisibility() == View.GONE) {
                            menuPopView.setVisibility(View.VISIBLE);
                        } else {
                            menuPopView.setVisibility(View.GONE);
                        }
                        return;
                    }
                    GroupOptEvent event = new GroupOptEvent();
                    event.setGroupId(getChatInfo().getId());
                    EventBus.getDefault().post(event);
                }
            });
            // Loads the do-not-disturb state into msgOptText. The click handler later reads that
            // label text to decide which way to switch, so the label is the stored state.
            if (chatInfo.getType() == 1) {
                V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(list, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMReceiveMessageOptInfo> v2TIMReceiveMessageOptInfos) {
                        // Only the first entry matters because the list holds this one user id. An
                        // empty or null result leaves the label as it was.
                        if (v2TIMReceiveMessageOptInfos != null && v2TIMReceiveMessageOptInfos.size() >= 1) {
                            if (v2TIMReceiveMessageOptInfos.get(0).getC2CReceiveMessageOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                                msgOptText.setText("取消免打扰");
                                msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt_disable, 0, 0, 0);
                            } else {
                                msgOptText.setText("免打扰");
                                msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt, 0, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
            } else {
                // Any type other than 1 takes the group path. A single group-info request gives
                // both the receive option and the all-muted flag.
                List<String> groupIds = new ArrayList<>();
                groupIds.add(chatInfo.getId());
                V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() >= 1) {
                            V2TIMGroupInfoResult result = v2TIMGroupInfoResults.get(0);
                            if (result != null) {
                                V2TIMGroupInfo info = result.getGroupInfo();
                                if (info != null) {
                                    if (info.getRecvOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                                        msgOptText.setText("取消免打扰");
                                        msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt_disable, 0, 0, 0);
                                    } else {
                                        msgOptText.setText("免打扰");
                                        msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt, 0, 0, 0);
                                    }
                                    // The mute banner shows only for non-admins in an all-muted
                                    // group, because admins can still post.
                                    if (!chatInfo.isGroupAdmin() && info.isAllMuted()) {
                                        banStatusView.setVisibility(View.VISIBLE);
                                    } else {
                                        banStatusView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // For these three SDK error codes the local "group_" conversation for this
                        // id is deleted, with no callback. Other errors leave everything as it is.
                        if (code == 10010 || code == 10015 || code == 10007) {
                            V2TIMManager.getConversationManager().deleteConversation("group_" + chatInfo.getId(), null);
                        }
                    }
                });
            }
            // The handler picks the target option by comparing the label with the cancel text,
            // which the success paths and the initial query set. If the query has not returned,
            // the label's layout default decides.
            msgOptText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgOptText.getText().toString().equals("取消免打扰")) {
                        if (chatInfo.getType() == 1) {
                            // Setting V2TIM_RECEIVE_MESSAGE turns normal notifications back on. On
                            // success the label and icon flip and a ConversationOptChangeEvent is
                            // posted so other screens can refresh.
                            V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(list, V2TIMMessage.V2TIM_RECEIVE_MESSAGE, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    PsimToastUtil.toastShortMessage("取消免打扰成功");
                                    msgOptText.setText("免打扰");
                                    msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt, 0, 0, 0);
                                    EventBus.getDefault().post(new ConversationOptChangeEvent());
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // On failure the label is unchanged, and the toast adds the
                                    // SDK description and code, for example "...msg(6014)".
                                    PsimToastUtil.toastShortMessage("取消免打扰失败" + s + "(" + i + ")");
                                }
                            });
                        } else {
                            V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(chatInfo.getId(), V2TIMMessage.V2TIM_RECEIVE_MESSAGE, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    PsimToastUtil.toastShortMessage("取消免打扰成功");
                                    msgOptText.setText("免打扰");
                                    msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt, 0, 0, 0);
                                    EventBus.getDefault().post(new ConversationOptChangeEvent());
                                }

                                @Override
                                public void onError(int i, String s) {
                                    PsimToastUtil.toastShortMessage("取消免打扰失败" + s + "(" + i + ")");
                                }
                            });
                        }

                    } else {
                        if (chatInfo.getType() == 1) {
                            // Sets V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, which still delivers messages
                            // but without notifications, and mirrors the success and failure
                            // handling of the cancel branch.
                            V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(list, V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    PsimToastUtil.toastShortMessage("设置免打扰成功");
                                    msgOptText.setText("取消免打扰");
                                    msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt_disable, 0, 0, 0);
                                    EventBus.getDefault().post(new ConversationOptChangeEvent());
                                }

                                @Override
                                public void onError(int i, String s) {
                                    PsimToastUtil.toastShortMessage("设置免打扰失败" + s + "(" + i + ")");
                                }
                            });
                        } else {
                            V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(getChatInfo().getId(), V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    PsimToastUtil.toastShortMessage("设置免打扰成功");
                                    msgOptText.setText("取消免打扰");
                                    msgOptText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_msg_opt_disable, 0, 0, 0);
                                    EventBus.getDefault().post(new ConversationOptChangeEvent());
                                }

                                @Override
                                public void onError(int i, String s) {
                                    PsimToastUtil.toastShortMessage("设置免打扰失败" + s + "(" + i + ")");
                                }
                            });
                        }
                    }
                }
            });
            // First draw of the online dot, from the status already cached in the chat info:
            // status type 1 in a non-platform chat shows the green dot at the start. The SDK
            // queries below may redraw it.
            if (mChatInfo.getUserStatus() != null) {
                if (!mChatInfo.isPlatformOrAgent() && 1 == mChatInfo.getUserStatus().getStatusType()) {
                    nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_green_dot_psim, 0, chatInfo.isShowVideoVip && chatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);
                } else {
                    nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, chatInfo.isShowVideoVip && chatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);
                }
            }
            // Checks friendship for the single id with check type 2. Only when the first result's
            // type is 0 does it subscribe to that user's status and then query it again, so the
            // dot reflects the subscription.
            V2TIMManager.getFriendshipManager().checkFriend(list, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                    if (v2TIMFriendCheckResults != null && !v2TIMFriendCheckResults.isEmpty() && v2TIMFriendCheckResults.get(0) != null && v2TIMFriendCheckResults.get(0).getResultType() == 0) {
                        V2TIMManager.getInstance().subscribeUserStatus(list, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                // 查询对方在线状态
                                getUserStatus(list);
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
            // Queries status right away as well, so the dot updates even when the friend check or
            // subscription fails or is skipped.
            getUserStatus(list);
            // Ordinary members of a type-2 chat are limited to 20 characters of input. setFilters
            // replaces any filters already on the input field.
            if (chatInfo.getType() == 2 && !chatInfo.isPlatFormAdmin() && !chatInfo.isGroupAdmin()) {
                getInputLayout().getInputText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }

    /**
     * Reads only the first status returned. Platform or agent chats, and any status other than
     * online, get no dot. In every case the VIP end drawable is drawn again with the same rule as
     * setChatInfo.
     */
    private void getUserStatus(List<String> list) {
        V2TIMManager.getInstance().getUserStatus(list, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                if (v2TIMUserStatuses != null && !v2TIMUserStatuses.isEmpty() && v2TIMUserStatuses.get(0) != null) {
                    int status = v2TIMUserStatuses.get(0).getStatusType();
                    // Reads mChatInfo when the callback fires, not when the request was made, so a
                    // later setChatInfo call changes which chat's rules apply here.
                    if (mChatInfo.isPlatformOrAgent() || V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE != status) {
                        nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mChatInfo.isShowVideoVip && mChatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);
                    } else {
                        nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_green_dot_psim, 0, mChatInfo.isShowVideoVip && mChatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    public void sendMessage(boolean flag, PsimMessageInfo message) {

    }

    @Override
    public void loadMessages() {

    }

    @Override
    public PsimChatInfo getChatInfo() {
        return mChatInfo;
    }

    @Override
    public PsimInputLayout getInputLayout() {
        return mInputLayout;
    }

    @Override
    public PsimMessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    @Override
    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    /**
     * Returns the top bar container bound from rl_top, for callers that change the header.
     */
    public View getTopTitleBarView() {
        return rlTop;
    }

    public RelativeLayout getrL_close() {
        return closeLayout;
    }

    /**
     * Inflation constructors; like the one-argument one, each runs initViews after the superclass
     * constructor.
     */
    public PsimChatLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public PsimChatLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Hides the soft keyboard through the input text field, and does nothing if the input layout
     * was not found.
     */
    public void hideKeybord() {
        if (getInputLayout() != null) {
            PsimSoftKeyBoardUtil.hideKeyBoard(getInputLayout().getInputText());
        }
    }

    /**
     * Updates the mute banner from outside, for example after a group change. It is ignored before
     * setChatInfo and for group admins, the same rule used after the group-info query.
     */
    public void setAllMuteStatus(boolean isAllMute) {
        if (mChatInfo != null && !mChatInfo.isGroupAdmin()) {
            if (isAllMute) {
                banStatusView.setVisibility(View.VISIBLE);
            } else {
                banStatusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty or null time keeps the previous text. Otherwise the value is formatted by
     * PsimFormatCurrentData and shown after a fixed prefix.
     */
    public void setOnlineTime(String onlineTime) {
        if (!TextUtils.isEmpty(onlineTime)) {
            timeText.setText("上次在线时间:" + PsimFormatCurrentData.getConvernTime(onlineTime));
        }
    }

    public void setRemark(String remark) {
        // Remarks apply only before any chat info is set or in type 1 chats. For other types the
        // call is dropped and nothing is stored.
        if (mChatInfo == null || mChatInfo.getType() == 1) {
            this.remark = remark;
            if (!TextUtils.isEmpty(remark) && nameText != null) {
                // An empty remark restores the chat name, but only once chat info exists. Before
                // that, only the field is updated.
                nameText.setText(remark);
            } else if (nameText != null && mChatInfo != null) {
                nameText.setText(mChatInfo.getChatName());
            }
        }
    }

    public void setShowAnnounceList(ArrayList<GroupAnnounce> list) {
        // Stored before the checks, so a null list also clears what the click listeners can open.
        this.announceList = list;
        if (list != null && !list.isEmpty()) {
            if (announceView != null) {
                announceView.setVisibility(View.VISIBLE);
            }
            if (announceLeftText != null) {
                announceLeftText.setText(list.get(0).getContent());
            }
            // The right strip appears only with two or more entries. Otherwise it is hidden, so a
            // shorter list never leaves an old second announcement visible.
            if (announceRightText != null && list.size() > 1) {
                if (announceRightView != null) {
                    announceRightView.setVisibility(View.VISIBLE);
                }
                announceRightText.setText(list.get(1).getContent());
            } else {
                if (announceRightView != null) {
                    announceRightView.setVisibility(View.GONE);
                }
            }
        } else {
            // A null or empty list hides the whole announcement area. The text views keep their
            // old content but cannot be seen.
            if (announceView != null) {
                announceView.setVisibility(View.GONE);
            }
        }
    }
}
