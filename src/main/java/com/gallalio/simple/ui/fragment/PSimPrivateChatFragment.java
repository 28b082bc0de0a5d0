package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.GroupBanChangeEvent;
import com.gallalio.common.event.GroupCouponEvent;
import com.gallalio.common.event.GroupOptEvent;
import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.gallalio.common.event.ImUserInfoEvent;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.dialog.PSimVipNoticeDialog;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.eventbus.UpdateCustomerUnreadEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.PSimAddFriendSuccessEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimConversation;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.model.entity.PlatformCustomer;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimChatUserActivity;
import com.gallalio.simple.ui.act.PSimGroupSettingActivity;
import com.gallalio.simple.ui.adapter.PSimConversationAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimAbsChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimSoftKeyBoardUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment with two views of one screen: the conversation list (rvConversation) and one open chat
 * (chatLayout). toChatUi and showUiConversation switch between them. Only one of the two is ever
 * visible, with the back label shown only alongside the chat.
 */
public class PSimPrivateChatFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View, View.OnClickListener {


    @BindView(R.id.rv_conversation)
    SwipeRecyclerView rvConversation;
    @BindView(R.id.chat_layout)
    PsimChatLayout chatLayout;
    @BindView(R.id.tv_back_to_conversation)
    TextView tvBackToConversation;

    private V2TIMConversationListener v2TIMConversationListener;
    private List<V2TIMConversation> v2TIMConversations;
    private List<String> ids = new ArrayList<>();
    private String remark = "";
    private PSimConversationAdapter chatListAdapter;
    private List<V2TIMFriendInfo> friendInfoList = new ArrayList<>();
    private String type;
    private V2TIMSimpleMsgListener simpleMsgListener;
    private boolean isFirst = true;
    private RemarkDialog remarkDialog;

    private V2TIMFriendInfo friendInfo;
    private List<V2TIMUserStatus> userStatusList = new ArrayList<>();

    private String liveId;
    private PSimChatResponse liveChatResponse;

    private List<PlatformCustomer> platformCustomerList = new ArrayList<>();
    private List<ThirdPrivateAgent> thirdPrivateAgentList = new ArrayList<>();
    private String fromType;
    private ArrayList<AttendGroup> attendGroupList = new ArrayList<>();
    private List<PSimConversation> localConversationList = new ArrayList<>();
    private PsimChatInfo mChatInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_chat_psim;
    }

    private void fetchConversationData() {
        if (chatListAdapter == null || chatListAdapter.getItems() == null || chatListAdapter.getItems().isEmpty()) {
            popPSimProgress();
        }
        // Requests every conversation in one call: start seq 0, count Integer.MAX_VALUE. nextSeq
        // is read but never used to page further.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int i, String s) {
                // On error the cached list and the adapter stay as they were. Only the progress
                // indicator is cleared.
                hidePSimProgress();
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMManagerGetConversationListResult) {
                if (v2TIMManagerGetConversationListResult != null) {
                    if (v2TIMManagerGetConversationListResult.getConversationList() != null){
                        // Stores the raw SDK list as JSON under "PSIM_CONVERSATION_DATA" before
                        // any filtering, so the copy includes system, customer and group
                        // conversations.
                        SPUtils.getInstance().put("PSIM_CONVERSATION_DATA",GsonUtils.toJson(v2TIMManagerGetConversationListResult.getConversationList()));
                    }
                    hidePSimProgress();
                    long nextSeq = v2TIMManagerGetConversationListResult.getNextSeq();
                    // An empty or null result leaves v2TIMConversations, ids and the adapter
                    // unchanged. No unread event is posted, so the last counts shown stay in
                    // place.
                    if (v2TIMManagerGetConversationListResult.getConversationList() != null && !v2TIMManagerGetConversationListResult.getConversationList().isEmpty()) {
                        if (v2TIMConversations == null){
                            v2TIMConversations = new ArrayList<>();
                        }
                        v2TIMConversations.clear();
                        if (ids == null){
                            ids = new ArrayList<>();
                        }else{
                            ids.clear();
                        }
                        // groupIds is replaced with a new list on each fetch, not cleared. Anyone
                        // holding the old reference keeps the previous contents.
                        groupIds = new ArrayList<>();
                        int unreadCount = 0;
                        int unsysCount = 0;
                        for (V2TIMConversation conversation : v2TIMManagerGetConversationListResult.getConversationList()) {
                            // The online customer-service conversation reports its own unread
                            // count through a separate event. It is excluded from the private list
                            // and from unreadCount below.
                            if (TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID())){
                                int lastedCount = conversation.getUnreadCount();
                                UpdateCustomerUnreadEvent event = new UpdateCustomerUnreadEvent();
                                event.setCount(lastedCount);
                                EventBus.getDefault().post(event);
                            }

                            // Unread counts from BROADCAST and ADMINISTRATOR go to unsysCount
                            // only. This matches on the show name, not the user ID.
                            if (TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName()) || TextUtils.equals(PSimImUserId.ADMINISTRATOR,conversation.getShowName())){
                                unsysCount += conversation.getUnreadCount();
                            }
                            // Type 1 is single chat and type 2 is group chat. Only single chats
                            // with ordinary users enter ids and v2TIMConversations, so list
                            // positions used by the delete menu refer to this filtered list.
                            if (conversation.getType() == 1
                                    && !TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName())
                                    && !TextUtils.equals(PSimImUserId.ADMINISTRATOR,conversation.getShowName())
                                    && !TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID())){
                                ids.add(conversation.getUserID());
                                v2TIMConversations.add(conversation);
                            }else if (showGroupChat && conversation.getType() == 2 &&
                                    !conversation.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX) &&
                                    !conversation.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX)){
                                groupIds.add(conversation.getGroupID());
                            }
                            // unreadCount counts only ordinary single chats that do not use the
                            // "receive but don't notify" option. The group clause always holds for
                            // type 1, so it does not change the result. For example, two C2C chats
                            // with 3 and 2 unread, one of them muted, give unreadCount 3.
                            if (!TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName())
                                    && !TextUtils.equals(PSimImUserId.ADMINISTRATOR,conversation.getShowName())
                                    && conversation.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE
                                    && (!showGroupChat ||
                                    conversation.getType() != 2 ||
                                    conversation.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX) ||
                                    conversation.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX))
                                    && conversation.getType() == 1
                                    && !TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), conversation.getUserID())){
                                unreadCount += conversation.getUnreadCount();
                            }
                        }
                        // The list is rebuilt only after the adapter exists. Before
                        // initRecyclerView runs, the filtered data waits in v2TIMConversations
                        // until the next rebuild.
                        if (chatListAdapter != null){
                            chatListAdapter.setV2TIMFriendInfoList(friendInfoList);
                            setLocalConversationList();
                        }
                        // Subscribes to the online status of every listed user. The same ids are
                        // unsubscribed in onDestroy, so ids must stay in step with what was
                        // subscribed.
                        PsimImUtils.getUserStatus(ids);
                        PSimUpdateUnReadMsgEvent cutomMessageUnReadEvent = new PSimUpdateUnReadMsgEvent();
                        cutomMessageUnReadEvent.setUnReadCount(unreadCount);
                        cutomMessageUnReadEvent.setUnsysReadCount(unsysCount);
                        EventBus.getDefault().post(cutomMessageUnReadEvent);
                        // getUsersInfo runs for the same ids. Failure is ignored, and rows then
                        // show without the full profile data.
                        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                if (v2TIMUserFullInfos != null && chatListAdapter != null) {
                                    chatListAdapter.setUserData(v2TIMUserFullInfos);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                }
            }
        });
    }

    private void initImListener() {
        v2TIMConversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                refreshConversations();
            }
        };
        // Any new conversation triggers a full refetch, not an incremental insert. The listener
        // must be removed in onDestroy, or the SDK keeps calling into a dead fragment.
        V2TIMManager.getConversationManager().addConversationListener(v2TIMConversationListener);
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                super.onRecvC2CCustomMessage(msgID, sender, customData);
                if (rvConversation == null){
                    return;
                }
                // Waits one second before refetching so the SDK can reflect the custom message in
                // the conversation list first. If the view is already gone, the refresh is
                // skipped.
                rvConversation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshConversations();
                    }
                }, 1000);

            }

        };
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }

    private void initRecyclerView() {
        v2TIMConversations = new ArrayList<>();
        chatListAdapter = new PSimConversationAdapter();
        // The adapter is handed the same list instance that setLocalConversationList clears and
        // refills in place.
        chatListAdapter.submitList(localConversationList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvConversation.setLayoutManager(linearLayoutManager);
        rvConversation.setSwipeMenuCreator(swipeMenuCreator);
        rvConversation.setOnItemMenuClickListener(onItemMenuClickListener);
        rvConversation.setAdapter(chatListAdapter);
        chatListAdapter.setOnItemClickListener(new PSimConversationAdapter.OnItemClickListener() {
            @Override
            public void onClickAnchorGroup(AttendGroup attendGroup, String anchorId) {
            }

            @Override
            public void onClick(String userId, String groupId, String name, boolean thirdPrivateAgent) {
                // Platform admin means anchor admin or admin expert, marked by the string flag
                // "1".
                boolean isAdmin = TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert());
                PsimChatInfo psimChatInfo = new PsimChatInfo();
                psimChatInfo.setPlatformOrAgent(thirdPrivateAgent);
                psimChatInfo.setPlatFormAdmin(isAdmin);
                psimChatInfo.setChatName(name);
                // A non-empty userId opens a single chat. An empty userId is treated as a group
                // row and uses groupId.
                if (!TextUtils.isEmpty(userId)) {
                    psimChatInfo.setType(1);
                    psimChatInfo.setId(userId);
                    PsimHttpUtils.getInstance().getUserBasicInfo(userId, new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            // The chat still opens when the profile request fails, just without
                            // the VIP level. If the body is a string, it is shown as a toast.
                            super.onError(response);
                            hidePSimProgress();
                            onOpenChatEvent(new OpenChatEvent(psimChatInfo, fromType));
                            if (response != null && response.body() != null) {
                                if (response.body() instanceof String) {
                                    PsimToastUtils.showT((String) response.body());
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // After a successful response the chat opens only when status is "0"
                            // and the data parses. Any other status, or missing data, leaves the
                            // list visible with no message.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            hidePSimProgress();
                            JSONObject resultObj = PsimHttpUtils.getInstance().check(response);
                            if (resultObj != null && "0".equals(resultObj.getString("status"))) {
                                JSONObject data = resultObj.getJSONObject("data");
                                if (data != null) {
                                    PSimUserRegist simUserRegist = JSON.parseObject(data.toString(), PSimUserRegist.class);
                                    if (simUserRegist != null) {
                                        psimChatInfo.setVip_level(simUserRegist.getVip_level());
                                        psimChatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
                                        onOpenChatEvent(new OpenChatEvent(psimChatInfo, fromType));
                                    }
                                }
                            }
                        }
                    });
                } else {

                    psimChatInfo.setType(2);
                    psimChatInfo.setId(groupId);
                    List<String> userIds = new ArrayList<>();
                    // Looks up only the current user's membership to decide group-admin rights.
                    // The first entry is that user's record.
                    userIds.add(PsimUserInstance.getInstance().getUserinfo().getId());
                    V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, userIds, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                            if (v2TIMGroupMemberFullInfos != null && !v2TIMGroupMemberFullInfos.isEmpty()) {
                                boolean isAdmin = false;
                                if (v2TIMGroupMemberFullInfos.get(0) != null) {
                                    int role = v2TIMGroupMemberFullInfos.get(0).getRole();
                                    // Owner and administrator both count as group admin.
                                    if (role == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR || role == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                                        isAdmin = true;
                                    }
                                    psimChatInfo.setGroupAdmin(isAdmin);
                                    onOpenChatEvent(new OpenChatEvent(psimChatInfo, fromType));
                                }
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            // These error codes are treated as "no longer in this group". The
                            // local conversation, using the SDK's "group_" ID prefix, is deleted
                            // and a notice is shown. Other errors do nothing, and the chat does
                            // not open.
                            if (i == 10010 || i == 10015 || i == 10007) {
                                String conversationID = "group_" + groupId;
                                V2TIMManager.getConversationManager().deleteConversation(conversationID, null);
                                PSimBaseDialog deleteDialog = new PSimCommonDialog.Builder()
                                        .setTitle("您已被移出该群聊")
                                        .setConfirmBtn("知道了", null)
                                        .build();
                                deleteDialog.setFillWidth(true);
                                deleteDialog.show(getChildFragmentManager());
                            }
                        }
                    });
                }
                if (rvConversation != null) {
                    // Refreshes the list one second after any tap, whichever branch was taken, so
                    // unread badges reset after the chat opens.
                    rvConversation.postDelayed(() -> PSimPrivateChatFragment.this.refreshConversations(), 1000);
                }
            }
        });

    }

    /**
     * Every row gets the same single right-hand delete item, 73dp wide and full row height.
     * viewType is ignored.
     */
    SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem mItem = new SwipeMenuItem(getContext());
        mItem.setText("删除");
        mItem.setTextColorResource(R.color.white);
        mItem.setBackgroundColor(getResources().getColor(R.color.color_EC5C69));
        mItem.setImage(R.mipmap.ic_del_convers);
        mItem.setWidth(DpUtils.dp2px(73.0F, getContext()));
        mItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(mItem);
    };

    OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int pos) {
            PSimDelConvDialog pSimDelConvDialog = new PSimDelConvDialog();
            pSimDelConvDialog.setOnDeleteConv(new PSimDelConvDialog.OnDeleteConv() {
                @Override
                public void onDeleteClick() {
                    menuBridge.closeMenu();
                    // The position check is repeated at confirm time because the list may have
                    // been refetched while the dialog was open. pos indexes the sorted adapter list.
                    if (v2TIMConversations == null || localConversationList.size() <= pos || localConversationList.get(pos).getConversation() == null) {
                        return;
                    }
                    V2TIMConversation v2TIMConversation = localConversationList.get(pos).getConversation();
                    V2TIMManager.getConversationManager().deleteConversation(v2TIMConversation.getConversationID(), new V2TIMCallback() {
                        @Override
                        public void onError(int i, String s) {
                            PsimToastUtils.showT("删除失败");
                        }

                        @Override
                        public void onSuccess() {
                            // Removes from the backing list and rebuilds the adapter's list from it.
                            v2TIMConversations.remove(v2TIMConversation);
                            setLocalConversationList();
                            PsimToastUtils.showT("删除成功");
                        }
                    });
                }
            });
            pSimDelConvDialog.show(getChildFragmentManager(), "1111");
        }
    };

    /**
     * Rebuilds the adapter's list in a fixed order: third-party private agents, then platform
     * customer service, then pinned chats, then the rest. Within each group the SDK order is kept.
     */
    private void setLocalConversationList() {

        if (localConversationList == null) {
            localConversationList = new ArrayList<>();
        }
        List<PSimConversation> toTops = new ArrayList<>();
        List<PSimConversation> private_agents = new ArrayList<>();
        List<PSimConversation> customers = new ArrayList<>();
        List<PSimConversation> other = new ArrayList<>();

        List<PSimConversation> groupConversations = new ArrayList<>();

        if (v2TIMConversations != null && !v2TIMConversations.isEmpty()) {

            for (V2TIMConversation v2TIMConversation : v2TIMConversations) {
                if (v2TIMConversation == null) {
                    continue;
                }

                PSimConversation simConversation = new PSimConversation();
                simConversation.setConversation(v2TIMConversation);
                if (thirdPrivateAgentList != null && !thirdPrivateAgentList.isEmpty()) {
                    for (ThirdPrivateAgent thirdPrivateAgent : thirdPrivateAgentList) {
                        if (thirdPrivateAgent == null) {
                            continue;
                        }
                        // A conversation matching both an agent and a customer is filed as an
                        // agent, because the agent check comes first. When several entries match,
                        // the last one wins.
                        if (TextUtils.equals(v2TIMConversation.getUserID(), thirdPrivateAgent.getId())) {
                            simConversation.setThirdPrivateAgent(thirdPrivateAgent);
                        }
                    }
                }

                if (platformCustomerList != null && !platformCustomerList.isEmpty()) {
                    for (PlatformCustomer platformCustomer : platformCustomerList) {
                        if (platformCustomer == null) {
                            continue;
                        }
                        if (TextUtils.equals(v2TIMConversation.getUserID(), platformCustomer.getUid())) {
                            simConversation.setPlatformCustomer(platformCustomer);
                        }
                    }
                }

                if (simConversation.getThirdPrivateAgent() != null) {
                    private_agents.add(simConversation);
                } else if (simConversation.getPlatformCustomer() != null) {
                    customers.add(simConversation);
                } else {
                    // Pinning only affects ordinary chats. Agent and customer rows stay in their
                    // groups even if pinned.
                    if (v2TIMConversation.isPinned()) {
                        toTops.add(simConversation);
                    } else {
                        other.add(simConversation);
                    }
                }
            }
        }

        // groupConversations is built here but never added to localConversationList, so the
        // attended-group row is not shown by this method.
        if (showGroupChat && attendGroupList != null && !attendGroupList.isEmpty()) {
            PSimConversation groupConversation = new PSimConversation();
            groupConversation.setAttendGroupList(attendGroupList);
            groupConversations.add(groupConversation);
        }
        // Cleared and refilled in place because the adapter was given this same list instance.
        localConversationList.clear();
        localConversationList.addAll(private_agents);
        localConversationList.addAll(customers);
        localConversationList.addAll(toTops);
        localConversationList.addAll(other);
        // 处理之后的数据源
        if (chatListAdapter != null) {
            chatListAdapter.submitList(localConversationList);
        }
    }


    // 刷新会话list
    private void refreshConversations() {
        fetchConversationData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkClick(ImRemarkEvent remarkEvent) {
        // Keeps the remark dialog from opening twice when the event fires repeatedly.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            return;
        }
        // The dialog edits the open chat's partner as found in the friends list. A partner who is
        // no friend leaves friendInfo null and the remark empty.
        friendInfo = null;
        remark = "";
        if (friendInfoList != null && mChatInfo != null) {
            for (V2TIMFriendInfo info : friendInfoList) {
                if (info != null && TextUtils.equals(mChatInfo.getId(), info.getUserID())) {
                    friendInfo = info;
                    remark = TextUtils.isEmpty(info.getFriendRemark()) ? "" : info.getFriendRemark();
                }
            }
        }
        remarkDialog = new RemarkDialog();
        remarkDialog.setRemark(remark);
        remarkDialog.setFriendInfo(friendInfo);
        remarkDialog.setFillWidth(true);
        remarkDialog.show(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkSuc(ImRemarkSuccessEvent remarkSuccessEvent) {
        // The dialog closes even when the event is null, and without state loss, so it also works
        // after onSaveInstanceState.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismissAllowingStateLoss();
        }
        if (remarkSuccessEvent == null) {
            return;
        }
        remark = remarkSuccessEvent.getRemark();
        if (friendInfo != null) {
            friendInfo.setFriendRemark(remark);
        }

        if (chatLayout != null) {
            chatLayout.setRemark(remark);
        }
        // Reloads the friends list so the new remark reaches the friendsList observer and the
        // adapter.
        PsimImUtils.getFriends();
    }

    /**
     * Handles a tap on an avatar in the open chat. Taps on oneself, ADMINISTRATOR, BROADCAST, or
     * any tap with no chat open are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserIconClick(ImUserInfoEvent userInfoEvent) {
        if (userInfoEvent == null || mChatInfo == null || PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        if (TextUtils.equals(userInfoEvent.getUserId(), PsimUserInstance.getInstance().getUserinfo().getId())) {
            return;
        }
        if (TextUtils.equals(userInfoEvent.getUserId(), PSimImUserId.ADMINISTRATOR)) {
            return;
        }
        if (TextUtils.equals(userInfoEvent.getUserId(), PSimImUserId.BROADCAST)) {
            return;
        }
        boolean clickItemAdmin = userInfoEvent.getSender() != null && (TextUtils.equals("1", userInfoEvent.getSender().getIs_admin_expert()) || userInfoEvent.getSender().isGroupAdmin());
        boolean meAdmin = TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert());

        // Continues only if the tapped user is an admin, the current user is a platform admin, or
        // the current user is admin of this group.
        if (!clickItemAdmin && !meAdmin && !mChatInfo.isGroupAdmin()) {
            return;
        }
        boolean fromChat = true;
        // Tapping the peer of the current single chat must not open another chat with that same
        // person.
        if (TextUtils.equals(mChatInfo.getId(), userInfoEvent.getUserId()) && mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            fromChat = false;
        }
        PsimChatInfo chatInfo = new PsimChatInfo();
        chatInfo.setType(mChatInfo.getType());
        chatInfo.setId(userInfoEvent.getUserId());
        chatInfo.setChatName(mChatInfo.getChatName());
        chatInfo.setVip_level(mChatInfo.getVip_level());
        chatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
        chatInfo.setUser_level(mChatInfo.getUser_level());
        chatInfo.setPlatFormAdmin(mChatInfo.isPlatFormAdmin());
        chatInfo.setGroupAdmin(mChatInfo.isGroupAdmin());
        // When sender data is present, it replaces the ID, name and levels copied from the open
        // chat.
        if (userInfoEvent.getSender() != null) {
            chatInfo.setId(userInfoEvent.getSender().getId());
            chatInfo.setChatName(userInfoEvent.getSender().getNick_name());
            chatInfo.setUser_level(userInfoEvent.getSender().getUser_level());
            chatInfo.setVip_level(userInfoEvent.getSender().getVip_level());
        }

        // Platform admins always go to the user-detail screen, even from the current peer. For a
        // group chat, the group ID is passed along.
        if (meAdmin) {
            Intent chatUserIntent = new Intent(getActivity(), PSimChatUserActivity.class);
            chatUserIntent.putExtra("chatInfo", chatInfo).putExtra("fromChat", mChatInfo.getType() == 1 ? true : false);
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                chatUserIntent.putExtra("groupId", mChatInfo.getId());
            }
            startActivity(chatUserIntent);
            return;
        }
        if (!fromChat) {
            return;
        }
        if (userInfoEvent.getSender() == null) {
            return;
        }
        // Everyone else opens a new single chat with the sender. This needs sender data and must
        // not be the current peer.
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        Intent chatIntent = new Intent(getActivity(), PSimChatActivity.class);

        chatIntent.putExtra("chatInfo", chatInfo);
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            chatIntent.putExtra("groupId", mChatInfo.getId());
        }
        startActivity(chatIntent);
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on resume only when the list already has rows. The first load comes from
        // initView.
        if (chatListAdapter != null && chatListAdapter.getItems() != null && !chatListAdapter.getItems().isEmpty()) {
            fetchConversationData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the status subscriptions made in fetchConversationData.
        if (ids != null && !ids.isEmpty()) {
            // 取消订阅这些用户的状态
            V2TIMManager.getInstance().unsubscribeUserStatus(ids, null);
        }
        // Cancels any pending upload-key request so its callback does not run after destruction.
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
        if (vipNoticeDialog != null && vipNoticeDialog.isShowing()) {
            vipNoticeDialog.dismiss();
            vipNoticeDialog = null;
        }
        uploadListener = null;
        // Nulling v2TIMConversations makes late callbacks create a fresh list instead of touching
        // the old one.
        v2TIMConversations = null;
        messageInfo = null;
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
            simpleMsgListener = null;
        }
        if (v2TIMConversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(v2TIMConversationListener);
            v2TIMConversationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void getAttentGroupList(PSimBaseResponse<ArrayList<AttendGroup>> response) {
        if (response != null && response.getData() != null) {
            // The group list goes through the shared LiveData. The observer in subscribeUi applies
            // it here and wherever else it is observed.
            PsimApp.attendGroupList.postValue(response.getData());
        }
    }

    @Override
    public void getUserThirdPrivateAgent(PSimBaseResponse<List<ThirdPrivateAgent>> response) {
        if (response != null && response.isSuccess()) {
            // Replaces the agent list with whatever the response holds. Data may be null, and the
            // rebuild loop skips a null list.
            thirdPrivateAgentList = response.getData();
            setLocalConversationList();
        }
    }

    @Override
    public void getPlatformCustomerServices(PSimBaseResponse<ArrayList<PlatformCustomer>> response) {
        // Customer data is applied only once the adapter exists, unlike the agent list above.
        if (response != null && response.isSuccess() && chatListAdapter != null) {
            platformCustomerList = response.getData();
            setLocalConversationList();
        }
    }

    @Override
    public void addOperateFriend(String friendId) {
        // After adding the live operator as a friend, the chat opens directly. type leaves
        // "chatroom", so the first-send event in toChatUi does not fire again.
        toChatUi();
        type = "converstaion_list";
        EventBus.getDefault().post(new PSimAddFriendSuccessEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenChatEvent(OpenChatEvent openChatEvent) {
        if (openChatEvent == null) {
            return;
        }
        // Handles only events for this fragment's fromType, so several instances listening on
        // EventBus do not all react. Two null fromTypes also match.
        if (!TextUtils.equals(fromType, openChatEvent.getFromType())) {
            return;
        }

        if (openChatEvent.getChatInfo() != null) {
            mChatInfo = openChatEvent.getChatInfo();
            toChatUi();
            return;
        }

        // An agent chat with no ChatInfo opens the live room's operator. It needs the full
        // response chain to be present.
        if (openChatEvent.isAgentChat()) {
            if (liveChatResponse != null && liveChatResponse.getData() != null
                    && liveChatResponse.getData().getOper() != null && liveChatResponse.getData().getOper().getUser() != null) {
                if (mChatInfo == null) {
                    mChatInfo = new PsimChatInfo();
                }
                mChatInfo.setChatName(liveChatResponse.getData().getOper().getUser().getNick_name());
                mChatInfo.setId(liveChatResponse.getData().getOper().getUser().getId());
                mChatInfo.setVip_level(liveChatResponse.getData().getOper().getUser().getVip_level());
                mChatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
                toChatUi();
            }
        }
    }

    private void showUiConversation() {
        if (rvConversation == null || tvBackToConversation == null || chatLayout == null) {
            return;
        }
        // Refetches every time the list is shown, including on return from a chat.
        fetchConversationData();
        rvConversation.setVisibility(View.VISIBLE);
        tvBackToConversation.setVisibility(View.GONE);
        chatLayout.setVisibility(View.GONE);
    }

    private void toChatUi() {
        if (rvConversation == null || tvBackToConversation == null || chatLayout == null) {
            return;
        }
        rvConversation.setVisibility(View.GONE);
        tvBackToConversation.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);
        // With no chat chosen, the live room operator is used as a fallback. This reads
        // liveChatResponse without null checks, so callers must make sure it is set.
        if (mChatInfo == null) {
            mChatInfo = new PsimChatInfo();
            mChatInfo.setChatName(liveChatResponse.getData().getOper().getUser().getNick_name());
            mChatInfo.setId(liveChatResponse.getData().getOper().getUser().getId());
            mChatInfo.setVip_level(liveChatResponse.getData().getOper().getUser().getVip_level());
            mChatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
        }
        chatLayout.setType(mChatInfo.getType());
        chatLayout.setChatInfo(mChatInfo);
        chatLayout.setSendMessageListener(new PsimAbsChatLayout.SendMessageListener() {
            @Override
            public void sendSuccess(PsimMessageInfo messageInfo) {
                // The first message sent from a live room ("chatroom") chat posts the friend-added
                // event once, then switches type to the list mode.
                if ("chatroom".equals(type)) {
                    EventBus.getDefault().post(new PSimAddFriendSuccessEvent());
                    type = "converstaion_list";
                    if (liveChatResponse != null) {
                        liveChatResponse.setType("converstaion_list");
                    }
                }
            }
        });
    }

    PsimAbsChatLayout.UploadListener uploadListener;
    PsimMessageInfo messageInfo;
    PSimVipNoticeDialog vipNoticeDialog;
    boolean showGroupChat;

    @Override
    protected void initView(View v) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Read once here. Group filtering in fetch and rebuild follows this value for the
        // fragment's lifetime.
        showGroupChat = PsimUserInstance.getInstance().isShowGroupChat();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && getArguments().containsKey("fromType")) {
            fromType = getArguments().getString("fromType");
        }
        if (getArguments() != null && getArguments().containsKey("liveId")) {
            liveId = getArguments().getString("liveId");
        }
        if (getArguments() != null && getArguments().containsKey("liveChatResponse")) {
            liveChatResponse = (PSimChatResponse) getArguments().getSerializable("liveChatResponse");
        }
        // Arguments are read before the chat layout is set up, so liveId and the user flags come
        // from the bundle. setParamas can override them later.
        chatLayout.setLiveid(liveId);
        if (PsimUserInstance.getInstance().getUserinfo() != null) {
            chatLayout.setUserInfo(PsimUserInstance.getInstance().getUserinfo());
            chatLayout.setIsAnchor(PsimUserInstance.getInstance().getUserinfo().getIs_anchor());
            chatLayout.setIsRoomAdmin(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin());
        }
        friendInfoList = PsimApp.friendsList.getValue();

        try {
            PsimSoftKeyBoardUtil.GetSoftKeyboardStateHelper(new PsimSoftKeyBoardUtil.PsimSoftKeyboardStateListener() {
                @Override
                public void onOpened(int keyboardHeightInPx) {
                    if (chatLayout == null) {
                        return;
                    }
                    ViewGroup.LayoutParams params = chatLayout.getInputLayout().getLayoutParams();
                    // When the keyboard opens, the input area takes the keyboard height the util
                    // reports, not the callback value.
                    params.height = PsimSoftKeyBoardUtil.getSoftKeyBoardHeight();
                    chatLayout.getInputLayout().setLayoutParams(params);
                }

                @Override
                public void onClosed() {
                    if (chatLayout == null) {
                        return;
                    }
                    ViewGroup.LayoutParams params = chatLayout.getInputLayout().getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    chatLayout.getInputLayout().setLayoutParams(params);
                }
            }, chatLayout);
        } catch (Exception e) {
        }


        if (PsimUserInstance.getInstance() != null && PsimUserInstance.getInstance().getUserConfig() != null) {
            if (PsimUserInstance.getInstance().getUserConfig().getEmoji() != null && PsimUserInstance.getInstance().getUserConfig().getEmoji().size() != 0) {
                chatLayout.getInputLayout().setResList(PsimUserInstance.getInstance().getUserConfig().getEmoji());
            }
        }

        chatLayout.setOnSendImgListener((uploadListener1, info2) -> {
            messageInfo = info2;
            uploadListener = uploadListener1;
            PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求存储权限用于发送图片消息：\n1.读取相册图片", new PermissionUtils.CheckCallBack() {
                @Override
                public void onAgreen() {
                    popPSimProgress();
                    File file = new File(info2.getDataPath());
                    String cosFileName = file.getName();
                    String[] split = cosFileName.split("\\.");
                    // The upload name is user ID plus current millis plus the original extension.
                    // A file with no dot uses its whole name as the extension. For example, user
                    // "12" with a.jpg at millis 1000 gives "121000.jpg".
                    cosFileName = PsimUserInstance.getInstance().getUserinfo().getId() + System.currentTimeMillis() + "." + split[split.length - 1];
                    String cosPath = PsimApp.getContextInstance().getCacheDir().getPath() + "/temp/" + cosFileName;
                    boolean isSelf = PsimUserInstance.getInstance().isUserSelfStorage();
                    // isSelf chooses between the app's own storage and the cloud bucket, and it
                    // decides which upload call runs below. 1200 and 0 are passed through to the
                    // helper unchanged.
                    PsimHttpUtils.getInstance().getTempKeysForCos(isSelf, "chatAndroid", cosPath, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            JSONObject resultObj = PsimHttpUtils.getInstance().check(response);
                            // The progress shown above is cleared if the key request fails or
                            // the status check fails.
                            if (resultObj != null && PsimHttpUtils.getInstance().swtichStatus(resultObj)) {
                                JSONObject resultData = resultObj.getJSONObject("data");
                                if (resultData != null) {
                                    if (getActivity() instanceof PSimBaseActivity) {
                                        PSimBaseActivity mainActivity = (PSimBaseActivity) getActivity();
                                        if (isSelf) {
                                            mainActivity.upLoadToSelfStorage(resultData, cosPath, true);
                                        } else {
                                            PSimQCloudData qCloudData = JSON.toJavaObject(resultData, PSimQCloudData.class);
                                            mainActivity.upLoadPsimImage(qCloudData, cosPath, true);
                                        }
                                    }
                                }
                            } else {
                                hidePSimProgress();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            hidePSimProgress();
                        }
                    }, info2.getDataPath(), 1200, 0);
                }

                @Override
                public void onDenied(boolean NeverAsk) {

                }
            }, PSimUtils.getStoragePermi());
        });

        if (getActivity() instanceof PSimBaseActivity) {
            ((PSimBaseActivity) getActivity()).setOnUploadFinshListener(new PSimBase2Activity.OnUploadPsimFinshListener() {
                @Override
                public void onPsimFinish(String headImage) {
                    // An empty result means the upload failed, so only the progress is cleared. On
                    // success the message and listener saved when the image was sent are used to
                    // finish it.
                    if (TextUtils.isEmpty(headImage)) {
                        hidePSimProgress();
                    } else {
                        if (uploadListener != null) {
                            uploadListener.uploadSuccess(messageInfo, headImage);
                        }
                    }
                }
            });
        }

        v2TIMConversations = new ArrayList<>();


        initRecyclerView();
        initImListener();
        subscribeUi();

        PsimImUtils.getFriends();

        chatLayout.initDefault();

        chatLayout.getTopTitleBarView().setVisibility(View.GONE);
        // Marks that revokeSendMessage has not run yet for this setup.
        isFirst = true;
        presenter.getAttentGroupList(PsimUserInstance.getInstance().getUserinfo().getId());
        presenter.getUserThirdPrivateAgent();
        presenter.getPlatformCustomerServices();

        // Both calls fetch, so two list requests go out on creation.
        fetchConversationData();
        showUiConversation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (chatLayout != null) {
                if (chatLayout.getInputLayout() == null || chatLayout.getInputLayout().getInputText() == null) {
                    return;
                }
                PsimSoftKeyBoardUtil.hideKeyBoard(chatLayout.getInputLayout().getInputText());
            }
        }
    }

    /**
     * Can be called before the view exists. The fields are stored either way, and the layout is
     * updated only once it is bound. Without a complete operator, mChatInfo is left unchanged.
     */
    public void setParamas(String type, String liveId, PSimChatResponse liveChatResponse) {
        this.type = type;
        this.liveId = liveId;
        this.liveChatResponse = liveChatResponse;
        if (chatLayout == null) {
            return;
        }
        chatLayout.setLiveid(liveId);
        if (PsimUserInstance.getInstance().getUserinfo() != null) {
            chatLayout.setUserInfo(PsimUserInstance.getInstance().getUserinfo());
            chatLayout.setIsAnchor(PsimUserInstance.getInstance().getUserinfo().getIs_anchor());
            chatLayout.setIsRoomAdmin(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin());
        }

        if (liveChatResponse == null || liveChatResponse.getData() == null
                || liveChatResponse.getData().getOper() == null || liveChatResponse.getData().getOper().getUser() == null) {
            return;
        }
        isFirst = true;

        mChatInfo = new PsimChatInfo();
        mChatInfo.setChatName(liveChatResponse.getData().getOper().getUser().getNick_name());
        // The operator ID is turned into a string by concatenation.
        mChatInfo.setId(liveChatResponse.getData().getOper().getUser().getId() + "");
        mChatInfo.setVip_level(liveChatResponse.getData().getOper().getUser().getVip_level());
        mChatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
    }

    /**
     * Runs its body only once per setup (isFirst). With a live ID it adds the operator as a
     * friend, and addOperateFriend then opens the chat. Without one it opens the chat directly,
     * and without an operator it shows the list.
     */
    public void revokeSendMessage() {
        if (isFirst) {
            isFirst = false;
            if (liveChatResponse != null && liveChatResponse.getData() != null
                    && liveChatResponse.getData().getOper() != null && liveChatResponse.getData().getOper().getUser() != null) {
                if (!TextUtils.isEmpty(liveId)) {
                    presenter.addOperateFriend(liveId, liveChatResponse.getData().getOper().getUid());
                } else {
                    toChatUi();
                }
            } else {
                showUiConversation();
            }
        }
    }

    private void subscribeUi() {
        PsimApp.friendsList.observe(this, new Observer<List<V2TIMFriendInfo>>() {
            @Override
            public void onChanged(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                friendInfoList = v2TIMFriendInfos;
                if (chatListAdapter != null) {
                    chatListAdapter.setV2TIMFriendInfoList(v2TIMFriendInfos);
                }
            }
        });


        // Merges status updates by user ID into the existing list, replacing matches and appending
        // new users. The first non-empty update takes over the incoming list itself.
        PsimApp.userStatusList.observe(this, new Observer<List<V2TIMUserStatus>>() {
            @Override
            public void onChanged(List<V2TIMUserStatus> v2TIMUserStatuses) {
                if (userStatusList == null || userStatusList.isEmpty()) {
                    userStatusList = v2TIMUserStatuses;
                } else if (v2TIMUserStatuses != null && !v2TIMUserStatuses.isEmpty()) {
                    for (V2TIMUserStatus newStatus : v2TIMUserStatuses) {
                        if (newStatus == null) {
                            continue;
                        }
                        boolean finded = false;
                        for (V2TIMUserStatus oldStatus : userStatusList) {
                            if (oldStatus == null) {
                                continue;
                            }
                            if (TextUtils.equals(oldStatus.getUserID(), newStatus.getUserID())) {
                                userStatusList.set(userStatusList.indexOf(oldStatus), newStatus);
                                finded = true;
                                break;
                            }
                        }
                        if (!finded) {
                            userStatusList.add(newStatus);
                        }
                    }
                }
                if (chatListAdapter != null) {
                    chatListAdapter.setUserStatus(userStatusList);
                }
            }
        });

        PsimApp.attendGroupList.observe(this, new Observer<ArrayList<AttendGroup>>() {
            @Override
            public void onChanged(ArrayList<AttendGroup> list) {
                // Empty updates are ignored, so the last non-empty group list stays.
                if (list == null || list.isEmpty()) {
                    return;
                }
                attendGroupList = list;
                setLocalConversationList();
            }
        });
    }

    @Override
    @OnClick({R.id.tv_back_to_conversation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_to_conversation:
                showUiConversation();
                break;
        }
    }

    List groupIds = new ArrayList();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupCouponEvent(GroupCouponEvent couponEvent) {
        // Coupon notices sent by the current user are not shown to that user.
        if (TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(), couponEvent.getSendUserId())) {
            return;
        }
        showVipNotice(couponEvent.getCouponGiftInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupBanChangeEvent(GroupBanChangeEvent banChangeEvent) {
        chatLayout.setAllMuteStatus(banChangeEvent.isBan());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupOptEvent(GroupOptEvent groupOptEvent) {
        startActivity(new Intent(getActivity(), PSimGroupSettingActivity.class).putExtra("groupId", groupOptEvent.getGroupId()));
    }

    private void showVipNotice(PSimCutomMessageData.CouponGiftInfo couponGiftInfo) {
        // Only one VIP notice is shown at a time, and later ones are dropped while it is open.
        // Show errors, such as after state is saved, are caught.
        if (vipNoticeDialog != null && vipNoticeDialog.isShowing()) {
            return;
        }
        if (couponGiftInfo == null) {
            return;
        }
        vipNoticeDialog = PSimVipNoticeDialog.getInstance(couponGiftInfo.getShort_display(), couponGiftInfo.getCouponType(), "");
        vipNoticeDialog.setFillWidth(false);
        vipNoticeDialog.setOnResultListener(new PSimVipNoticeDialog.OnResultListener() {
            @Override
            public void close() {
            }

        });
        try {
            vipNoticeDialog.show(getChildFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
