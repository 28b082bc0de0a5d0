/*
 * Shows a live room's chat list, sends text and sticker messages as custom JSON messages to the IM
 * group "LIVEROOM_" plus the anchor id, and runs a banner that shows the host activity's
 * messageDataList entries one at a time. setHistoryMessage filters history into historyMessages,
 * and initRecyclerView or update copies it into chatList. Live entries go in at index 0 through
 * setCaht, and the reversed RecyclerView layout puts index 0 at the bottom. Clicks open the input
 * dialog, the gift list or the red-packet dialog, or flip the gift-effect flag held in
 * PSimChatLiveData. The red-packet result comes back from the presenter through sendPackage.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.BindPhoneEvent;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.PSimBindPhoneDialog;
import com.gallalio.simple.dialog.PSimChatDialog;
import com.gallalio.simple.dialog.PSimCommonTitleDialog;
import com.gallalio.simple.dialog.PSimRedpacketDialog;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.livedata.PSimChatLiveData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.act.PSimTaskCenterActivity;
import com.gallalio.simple.ui.adapter.PSimChatListAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.arraryListListener.PsimArrayListChangeListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the PSimPlayerContrat view for a PSimPlayerPresenter built in initView. It is also the
 * click listener for every bound control, so onClick dispatches on the view id.
 */
public class PSimChatFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, View.OnClickListener {
    private PSimChatListAdapter pSimChatListAdapter;
    @BindView(R.id.chat_list_view)
    RecyclerView chat_list_view;
    @BindView(R.id.chat_et)
    TextView chat_et;
    @BindView(R.id.iv_new_notify)
    View iv_new_notify;
    @BindView(R.id.chat_gitf_iv)
    ImageView chat_gitf_iv;
    @BindView(R.id.iv_expression_switch)
    ImageView iv_expression_switch;
    /**
     * Holds the visible entries with the newest at index 0. It is the same list object the adapter
     * reads, so every change here must be followed by a notify call. It stays null until
     * initRecyclerView runs.
     */
    private ArrayList<PSimCustomMessage> chatList;
    /**
     * Holds filtered history in the reverse of the order it was received, to match chatList's
     * newest-first order. It is filled by setHistoryMessage and copied into chatList only by
     * initRecyclerView and update.
     */
    private final ArrayList<PSimCustomMessage> historyMessages = new ArrayList<>();
    @BindView(R.id.iv_redpacket)
    ImageView iv_redpacket;
    public boolean is_manager = false;
    /**
     * Is true while a banner entry is on screen. The add callbacks in initView do nothing while it
     * is set, and only onRemoveChange clears it, once messageDataList is empty.
     */
    private boolean isChange = false;
    /**
     * Holds the banner entry now on screen, which the run task removes from the activity's
     * messageDataList.
     */
    private PSimCutomMessageData messageData;
    /**
     * Is created with the fragment, so it is bound to the looper of the thread that builds the
     * fragment. Both banner timers are posted on it, and onDestroy removes them from it.
     */
    private final Handler runHandler = new Handler();
    /**
     * Are refreshed from PsimUserInstance before each filtering pass in setCaht and
     * setHistoryMessage. A settings change therefore applies to the next message rather than to
     * entries already shown.
     */
    private boolean isShowAdminMsg = false;
    private boolean isShowAdHistoryMsg = false;

    /**
     * Is rebuilt on every send as "LIVEROOM_" plus the anchor id. connectRoom joins whatever value
     * the last send left here.
     */
    private String gid = "";
    private PSimHotLive hotLive;
    /**
     * Is built on the first red-packet click and reused afterwards. onPause closes it.
     */
    private PSimRedpacketDialog pSimRedpacketDialog;
    /**
     * Mirrors the last value seen from PSimChatLiveData's disable-effect data. It starts as true,
     * so a first emitted true changes neither the icon nor this field.
     */
    private boolean mIsDisableEffect = true;

    /**
     * Holds the profile parsed from the last successful getUserBasicInfo response in the chat-list
     * click handler.
     */
    PSimUserRegist chatUser;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.iv_disable_effect)
    ImageView iv_disable_effect;


    @BindView(R.id.v_enter_msg)
    View v_enter_msg;


    @BindView(R.id.rl_toast)
    View rl_toast;
    @BindView(R.id.tv_ban_msg)
    TextView tv_ban_msg;

    private String fromType;

    /**
     * Holds the input dialog opened by onSend. Each onSend dismisses the previous one before
     * replacing it.
     */
    public PSimChatDialog newVideoInputDialogFragment6;

    /**
     * Observes the shared disable-effect LiveData for this fragment's lifecycle. It swaps the icon
     * only when the value differs from mIsDisableEffect, then stores the new value, and that value
     * drives the toast and the toggle in onClick.
     */
    private void checkIsManager() {
        PSimChatLiveData.getInstance().getIsDisableEffect().observe(this, isDisableEffect -> {
            if (mIsDisableEffect == isDisableEffect) return;
            if (isDisableEffect) {
                iv_disable_effect.setBackgroundResource(R.mipmap.ic_disable_effect_psim);
            } else {
                iv_disable_effect.setBackgroundResource(R.mipmap.ic_no_disable_effect_psim);
            }
            mIsDisableEffect = isDisableEffect;
        });
    }

    /**
     * Joins the IM group named by gid and ignores success. It is called from both send error
     * handlers after they have set gid, so the join targets the room the failed message was sent
     * to.
     */
    private void connectRoom() {
        V2TIMManager.getInstance().joinGroup(gid, "some reason", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error code 6014 posts a PSimImLoginEvent for a listener elsewhere to handle.
                // Every other join error is dropped.
                if (errorCode == 6014) {
                    EventBus.getDefault().post(new PSimImLoginEvent());
                }
            }
        });

    }

    /**
     * Builds chatList from historyMessages plus one blank PSimCustomMessage, then creates the
     * adapter with the anchor id, the anchor's nickname and fromType. hotLive and fromType must
     * therefore already be read from the arguments, as initView does before calling this.
     */
    private void initRecyclerView() {
        chatList = new ArrayList<>();
        chatList.addAll(historyMessages);
        // Puts the blank entry after the history, at the highest index, which the reversed layout
        // draws at the top of the list. update adds it again in the same place.
        chatList.add(new PSimCustomMessage());
        String anchorid = "";
        String roomName = "";
        if (hotLive != null) {
            anchorid = hotLive.getAnchorid();
            if (hotLive.getAnchor() != null)
                roomName = hotLive.getAnchor().getNick_name();
        }
        pSimChatListAdapter = new PSimChatListAdapter(chatList, anchorid, roomName, getActivity(), fromType);
        // A tap on a sender opens a private chat only when PsimUserInstance allows private chat.
        // The PsimChatInfo is first filled from the values the adapter passed, and then a
        // basic-info request refreshes the VIP level.
        pSimChatListAdapter.setOnIClickListener((userId, chatUserName, vipLeve) -> {
            if (!PsimUserInstance.getInstance().isShowPrivateChat()) return;
            PsimChatInfo chatInfo = new PsimChatInfo();
            chatInfo.setId(userId);
            chatInfo.setChatName(chatUserName);
            chatInfo.setVip_level(vipLeve);
            chatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
            // Marks the chat as opened by a platform admin when either the anchor-admin flag or
            // the admin-expert flag of the current user is "1".
            chatInfo.setPlatFormAdmin(TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert()));
            popPSimProgress();
            PsimHttpUtils.getInstance().getUserBasicInfo(userId, new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    hidePSimProgress();
                    EventBus.getDefault().post(new OpenChatEvent(chatInfo, fromType));
                    if (response != null && response.body() != null && response.body() instanceof String) {
                        PsimToastUtils.showT((String) response.body());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Returns before hiding the progress if the activity is gone, so no view work
                    // runs on a destroyed screen.
                    if (getActivity() == null || getActivity().isDestroyed())
                        return;
                    hidePSimProgress();
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    // The chat opens only on status "0" with a non-null data object. Any other
                    // status hides the progress and opens nothing.
                    if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            PSimUserRegist loginUser = chatUser = JSON.parseObject(jsonObject.toString(), PSimUserRegist.class);
                            if (loginUser == null)
                                return;
                            // Profiles whose id equals PSimImUserId.ADMINISTRATOR or BROADCAST
                            // never open a chat. For any other id, the server's VIP level replaces
                            // the one passed in by the click.
                            if (!TextUtils.equals(loginUser.getId(), PSimImUserId.ADMINISTRATOR) && !TextUtils.equals(loginUser.getId(), PSimImUserId.BROADCAST)) {
                                chatInfo.setVip_level(chatUser.getVip_level());
                                chatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
                                EventBus.getDefault().post(new OpenChatEvent(chatInfo, fromType));
                            }
                        }
                    }
                }
            });
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout plus stack-from-end, position 0 is drawn at the bottom.
        // scrollToPosition(0) therefore shows the newest entry.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        chat_list_view.setLayoutManager(layoutManager);
        chat_list_view.setAdapter(pSimChatListAdapter);
        chat_list_view.scrollToPosition(0);
        iv_new_notify.setVisibility(View.GONE);
        chat_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chat_list_view.getLayoutManager();
                if (null != linearLayoutManager) {
                    // Shows the new-message marker once the first fully visible position is above
                    // 1. For example, after scrolling so that position 3 is the lowest complete
                    // row, positions 0 to 2 are hidden and the marker appears. A position of 0 or
                    // 1 counts as being at the bottom.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 1) {
                        iv_new_notify.setVisibility(View.VISIBLE);
                    } else {
                        iv_new_notify.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Puts hotLive in the arguments only when it is non-null. initView checks containsKey, so a
     * null hotLive simply leaves the field null.
     */
    public static PSimChatFragment newInstance(PSimHotLive hotLive, String fromType) {
        PSimChatFragment newsInfoFragment = new PSimChatFragment();
        Bundle bundle = new Bundle();
        if (hotLive != null)
            bundle.putSerializable("hotLive", hotLive);
        bundle.putString("fromType", fromType);
        newsInfoFragment.setArguments(bundle);
        return newsInfoFragment;
    }

    /**
     * Opens the input dialog only when visitorIsLogin returns true for the activity. comment_type
     * is 0 from the text field and 1 from the expression switch. The third dialog argument is true
     * only for a room whose history_message is null.
     */
    private void onSend(int comment_type) {
        if (PsimUserInstance.getInstance().visitorIsLogin(getActivity())) {
            if (newVideoInputDialogFragment6 != null)
                newVideoInputDialogFragment6.dismissAllowingStateLoss();
            newVideoInputDialogFragment6 = new PSimChatDialog(this, comment_type, hotLive != null && hotLive.getHistory_message() == null);
            if (getActivity() != null && !getActivity().isDestroyed())
                newVideoInputDialogFragment6.show(getActivity().getSupportFragmentManager(), "myAlert");
            // The listener is set after show. Empty text is ignored, and non-empty text goes to
            // sendMsg, with setSendComment recorded only for users that pass visitorIsLogin2.
            newVideoInputDialogFragment6.setOnComentSendListener(new PSimChatDialog.OnComentSendListener() {
                @Override
                public void onSendMsg(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        sendMsg(msg);
                        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                            PsimUserInstance.getInstance().setSendComment();
                        }
                    }
                }

                @Override
                public void onSendStickerMsg(PsimMessageInfo messageInfo) {
                    sendStickerMsg(messageInfo);
                }
            });
        }
    }

    /**
     * Wraps a sticker in a "RoomStickerMessage" custom message and fills the sender from the
     * stored user info. It writes the JSON into messageInfo's extra, replaces its TIM message with
     * a new custom message, sets its type, and sends that message to the room group.
     */
    private PsimMessageInfo sendStickerMsg(PsimMessageInfo messageInfo) {
        PSimCustomMessage message = new PSimCustomMessage();
        PSimCutomMessageData data = new PSimCutomMessageData();
        PSimCutomMessageData.MessageChat chat = new PSimCutomMessageData.MessageChat();
        PSimCutomMessageData.MessageChat.Sender sender = new PSimCutomMessageData.MessageChat.Sender();
        // The sender id is set twice, and the later setId from the stored user info is the one
        // serialized.
        sender.setId(V2TIMManager.getInstance().getLoginUser());
        sender.setIs_anchor_admin(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin());
        sender.setIs_anchor(PsimUserInstance.getInstance().getUserinfo().getIs_anchor());
        PSimUserRegist loginUser = PsimUserInstance.getInstance().getUserinfo();
        sender.setNick_name(loginUser.getNick_name());
        sender.setId(loginUser.getId());
        sender.setVip_date(loginUser.getVip_date());
        sender.setVip_level(loginUser.getVip_level() + "");
        sender.setAvatar(loginUser.getAvatar());
        sender.setIs_admin_expert(loginUser.getIs_admin_expert());
        sender.setUser_level(loginUser.getUser_level() + "");
        chat.setSender(sender);
        chat.setSticker(messageInfo.getSticker());
        chat.setMessage("贴图表情");

        if (hotLive != null)
            data.setLiveid(hotLive.getLiveid());
        data.setChat(chat);
        message.setAction("RoomStickerMessage");
        // The ID is read from the TIM message messageInfo carried in. This must happen before it
        // is replaced further down, or the new unsent message would be read instead.
        if (messageInfo.getTimMessage() != null)
            data.setID(messageInfo.getTimMessage().getMsgID());
        message.setData(data);
        // Quotes the replied-to entry by parsing the reply's extra JSON into a PSimCustomMessage
        // and copying its data. Any parse failure, or a reply without extra, leaves the message
        // without a quote.
        if (messageInfo.getReplyInfo() != null) {
            PsimMessageInfo replyMsg = messageInfo.getReplyInfo();
            try {
                Gson json = new Gson();
                PSimCustomMessage newPSimCustomMessage = json.fromJson(
                        replyMsg.getExtra().toString(), PSimCustomMessage.class);
                data.setQuote(newPSimCustomMessage.getData());
            } catch (Exception ignored) {
            }
        }
        Gson json = new Gson();
        messageInfo.setExtra(json.toJson(message));
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                .createCustomMessage(json.toJson(message).getBytes());
        messageInfo.setTimMessage(v2TIMMessage);
        messageInfo.setMsgType(128);
        // When hotLive is null, the target group becomes just "LIVEROOM_".
        gid = "LIVEROOM_" + (hotLive != null ? hotLive.getAnchorid() : "");
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, gid, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (getActivity() == null || getActivity().isDestroyed()) return;
                        switch (code) {
                            case 6014:
                                if (getActivity() == null || getActivity().isDestroyed()) return;
                                PsimToastUtil.toastShortMessage("请重新登录。");
                                EventBus.getDefault().post(new PSimImLoginEvent());
                                break;
                            case 10007:
                                connectRoom();
                                break;
                            case 20006:
                            case 10016:
                                if (getActivity() == null || getActivity().isDestroyed()) return;
                                PsimToastUtils.showT("您的发言包含有违规内容，请文明发言。");
                                break;
                            case 10017:
                                if (getActivity() == null || getActivity().isDestroyed()) return;
                                PsimToastUtil.toastShortMessage("您已被禁言");

                                break;
                            case 10100:
                                PsimToastUtil.toastShortMessage("超出发言频率限制，请稍后再发言！");
                                break;
                            case 10101:
                                EventBus.getDefault().post(new BindPhoneEvent(desc));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage1) {
                        if (getActivity() == null || getActivity().isDestroyed()) return;
                        if (v2TIMMessage1.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage1.getCustomElem();
                            String customMessage = new String(v2TIMCustomElem.getData());
                            Gson gson = new Gson();
                            PSimCustomMessage newPSimCustomMessage = gson.fromJson(customMessage, PSimCustomMessage.class);
                            if (newPSimCustomMessage != null) {
                                if (!TextUtils.equals(newPSimCustomMessage.getAction(), "AttentAnchor")) {
                                    if (TextUtils.equals(newPSimCustomMessage.getAction(), "RoomStickerMessage")) {
                                        if (newPSimCustomMessage.getData() == null || newPSimCustomMessage.getData().getChat() == null ||
                                                newPSimCustomMessage.getData().getChat().getSender() == null || !TextUtils.equals(newPSimCustomMessage.getData().getChat().getSender().getId(), "0")) {
                                            if (newPSimCustomMessage.getData() == null || newPSimCustomMessage.getData().getChat() == null ||
                                                    newPSimCustomMessage.getData().getChat().getSender() == null || newPSimCustomMessage.getData().getChat().getSender().isMsgAvailable()) {
                                                setCaht(newPSimCustomMessage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                });
        return messageInfo;
    }

    /**
     * Hides the banner and removes the shown entry from the host's messageDataList. That removal
     * fires onRemoveChange, which shows the next head entry or clears isChange when none is left.
     * The cast requires the host to be a PSimPlayerActivity.
     */
    private final Runnable run = new Runnable() {

        @Override
        public void run() {
            rl_toast.setVisibility(View.INVISIBLE);
            ((PSimPlayerActivity) getActivity()).messageDataList.remove(messageData);
        }
    };

    /**
     * A chat entry with an empty nickname, or a ban entry with empty text, is not shown. run is
     * posted at once so that the entry leaves the queue and the next one can follow.
     */
    private void showSuperPlayWindow(PSimCutomMessageData data) {
        // An entry with chat data takes priority. Its ban data is looked at only when chat is
        // null.
        if (data.getChat() != null) {
            if (TextUtils.isEmpty(data.getChat().getSender().getNick_name())) {
                rl_toast.setVisibility(View.INVISIBLE);
                messageData = data;
                runHandler.post(run);
                return;
            }
            // A chat entry shows the sender's nickname with the enter row visible and the ban text
            // hidden.
            tv_user_name.setText(data.getChat().getSender().getNick_name());
            tv_ban_msg.setText("");
            rl_toast.setVisibility(View.VISIBLE);
            v_enter_msg.setVisibility(View.VISIBLE);
            tv_ban_msg.setVisibility(View.GONE);
            messageData = data;
        } else if (data.getBan() != null) {
            if (TextUtils.isEmpty(data.getBan().getText())) {
                rl_toast.setVisibility(View.INVISIBLE);
                messageData = data;
                runHandler.post(run);
                return;
            }
            // A ban entry shows only its text, with the enter row hidden.
            tv_ban_msg.setText(data.getBan().getText());
            rl_toast.setVisibility(View.VISIBLE);
            v_enter_msg.setVisibility(View.GONE);
            tv_ban_msg.setVisibility(View.VISIBLE);
            messageData = data;
        } else {
            return;
        }
        // A shown entry stays for 3000 ms before run removes it and the queue advances.
        runHandler.postDelayed(run, 3 * 1000);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_psim;
    }

    @Override
    protected void initView(View view) {
        // Returns before any setup if the activity is missing or finishing. The views then have no
        // listeners, and chatList and the adapter stay null.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        isShowAdminMsg = PsimUserInstance.getInstance().isShowAdminMsg();
        isShowAdHistoryMsg = PsimUserInstance.getInstance().isShowAdHistoryMsg();
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        //先判断是否存在
        if (getArguments() != null && getArguments().containsKey("hotLive")) {
            hotLive = (PSimHotLive) getArguments().getSerializable("hotLive");
        }
        if (getArguments() != null && getArguments().containsKey("fromType")) {
            fromType = getArguments().getString("fromType");
        }
        // The gift button is hidden when the room has a non-empty history_message list, and shown
        // otherwise, including when hotLive is null.
        if (hotLive != null && hotLive.getHistory_message() != null && !hotLive.getHistory_message().isEmpty()) {
            chat_gitf_iv.setVisibility(View.GONE);
        } else {
            chat_gitf_iv.setVisibility(View.VISIBLE);
        }
        iv_new_notify.setOnClickListener(this);
        chat_gitf_iv.setOnClickListener(this);
        chat_et.setOnClickListener(this);
        iv_redpacket.setOnClickListener(this);
        iv_expression_switch.setOnClickListener(this);
        iv_disable_effect.setOnClickListener(this);
        if (PsimUserInstance.getInstance() != null && !TextUtils.isEmpty(PsimUserInstance.getInstance().getRoom_input_placeholder()))
            chat_et.setHint(PsimUserInstance.getInstance().getRoom_input_placeholder());

        initRecyclerView();
        checkIsManager();

        // Sets the host window's dim amount to zero.
        getActivity().getWindow().setDimAmount(0f);

        // Turns the activity's messageDataList into a banner queue. An add shows the head entry
        // only when no banner is active, and each removal shows the new head or ends the run. For
        // example: A is added, so isChange turns true and A shows. B is added and ignored. After 3
        // s run removes A, and B shows. When B is removed the list is empty, so isChange turns
        // false.
        if (getActivity() instanceof PSimPlayerActivity) {
            ((PSimPlayerActivity) getActivity()).messageDataList.setChangeListener(new PsimArrayListChangeListener() {
                @Override
                public void onAddAllChange() {

                }

                @Override
                public void isHaveDateChange() {
                    if (getActivity() == null || getActivity().isFinishing() || PSimChatFragment.this.isChange) {
                        return;
                    }
                    if (getActivity() instanceof PSimPlayerActivity) {
                        if (((PSimPlayerActivity) getActivity()).messageDataList.isEmpty() || ((PSimPlayerActivity) getActivity()).messageDataList.size() == 0) {
                        } else {
                            isChange = true;
                            PSimCutomMessageData data = ((PSimPlayerActivity) getActivity()).messageDataList
                                    .get(0);
                            showSuperPlayWindow(data);
                        }
                    }
                }

                @Override
                public void onAddChange() {
                    if (getActivity() == null || getActivity().isFinishing() || PSimChatFragment.this.isChange) {
                        return;
                    }
                    if (getActivity() instanceof PSimPlayerActivity) {
                        if (((PSimPlayerActivity) getActivity()).messageDataList.isEmpty() || ((PSimPlayerActivity) getActivity()).messageDataList.size() == 0) {
                        } else {
                            isChange = true;
                            PSimCutomMessageData data = ((PSimPlayerActivity) getActivity()).messageDataList
                                    .get(0);
                            showSuperPlayWindow(data);
                        }
                    }
                }

                @Override
                public void onRemoveChange() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (getActivity() instanceof PSimPlayerActivity) {
                        if (((PSimPlayerActivity) getActivity()).messageDataList.isEmpty() || ((PSimPlayerActivity) getActivity()).messageDataList.size() == 0) {
                            isChange = false;
                        } else {
                            PSimCutomMessageData data = ((PSimPlayerActivity) getActivity()).messageDataList
                                    .get(0);
                            showSuperPlayWindow(data);
                        }

                    }

                }
            });
        }

        // The red-packet button starts hidden. It is shown only when history_message is null and
        // the user is a gift sender, an anchor admin, or the room's own anchor.
        iv_redpacket.setVisibility(View.GONE);
        if (hotLive != null && hotLive.getHistory_message() == null) {
            if (TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_gift_sender())
                    || TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())) {
                iv_redpacket.setVisibility(View.VISIBLE);
            }
        }
        if (hotLive != null && hotLive.getHistory_message() == null) {
            if (TextUtils.equals(hotLive.getAnchorid(), PsimUserInstance.getInstance().getUserinfo().getId())) {
                iv_redpacket.setVisibility(View.VISIBLE);
            }
        }

        // Passes each non-empty friend list to the adapter. The observer is registered before
        // PsimImUtils.getFriends is called.
        PsimApp.friendsList.observe(this, v2TIMFriendInfos -> {
            if (v2TIMFriendInfos == null || v2TIMFriendInfos.isEmpty()) {
                return;
            }
            if (pSimChatListAdapter != null) {
                pSimChatListAdapter.setV2TIMFriendInfoList(v2TIMFriendInfos);
            }
        });
        PsimImUtils.getFriends();
    }

    /**
     * 清空聊天区
     */
    public void clearChat() {
        // Empties chatList, including its blank trailing entry, but leaves historyMessages alone,
        // so a later update brings the history back.
        if (chatList != null)
            chatList.clear();
        if (pSimChatListAdapter != null)
            pSimChatListAdapter.notifyDataSetChanged();
    }

    /**
     * 移除被拉黑用户留言
     */
    public void delBanUserMessage(String userId) {
        // chatList is null until initRecyclerView() runs, so it is checked before synchronizing.
        if (chatList == null) {
            return;
        }
        // Locks on chatList so that concurrent calls that also lock on it do not interleave. A
        // list holding at most one entry returns without a refresh.
        synchronized (chatList) {
            if (chatList == null || chatList.size() == 0 || chatList.size() == 1) {
                return;
            }
            Iterator<PSimCustomMessage> iterator = chatList.iterator();
            while (iterator.hasNext()) {
                PSimCustomMessage message = iterator.next();
                // Only "RoomMessage" entries whose text is not "进入直播间" are checked. Such an entry
                // is removed when its sender id equals userId or its sender is not isMsgAvailable,
                // so a user's enter notices survive their removal.
                if (!TextUtils.isEmpty(message.getAction()) && TextUtils.equals(message.getAction(), "RoomMessage")) {
                    if (!TextUtils.equals(message.getData().getChat().getMessage(), "进入直播间")) {
                        if (message.getData().getChat().getSender().isMsgAvailable() && !TextUtils.equals(userId,
                                message.getData().getChat().getSender().getId())) {
                            continue;
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
            // Refreshes the whole list, because several entries at scattered positions may have
            // been removed.
            pSimChatListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before dispatch, as decided by isFastClick.
        if (isFastClick())
            return;
        switch (v.getId()) {
            case R.id.chat_et:
                onSend(0);
                break;
            case R.id.chat_gitf_iv:
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (!PsimUserInstance.getInstance().visitorIsLogin(getActivity()))
                    return;
                //游客没手机绑定，不允许刷礼物
                if (!PsimUserInstance.getInstance().isHasMobile()) {
                    PSimBindPhoneDialog dialog = new PSimBindPhoneDialog();
                    dialog.show(getActivity().getSupportFragmentManager(), "bindPhone");
                } else {
                    if (getActivity() instanceof PSimPlayerActivity) {
                        ((PSimPlayerActivity) getActivity()).showGiftList();
                    }
                }
                break;
            case R.id.iv_new_notify:
                // Jumps back to position 0, the newest entry at the bottom, and hides the marker.
                if (chat_list_view != null)
                    chat_list_view.scrollToPosition(0);
                iv_new_notify.setVisibility(View.GONE);
                break;
            case R.id.iv_redpacket:
                if (PsimUserInstance.getInstance().visitorIsLogin(getActivity())) {
                    // The send listener reads hotLive when the send is clicked, not when the
                    // dialog is built. The request goes through the presenter, and its result
                    // arrives in sendPackage.
                    if (pSimRedpacketDialog == null) {
                        pSimRedpacketDialog = new PSimRedpacketDialog(getActivity()).setOnSendListener(new PSimRedpacketDialog.OnSendListener() {
                            @Override
                            public void onSendClick(String type, String num, String money) {
                                if (hotLive != null)
                                    presenter.sendPackage(type, hotLive.getAnchorid(), hotLive.getLiveid(), num, money);
                            }
                        });

                    }
                    if (!pSimRedpacketDialog.isShowing()) {
                        pSimRedpacketDialog.show(getChildFragmentManager());
                    }
                }
                break;
            case R.id.iv_disable_effect:
                // The toast is chosen from the current state before the toggle. The icon and
                // mIsDisableEffect change later, when the observer in checkIsManager receives the
                // posted value.
                if (mIsDisableEffect) {
                    PsimToastUtils.showT("关闭礼物特效");
                } else {
                    PsimToastUtils.showT("开启礼物特效");
                }
                PSimChatLiveData.getInstance().getIsDisableEffect().postValue(!mIsDisableEffect);
                break;
            case R.id.iv_expression_switch:
                onSend(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the tagged HTTP requests, including getUserBasicInfo. It also removes any
        // pending run, so the task cannot touch views or change the host's list after destruction.
        hidePSimProgress();
        PsimHttpUtils.getInstance().cancelByTag("attentAnchor");
        PsimHttpUtils.getInstance().cancelByTag("checkAttent");
        PsimHttpUtils.getInstance().cancelByTag("setRoomMgr");
        PsimHttpUtils.getInstance().cancelByTag("banUser");
        PsimHttpUtils.getInstance().cancelByTag("checkIsMgr");
        PsimHttpUtils.getInstance().cancelByTag("getUserBasicInfo");
        if (runHandler != null) {
            runHandler.removeCallbacks(run);
            if (rl_toast != null)
                rl_toast.setVisibility(View.INVISIBLE);
        }


        // Dismisses the input dialog only if it is still attached, allowing state loss, and then
        // drops the reference.
        if (newVideoInputDialogFragment6 != null && newVideoInputDialogFragment6.isAdded()) {
            newVideoInputDialogFragment6.dismissAllowingStateLoss();
            newVideoInputDialogFragment6 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes both dialogs whenever the fragment pauses, so neither stays open in the
        // background.
        PSimUtils.closeDialog(newVideoInputDialogFragment6);
        PSimUtils.closeDialog(pSimRedpacketDialog);
    }

    /**
     * Wraps plain text in a custom message and sends it to the room group. Exactly "进入直播间" becomes
     * "EnterRoomMessage", exactly "关注了主播" becomes "AttentAnchor", and any other text becomes
     * "RoomMessage".
     */
    public void sendMsg(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        PSimCustomMessage message = new PSimCustomMessage();
        switch (msg) {
            case "进入直播间":
                message.setAction("EnterRoomMessage");
                break;
            case "关注了主播":
                message.setAction("AttentAnchor");
                break;
            default:
                message.setAction("RoomMessage");
                break;
        }
        PSimCutomMessageData data = new PSimCutomMessageData();
        PSimCutomMessageData.MessageChat chat = new PSimCutomMessageData.MessageChat();
        PSimUserRegist userInfo = PsimUserInstance.getInstance().getUserinfo();
        chat.setMessage(msg);
        PSimCutomMessageData.MessageChat.Sender sender = new PSimCutomMessageData.MessageChat.Sender();
        // With no stored user info, the sender is sent with no fields set. A user who fails
        // visitorIsLogin2 is sent with id "0" and user level "1".
        if (userInfo != null) {
            chat.setLevel(userInfo.getUser_level() + "");
            chat.setNick_name(userInfo.getNick_name());
            sender.setAvatar(userInfo.getAvatar());
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                sender.setId(userInfo.getId());
                sender.setUser_level(userInfo.getUser_level() + "");
            } else {
                sender.setId("0");
                sender.setUser_level("1");
            }
            sender.setIs_anchor(userInfo.getIs_anchor());
            sender.setIs_anchor_admin(userInfo.getIs_anchor_admin());
            sender.setIs_admin_expert(userInfo.getIs_admin_expert());
            sender.setNick_name(userInfo.getNick_name());
            sender.setVip_date(userInfo.getVip_date());
            sender.setVip_level(userInfo.getVip_level() + "");
        }
        chat.setSender(sender);
        data.setChat(chat);
        message.setData(data);
        Gson json = new Gson();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.toJson(message).getBytes());
        String roomName = "";
        if (hotLive != null)
            roomName = hotLive.getAnchorid();
        gid = "LIVEROOM_" + roomName;
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, gid, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (getActivity() == null || getActivity().isDestroyed()) return;
                        switch (code) {
                            case 6014:
                                if (getActivity() == null || getActivity().isDestroyed()) return;
                                PsimToastUtil.toastShortMessage("请重新登录。");
                                EventBus.getDefault().post(new PSimImLoginEvent());
                                break;
                            case 10007:
                                connectRoom();
                                break;
                            case 20006:
                            case 10016:
                                if (getActivity() == null || getActivity().isDestroyed()) return;
                                PsimToastUtils.showT("您的发言包含有违规内容，请文明发言。");
                                break;
                            case 10017:
                                if (getActivity() == null || getActivity().isDestroyed()) return;
                                PsimToastUtil.toastShortMessage("您已被禁言");

                                break;
                            case 10100:
                                PsimToastUtil.toastShortMessage("超出发言频率限制，请稍后再发言！");
                                break;
                            case 10101:
                                EventBus.getDefault().post(new BindPhoneEvent(desc));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (getActivity() == null || getActivity().isDestroyed()) return;
                        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
                            String message = new String(v2TIMCustomElem.getData());
                            Gson gson = new Gson();
                            PSimCustomMessage newPSimCustomMessage = gson.fromJson(message, PSimCustomMessage.class);
                            if (newPSimCustomMessage != null) {
                                if (!TextUtils.equals(newPSimCustomMessage.getAction(), "AttentAnchor")) {
                                    if (TextUtils.equals(newPSimCustomMessage.getAction(), "RoomMessage")) {
                                        if (newPSimCustomMessage.getData() == null || newPSimCustomMessage.getData().getChat() == null ||
                                                newPSimCustomMessage.getData().getChat().getSender() == null || !TextUtils.equals(newPSimCustomMessage.getData().getChat().getSender().getId(), "0")) {
                                            if (newPSimCustomMessage.getData() == null || newPSimCustomMessage.getData().getChat() == null ||
                                                    newPSimCustomMessage.getData().getChat().getSender() == null || newPSimCustomMessage.getData().getChat().getSender().isMsgAvailable()) {
                                                setCaht(newPSimCustomMessage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
    }

    @Override
    public void sendPackage(PSimBaseResponse<PSimSendRedpResult> response) {
        // Dismisses the red-packet dialog before reacting to the status. Status 0 shows a success
        // toast, 1 shows the server message, 1001 opens a dialog, and any other status only closes
        // the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (pSimRedpacketDialog != null && pSimRedpacketDialog.isShowing()) {
            pSimRedpacketDialog.dismiss();
        }
        switch (response.getStatus()) {
            case 0:
                PsimToastUtils.showT("红包发送成功");
                break;
            case 1:
                PsimToastUtils.showT(response.getMsg());
                break;
            case 1001:  // 余额不足
                new PSimCommonTitleDialog.Builder()
                        .setTitle("提示")
                        .setMessage("您的金币不足!\n请前往任务中心获取")
                        .setCancelBtn(null)
                        .setConfirmBtn("任务中心", new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                // Posts a LiveItemCliclEvent before starting the task center
                                // activity.
                                EventBus.getDefault().post(new LiveItemCliclEvent());
                                Intent intent = new Intent(getActivity(), PSimTaskCenterActivity.class);
                                getActivity().startActivity(intent);
                            }
                        })
                        .build()
                        .show(getChildFragmentManager());
                break;
        }
    }


    /**
     * Holds the sender ids whose messages setCaht and setHistoryMessage drop. setBlackList
     * replaces the list reference without copying, so it must be called before setHistoryMessage
     * for the history to be filtered by it.
     */
    private List<String> blackList = new ArrayList<>();

    public void setBlackList(List<String> list) {
        blackList = list;
    }

    /**
     * Either removes a revoked entry or files a new entry at index 0. A revoke action removes only
     * the first entry whose ID equals the revoke's target_no, and only when both sides carry a
     * non-null ID.
     */
    public void setCaht(PSimCustomMessage content) {
        if (content == null)
            return;
        isShowAdminMsg = PsimUserInstance.getInstance().isShowAdminMsg();
        isShowAdHistoryMsg = PsimUserInstance.getInstance().isShowAdHistoryMsg();

        if (getActivity() == null || getActivity().isFinishing()) return;
        if (content.getAction().equals("revokeMessage")) {
            for (int i = 0; i < chatList.size(); i++) {
                PSimCustomMessage customMessage = chatList.get(i);
                if (customMessage.getData() != null && content.getData() != null && customMessage.getData().getID() != null && content.getData().getID() != null && TextUtils.equals(customMessage.getData().getID(),
                        content.getData().getTarget_no())) {
                    chatList.remove(i);
                    pSimChatListAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        } else {
            // Drops the message when its sender is not isMsgAvailable or is blacklisted, when its
            // text starts with "!android" or "!app", or when it is an admin or ad message while
            // that kind is switched off. Any exception while checking, such as missing data, is
            // swallowed and the message is still added.
            try {
                String msg = content.getData().getChat().getMessage();
                if (!content.getData().getChat().getSender().isMsgAvailable() || blackList.contains(content.getData().getChat().getSender().getId())) {
                    return;
                }
                if (msg.startsWith("!android") || msg.startsWith("!app")) {
                    return;
                }
                if (content.getData().getChat().getSender().isAdmin() && !isShowAdminMsg) {
                    return;
                }
                if (content.getData().getChat().hasAd() && !isShowAdHistoryMsg) {
                    return;
                }
                // Removes every "!ios" occurrence, not just the prefix. For example, "!iosHi !ios"
                // becomes "Hi ".
                if (msg.startsWith("!ios")) {
                    msg = content.getData().getChat().getMessage().replace("!ios", "");
                    content.getData().getChat().setMessage(msg);
                }
            } catch (Exception ignored) {
            }
            // Nothing is added before the adapter exists. History received earlier enters through
            // initRecyclerView instead.
            if (pSimChatListAdapter != null) {
                chatList.add(0, content);
                pSimChatListAdapter.notifyItemInserted(0);
                if (chat_list_view != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chat_list_view.getLayoutManager();
                    if (null != linearLayoutManager) {
                        // Uses the same threshold as the scroll listener. A reader near the bottom
                        // is taken to the new entry, and one scrolled further up gets the marker
                        // instead.
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 1) {
                            iv_new_notify.setVisibility(View.VISIBLE);
                        } else {
                            chat_list_view.scrollToPosition(0);
                            iv_new_notify.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }


    /**
     * Stores hotLive and, once the views are bound, recomputes the gift and red-packet buttons by
     * the same rules initView uses. Before the views are bound it only stores the value.
     */
    public void setHotLive(PSimHotLive hotLive) {
        this.hotLive = hotLive;
        if (chat_gitf_iv == null || iv_redpacket == null) return;
        if (hotLive != null && hotLive.getHistory_message() != null && !hotLive.getHistory_message().isEmpty()) {
            chat_gitf_iv.setVisibility(View.GONE);
        } else {
            chat_gitf_iv.setVisibility(View.VISIBLE);
        }
        iv_redpacket.setVisibility(View.GONE);
        if (hotLive != null && hotLive.getHistory_message() == null) {
            if (TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_gift_sender())
                    || TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())) {
                iv_redpacket.setVisibility(View.VISIBLE);
            }
        }
        if (hotLive != null && hotLive.getHistory_message() == null) {
            if (TextUtils.equals(hotLive.getAnchorid(), PsimUserInstance.getInstance().getUserinfo().getId())) {
                iv_redpacket.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Waits 200 ms and then asks the host activity to show the gift list, doing nothing if the
     * fragment is no longer attached to an activity.
     */
    public void showGiftList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                ((PSimPlayerActivity) getActivity()).showGiftList();
            }
        }, 200);
    }

    /**
     * Filters and stores history without touching the visible list. The list only changes when
     * update() runs, or at initRecyclerView() if the view is not built yet. A single bad entry,
     * such as one with null data, is skipped and the loop goes on with the rest.
     */
    public void setHistoryMessage(ArrayList<PSimCustomMessage> historyMessages) {
        isShowAdminMsg = PsimUserInstance.getInstance().isShowAdminMsg();
        isShowAdHistoryMsg = PsimUserInstance.getInstance().isShowAdHistoryMsg();
        try {
            // Previous history is cleared first, so each call replaces the stored history rather
            // than adding to it.
            if (this.historyMessages != null)
                this.historyMessages.clear();
            for (PSimCustomMessage message : historyMessages) {
                try {
                    // The checks run in this order: revoked entries, "!android" or "!app" text,
                    // "!ios" removal, availability or blacklist, then the admin and ad switches.
                    // The "!ios" text is rewritten on the caller's object even if a later check
                    // skips the entry.
                    if (message.getData().isRevoked())
                        continue;
                    String msg = message.getData().getChat().getMessage();
                    if (msg.startsWith("!android") || msg.startsWith("!app"))
                        continue;
                    if (msg.startsWith("!ios")) {
                        msg = message.getData().getChat().getMessage().replace("!ios", "");
                        message.getData().getChat().setMessage(msg);
                    }
                    if (!message.getData().getChat().getSender().isMsgAvailable() || blackList.contains(message.getData().getChat().getSender().getId())) {
                        continue;
                    }
                    if (message.getData().getChat().getSender().isAdmin() && !isShowAdminMsg) {
                        continue;
                    }
                    if (message.getData().getChat().hasAd() && !isShowAdHistoryMsg) {
                        continue;
                    }
                    this.historyMessages.add(message);
                } catch (Exception ignored) {
                }
            }
            // Reverses the kept entries to the newest-first order that chatList uses.
            Collections.reverse(this.historyMessages);
        } catch (Exception ignored) {
        }
    }


    /**
     * Rebuilds chatList as the stored history plus one blank entry. This drops any live entries
     * that setCaht added, and a clearChat is undone. It does nothing before initRecyclerView has
     * run.
     */
    public void update() {
        if (pSimChatListAdapter == null) return;
        if (chatList == null)
            return;
        chatList.clear();
        chatList.addAll(0, historyMessages);
        chatList.add(new PSimCustomMessage());
        pSimChatListAdapter.setData(chatList);
        pSimChatListAdapter.notifyDataSetChanged();
        if (chat_list_view != null) {
            if (chat_list_view.getLayoutManager() != null) {
                // Tells the layout manager that the history range at the start was added, in
                // addition to the full refresh above.
                chat_list_view.getLayoutManager().onItemsAdded(chat_list_view, 0, historyMessages.size());
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chat_list_view.getLayoutManager();
            if (null != linearLayoutManager) {
                // After the rebuild, the list scrolls to the newest entry when the reader is at
                // the bottom, and otherwise only the marker is shown.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 1) {
                    iv_new_notify.setVisibility(View.VISIBLE);
                } else {
                    chat_list_view.scrollToPosition(0);
                    iv_new_notify.setVisibility(View.GONE);
                }
            }
        }
    }
}
