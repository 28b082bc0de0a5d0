package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallalio.common.event.ConversationOptChangeEvent;
import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.eventbus.ConvNotifyOptEvent;
import com.gallalio.simple.eventbus.ConversationClickEvent;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.UpdateCustomerUnreadEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimConversation;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.model.entity.PlatformCustomer;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.PSimConversationAdapter;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimConversationListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.rv_conversation)
    SwipeRecyclerView rvConversation;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<V2TIMConversation> v2TIMConversations;
    private List<String> anchorFansGroupNotifyArr = new ArrayList<>();
    private List<String> anchorFansGroupMsgNew = new ArrayList<>();
    private List<PSimConversation> localConversationList = new ArrayList<>();
    private PSimConversationAdapter chatListAdapter;
    private ArrayList<AttendGroup> attendGroupList = new ArrayList<>();
    private List<ThirdPrivateAgent> thirdPrivateAgentList = new ArrayList<>();
    private List<PlatformCustomer> platformCustomerList = new ArrayList<>();
    long nextSeq;
    List groupIdList = new ArrayList();
    List userIdList = new ArrayList();
    private List<V2TIMUserStatus> userStatusList;
    int unreadCount = 0;
    int unsysUnreadCount = 0;

    boolean showGroupChat;

    private V2TIMConversationListener conversationListener;

    private V2TIMSimpleMsgListener simpleMsgListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation_list_psim;
    }

    @Override
    protected void initView(View rootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showGroupChat = PsimUserInstance.getInstance().isShowGroupChat();

        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        initRecyclerView();

        if (simpleMsgListener == null) {
            simpleMsgListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                }

                @Override
                public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                    super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                    if (customData != null) {
                        JSONObject jsonObject = JSON.parseObject(new String(customData));
                        if (TextUtils.equals(jsonObject.getString("Action"), "ChatGroupAnchorfansNewMsg") && jsonObject.getString("Data") != null) {
                            PSimCutomMessageData data = JSON.parseObject(jsonObject.getString("Data"), PSimCutomMessageData.class);
                            if (data != null && data.getChat() != null) {
                                String group_id = data.getChat().getGroup_id();
                                for (
                                        AttendGroup item : attendGroupList) {
                                    if (item != null && TextUtils.equals(item.getGroup_id(), group_id) && anchorFansGroupNotifyArr.contains(group_id) && !anchorFansGroupMsgNew.contains(group_id)) {
                                        anchorFansGroupMsgNew.add(group_id);
                                    }
                                }

                                if (!attendGroupList.isEmpty() && !anchorFansGroupMsgNew.isEmpty()) {
                                    if (chatListAdapter != null) {
                                        chatListAdapter.setAttenGroupIdList(anchorFansGroupMsgNew);
                                    }
                                }
                            }
                        }

                    }
                }
            };
            V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
        }

        if (conversationListener == null) {
            conversationListener = new V2TIMConversationListener() {
                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) {
                    super.onConversationChanged(conversationList);
                    nextSeq = 0;
                    fetchData();
                }

                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {
                    super.onNewConversation(conversationList);
                    nextSeq = 0;
                    fetchData();
                }

                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    rvConversation.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextSeq = 0;
                            fetchData();
                        }
                    }, 500);
                }
            };
        }
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);

        PsimApp.userStatusList.observe(this, list -> {
            if (list != null && !list.isEmpty()) {
                if (userStatusList != null && !userStatusList.isEmpty()) {
                    if (!list.isEmpty()) {
                        for (
                                V2TIMUserStatus item : list) {
                            if (item == null) {
                                continue;
                            }

                            boolean flag = false;

                            for (
                                    V2TIMUserStatus item2 : userStatusList) {
                                if (item2 == null) {
                                    continue;
                                }

                                if (TextUtils.equals(item2.getUserID(), item.getUserID())) {
                                    int index = userStatusList.indexOf(item2);
                                    userStatusList.set(index, item);
                                    flag = true;
                                    break;
                                }

                            }

                            if (!flag) {
                                userStatusList.add(item);
                            }
                        }
                    }

                } else {

                    userStatusList = list;
                }
                if (chatListAdapter != null) {
                    chatListAdapter.setUserStatus(userStatusList);
                }
            }
        });

        PsimApp.friendsList.observe(this, list -> {
            if (list != null && !list.isEmpty()) {
                if (chatListAdapter != null) {
                    chatListAdapter.setV2TIMFriendInfoList(list);
                }
            }
        });

        PsimApp.attendGroupList.observe(this, list -> {
            if (list != null && !list.isEmpty()) {
                attendGroupList = list;
                setLocalConversationList();
            }
        });

        PsimImUtils.getFriends();


        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getPlatformCustomerServices();
            presenter.getUserThirdPrivateAgent();
            presenter.getAttentGroupList(PsimUserInstance.getInstance().getUserinfo().getId());
        }

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            nextSeq = 0;
            fetchData();
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                presenter.getPlatformCustomerServices();
                presenter.getUserThirdPrivateAgent();
                presenter.getAttentGroupList(PsimUserInstance.getInstance().getUserinfo().getId());
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                fetchData();
            }
        });


    }

    private void fetchData() {

        if (chatListAdapter == null || chatListAdapter.getItems() == null || chatListAdapter.getItems().isEmpty()) {
            hidePSimProgress();
        }

        V2TIMManager.getConversationManager().getConversationList(nextSeq, 20, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                hidePSimProgress();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (v2TIMConversationResult == null || v2TIMConversationResult.getConversationList() == null || v2TIMConversationResult.getConversationList().isEmpty()) {
                    return;
                }

                if (nextSeq == 0) {

                    if (v2TIMConversations == null) {

                        v2TIMConversations = new ArrayList<>();
                    }
                    v2TIMConversations.clear();
                    unreadCount = 0;
                    unsysUnreadCount = 0;
                }

                nextSeq = v2TIMConversationResult.getNextSeq();
                for (V2TIMConversation item : v2TIMConversationResult.getConversationList()) {
                    if (TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), item.getUserID())) {
                        // 在线客服会话的未读数单独通知
                        int count = item.getUnreadCount();
                        UpdateCustomerUnreadEvent updateCustomerUnreadEvent = new UpdateCustomerUnreadEvent();
                        updateCustomerUnreadEvent.setCount(count);
                        EventBus.getDefault().post(updateCustomerUnreadEvent);
                    }

                    if (TextUtils.equals(PSimImUserId.BROADCAST, item.getShowName()) || TextUtils.equals(PSimImUserId.ADMINISTRATOR, item.getShowName())) {
                        unsysUnreadCount += item.getUnreadCount();
                    }

                    if (item.getType() == 1 && !TextUtils.equals(PSimImUserId.BROADCAST, item.getShowName()) && !TextUtils.equals(PSimImUserId.ADMINISTRATOR, item.getShowName()) && !TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), item.getUserID())) {
                        v2TIMConversations.add(item);

                    } else if (showGroupChat && item.getType() == 2 && !item.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX) && !item.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX)) {
                        groupIdList.add(item.getGroupID());
                        v2TIMConversations.add(item);
                    }

                    if (TextUtils.equals(PSimImUserId.BROADCAST, item.getShowName()) || TextUtils.equals(PSimImUserId.ADMINISTRATOR, item.getShowName()) || item.getRecvOpt() == 2) {
                        //系统消息和广播 没有会话没有消息免打扰
                        continue;
                    } else if (showGroupChat && item.getType() == 2 && !item.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX) && !item.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX)) {
                        unreadCount += item.getUnreadCount();
                    } else if (item.getType() == 1 && !TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(), item.getUserID())) {
                        unreadCount += item.getUnreadCount();
                    }
                }

                PSimUpdateUnReadMsgEvent event = new PSimUpdateUnReadMsgEvent();
                event.setUnReadCount(unreadCount);
                event.setUnsysReadCount(unsysUnreadCount);

                setLocalConversationList();

                EventBus.getDefault().post(event);

                PsimImUtils.getUserStatus(userIdList);
                if (groupIdList != null && groupIdList.size() > 0) {
                    V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                            if (v2TIMGroupInfoResults != null && !v2TIMGroupInfoResults.isEmpty()) {
                                if (v2TIMConversations != null && !v2TIMConversations.isEmpty()) {
                                    chatListAdapter.setGroupInfoResults(v2TIMGroupInfoResults);
                                    chatListAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }

            }

            @Override
            public void onError(int code, String desc) {
                hidePSimProgress();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // 未登录时通知重新登录 IM
                if (code == 6014) {
                    EventBus.getDefault().post(new PSimImLoginEvent());
                }
            }
        });
    }

    private void initRecyclerView() {

        v2TIMConversations = new ArrayList<>();
        chatListAdapter = new PSimConversationAdapter();

        chatListAdapter.submitList(localConversationList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvConversation.setLayoutManager(linearLayoutManager);

        rvConversation.setSwipeMenuCreator(menuCreator);
        rvConversation.setOnItemMenuClickListener(menuClickListener);

        if (thirdPrivateAgentList != null && !thirdPrivateAgentList.isEmpty()) {

        }
        rvConversation.setAdapter(chatListAdapter);

        chatListAdapter.setOnItemClickListener(new PSimConversationAdapter.OnItemClickListener() {

            @Override
            public void onClick(String userId, String groupId, String chatName, boolean isPlatformOrAgent) {
                if (getActivity() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(userId)) {
                    PsimUserInstance.getInstance().startChatActivity(getContext(), true, userId, chatName, isPlatformOrAgent, PSimChatActivity.class);
                } else {

                    popPSimProgress();

                    PsimChatInfo psimChatInfo = new PsimChatInfo();
                    psimChatInfo.setPlatformOrAgent(isPlatformOrAgent);
                    psimChatInfo.setId(groupId);
                    psimChatInfo.setChatName(chatName);
                    psimChatInfo.setPlatFormAdmin("1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert()));
                    List usersIdList = new ArrayList();
                    psimChatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    usersIdList.add(PsimUserInstance.getInstance().getUserinfo().getId());
                    V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, usersIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupMemberFullInfo> infoList) {
                            hidePSimProgress();
                            boolean isAdmin = infoList != null && !infoList.isEmpty() && infoList.get(0).getRole() != GroupMemberInfo.MEMBER_ROLE_MEMBER;
                            psimChatInfo.setGroupAdmin(isAdmin);
                            Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                            intent.putExtra("chatInfo", psimChatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            hidePSimProgress();
                            if (code == 10010 || code == 10015 || code == 10007) {
                                V2TIMManager.getConversationManager().deleteConversation("group_" + groupId, null);
                                PSimCommonDialog.Builder builder = new PSimCommonDialog.Builder();
                                PSimBaseDialog dialog = builder.setTitle("您已被移出该群聊").setConfirmBtn("知道了", null).build();
                                dialog.setFillWidth(true);
                                dialog.show(getChildFragmentManager());
                            } else {
                                Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                                intent.putExtra("chatInfo", psimChatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onClickAnchorGroup(AttendGroup item, String chatName) {
                popPSimProgress();
                rvConversation.setClickable(false);
                PSimConversationListFragment.this.chatName = chatName;
                presenter.getGroupInfo(item.getGroup_id(), "Admin");
            }
        });

    }

    private void setLocalConversationList() {

        if (localConversationList == null) {
            localConversationList = new ArrayList<>();
        }
        userIdList.clear();

        List<PSimConversation> agentConversations = new ArrayList<>();
        List<PSimConversation> topAgentConversations = new ArrayList<>();
        List<PSimConversation> platConversations = new ArrayList<>();
        List<PSimConversation> topPlatConversations = new ArrayList<>();
        List<PSimConversation> noFixedConversations = new ArrayList<>();
        List<PSimConversation> topGroupConversations = new ArrayList<>();
        List<PSimConversation> groupConversations = new ArrayList<>();
        if (v2TIMConversations != null && !v2TIMConversations.isEmpty()) {
            for (V2TIMConversation item : v2TIMConversations) {
                if (item == null) {
                    continue;
                }
                PSimConversation conversation = new PSimConversation();
                conversation.setConversation(item);
                if (!TextUtils.isEmpty(item.getUserID())) {
                    userIdList.add(item.getUserID());
                }
                if (thirdPrivateAgentList != null && !thirdPrivateAgentList.isEmpty()) {
                    for (ThirdPrivateAgent agent : thirdPrivateAgentList) {
                        if (agent == null) {
                            continue;
                        }

                        if (TextUtils.equals(item.getUserID(), agent.getId())) {
                            conversation.setThirdPrivateAgent(agent);
                        }
                    }
                }

                if (platformCustomerList != null && !platformCustomerList.isEmpty()) {
                    for (PlatformCustomer platformCustomer : platformCustomerList) {
                        if (platformCustomer == null) {
                            continue;
                        }
                        if (TextUtils.equals(item.getUserID(), platformCustomer.getUid())) {
                            conversation.setPlatformCustomer(platformCustomer);
                        }
                    }
                }


                if (conversation.getThirdPrivateAgent() != null) {
                    if (!agentConversations.contains(conversation)) {
                        agentConversations.add(conversation);
                    }
                } else if (conversation.getPlatformCustomer() != null) {
                    if (!platConversations.contains(conversation)) {
                        platConversations.add(conversation);
                    }
                } else if (item.isPinned()) {
                    if (!topGroupConversations.contains(conversation)) {
                        topGroupConversations.add(conversation);
                    }
                } else {
                    if (!groupConversations.contains(conversation)) {
                        groupConversations.add(conversation);
                    }
                }
            }
        }

        if (thirdPrivateAgentList != null && !thirdPrivateAgentList.isEmpty()) {
            for (
                    ThirdPrivateAgent item : thirdPrivateAgentList) {
                if (item == null) {
                    continue;
                }
                boolean isTop = false;
                for (
                        PSimConversation item2 : agentConversations) {
                    if (TextUtils.equals(item2.getConversation().getUserID(), item.getId())) {
                        topAgentConversations.add(item2);
                        isTop = true;
                    }
                }
                if (!isTop) {
                    PSimConversation topConv = new PSimConversation();
                    topConv.setThirdPrivateAgent(item);
                    topAgentConversations.add(topConv);
                    userIdList.add(item.getId());
                }
            }
        }

        if (platformCustomerList != null && !platformCustomerList.isEmpty()) {
            for (
                    PlatformCustomer item : platformCustomerList) {
                if (item == null) {
                    continue;
                }
                boolean isTop = false;
                for (
                        PSimConversation item2 : platConversations) {
                    if (TextUtils.equals(item2.getConversation().getUserID(), item.getUid())) {
                        topPlatConversations.add(item2);
                        isTop = true;
                    }
                }
                if (!isTop) {
                    PSimConversation topConv = new PSimConversation();
                    topConv.setPlatformCustomer(item);
                    topPlatConversations.add(topConv);
                    userIdList.add(item.getUid());
                }
            }
        }
        if (showGroupChat && attendGroupList != null && !attendGroupList.isEmpty()) {
            PSimConversation conv = new PSimConversation();
            conv.setAttendGroupList(attendGroupList);
            noFixedConversations.add(conv);
        }


        localConversationList.clear();
        localConversationList.addAll(topAgentConversations);
        localConversationList.addAll(topPlatConversations);
        localConversationList.addAll(topGroupConversations);
        localConversationList.addAll(noFixedConversations);
        localConversationList.addAll(groupConversations);


        if (chatListAdapter != null) {
            chatListAdapter.submitList(localConversationList);
        }

        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null) {
                    if (chatListAdapter != null)
                        chatListAdapter.setUserData(v2TIMUserFullInfos);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }

    SwipeMenuCreator menuCreator = (menu1, menu2, viewType) -> {
        SwipeMenuItem item = new SwipeMenuItem(getContext());
        item.setText("删除");
        item.setTextColorResource(R.color.white);
        item.setBackgroundColor(getResources().getColor(R.color.color_EC5C69));
        item.setImage(R.mipmap.ic_del_convers);
        item.setWidth(DpUtils.dp2px(73f, getContext()));
        item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if (localConversationList != null && localConversationList.size() > viewType) {
            PSimConversation psimConversation = localConversationList.get(viewType);

            if (psimConversation != null && psimConversation.getAttendGroupList() == null && psimConversation.getThirdPrivateAgent() == null && psimConversation.getPlatformCustomer() == null) {

                menu2.addMenuItem(item);
            }

        }

    };

    OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {

            PSimDelConvDialog dialog = new PSimDelConvDialog();
            dialog.setOnDeleteConv(() -> {
                menuBridge.closeMenu();
                if (localConversationList != null && localConversationList.size() > adapterPosition) {
                    PSimConversation psimConversation = localConversationList.get(adapterPosition);
                    if (psimConversation == null) {
                        return;
                    }

                    if (psimConversation.getAttendGroupList() != null) {
                        PsimToastUtils.showT("群聊不能删除");
                        return;
                    }

                    if (psimConversation.getThirdPrivateAgent() != null) {
                        PsimToastUtils.showT("专属客服不能删除");
                        return;
                    }

                    if (psimConversation.getPlatformCustomer() != null) {
                        PsimToastUtils.showT("平台客服不能删除");
                        return;
                    }
                    if (psimConversation.getConversation() == null) {
                        return;
                    }
                    V2TIMManager.getConversationManager().deleteConversation(psimConversation.getConversation().getConversationID(), new V2TIMCallback() {
                        @Override
                        public void onError(int i, String s) {
                            PsimToastUtils.showT("删除失败");
                        }

                        @Override
                        public void onSuccess() {
                            try {
                                localConversationList.remove(adapterPosition);
                                chatListAdapter.notifyItemRemoved(adapterPosition);
                                PsimToastUtils.showT("删除成功");
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            });
            dialog.show(getChildFragmentManager(), "1111");
        }
    };

    @Override
    public void getPlatformCustomerServices(PSimBaseResponse<ArrayList<PlatformCustomer>> response) {
        if (response != null && response.isSuccess()) {
            this.platformCustomerList = response.getData();
            setLocalConversationList();
        }
    }

    @Override
    public void getUserThirdPrivateAgent(PSimBaseResponse<List<ThirdPrivateAgent>> response) {
        if (response != null && response.isSuccess()) {
            this.thirdPrivateAgentList = response.getData();
            setLocalConversationList();
        }
    }

    @Override
    public void getAttentGroupList(PSimBaseResponse<ArrayList<AttendGroup>> response) {
        if (response != null && response.getData() != null) {
            PsimApp.attendGroupList.postValue(response.getData());
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    String chatName = "";

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> result) {


        if (result == null || !result.isSuccess()) {
            rvConversation.setClickable(true);
            return;
        }

        try {
            GroupInfoData data = result.getData();

            if (anchorFansGroupMsgNew != null && !anchorFansGroupMsgNew.isEmpty()) {
                if (!TextUtils.isEmpty(data.getGroup_id()) && anchorFansGroupMsgNew.contains(data.getGroup_id())) {
                    anchorFansGroupMsgNew.remove(data.getGroup_id());
                    if (chatListAdapter != null) {
                        chatListAdapter.setAttenGroupIdList(anchorFansGroupMsgNew);
                    }
                }
            }


            if (data == null) {
                hidePSimProgress();
                return;
            }
            if (!data.isUser_in_group()) {
                PSimCommonDialog.Builder builder = new PSimCommonDialog.Builder();
                PSimBaseDialog dialog = builder.setTitle("您已被移出该群聊").setConfirmBtn("知道了", null).build();
                dialog.setFillWidth(true);
                dialog.show(getChildFragmentManager());

                refreshLayout.autoRefresh();

                hidePSimProgress();
                return;
            } else {
                PsimChatInfo psimChatInfo = new PsimChatInfo();

                psimChatInfo.setId(data.getGroup_id());

                psimChatInfo.setChatName(chatName);

                psimChatInfo.setPlatFormAdmin("1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert()));
                psimChatInfo.setType(V2TIMConversation.V2TIM_GROUP);

                List usersIdList = new ArrayList();
                usersIdList.add(PsimUserInstance.getInstance().getUserinfo().getId());

                V2TIMManager.getInstance().joinGroup(data.getGroup_id(), "join message", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        V2TIMManager.getGroupManager().getGroupMembersInfo(data.getGroup_id(), usersIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMGroupMemberFullInfo> infoList) {
                                boolean isAdmin = infoList != null && !infoList.isEmpty() && infoList.get(0).getRole() != GroupMemberInfo.MEMBER_ROLE_MEMBER;
                                psimChatInfo.setGroupAdmin(isAdmin);
                                Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                                intent.putExtra("chatInfo", psimChatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                                hidePSimProgress();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                                intent.putExtra("chatInfo", psimChatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                                hidePSimProgress();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                        intent.putExtra("chatInfo", psimChatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        hidePSimProgress();
                    }
                });
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            rvConversation.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus bus) {
        nextSeq = 0;
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getPlatformCustomerServices();
            presenter.getUserThirdPrivateAgent();
            presenter.getAttentGroupList(PsimUserInstance.getInstance().getUserinfo().getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            EventBus.getDefault().post(new PSimImLoginEvent());
        } else {
            if (chatListAdapter != null) {

                nextSeq = 0;
                fetchData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imloginsuccess(ImLoginSuccessEvent event) {
        nextSeq = 0;
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvNotifyOptEvent(ConvNotifyOptEvent event) {
        if (event.isNotify() && !anchorFansGroupNotifyArr.contains(event.getGroupId())) {
            anchorFansGroupNotifyArr.add(event.getGroupId());
        } else if (!event.isNotify() && anchorFansGroupNotifyArr.contains(event.getGroupId())) {
            anchorFansGroupNotifyArr.remove(event.getGroupId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationClickEvent(ConversationClickEvent event) {
        if (event != null) {
            if (anchorFansGroupMsgNew != null && !anchorFansGroupMsgNew.isEmpty()) {
                if (!TextUtils.isEmpty(event.getGroupId()) && anchorFansGroupMsgNew.contains(event.getGroupId())) {
                    anchorFansGroupMsgNew.remove(event.getGroupId());
                    if (chatListAdapter != null) {
                        chatListAdapter.setAttenGroupIdList(anchorFansGroupMsgNew);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationOptChangeEvent(ConversationOptChangeEvent event) {
        nextSeq = 0;
        fetchData();
    }

    @Override
    public void onDestroy() {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            conversationListener = null;
        }
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
            simpleMsgListener = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
