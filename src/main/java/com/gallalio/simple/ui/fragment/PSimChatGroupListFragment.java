/*
 * Lists the user's joined IM groups, topped by one block of followed anchor groups, in a
 * RecyclerView, and opens a chat screen when an anchor group is tapped. fetchData asks the IM SDK
 * for joined groups and drops those whose IDs contain the anchor-fans or live-room prefixes. It
 * then rebuilds localConversationList through setLocalConversationList and passes per-group info
 * results to the adapter. Followed groups come from the presenter, pass through the shared
 * PsimApp.attendGroupList LiveData, and are merged in by its observer. A tap requests server group
 * info, and getGroupInfo checks membership, joins the group, looks up the user's role and starts
 * PSimChatActivity.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.event.PSimImLoginEvent;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.eventbus.ConversationClickEvent;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimGroup;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.PSimConversationAdapter;
import com.gallalio.simple.ui.adapter.PSimGroupAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view: the results of presenter.getAttentGroupList and
 * presenter.getGroupInfo, and presenter errors, come back through the overridden view methods
 * below.
 */
public class PSimChatGroupListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    private PSimGroupAdapter chatListAdapter;
    /**
     * Groups kept after prefix filtering; initRecyclerView creates it empty, and each successful
     * joined-group fetch clears and refills it.
     */
    private List<V2TIMGroupInfo> v2TIMConversations;
    private V2TIMConversationListener conversationListener;
    private V2TIMGroupListener groupListener;
    /**
     * Holds the latest non-empty followed-group list from the LiveData observer; an empty or null
     * update is ignored, so the previous list stays shown.
     */
    private ArrayList<AttendGroup> attendGroupList = new ArrayList<>();
    /**
     * The same instance is handed to the adapter in initRecyclerView and again in
     * setLocalConversationList; it is cleared and refilled in place, never replaced.
     */
    private List<PSimGroup> localConversationList = new ArrayList<>();
    /**
     * Raw list of the kept group IDs, replaced on each fetch and passed to getGroupsInfo.
     */
    List groupIds = new ArrayList<>();
    /**
     * Name of the last tapped anchor group, stored on tap and read later when getGroupInfo builds
     * the chat info, so a second tap before the response arrives overwrites it.
     */
    String chatName = "";

    /**
     * Runs asynchronously, with all work in SDK callbacks; chatListAdapter must already exist,
     * because setLocalConversationList and the info callback dereference it.
     */
    private void fetchData() {
        if (chatListAdapter == null || chatListAdapter.getItems() == null || chatListAdapter.getItems().isEmpty()) {
            hidePSimProgress();
        }
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                // A null or empty result returns early, which leaves the previous rows and adapter
                // contents unchanged.
                if (v2TIMGroupInfos == null || v2TIMGroupInfos.isEmpty()) {
                    return;
                }
                if (v2TIMConversations == null) {
                    v2TIMConversations = new ArrayList<>();
                }
                v2TIMConversations.clear();
                groupIds = new ArrayList<>();
                for (V2TIMGroupInfo info : v2TIMGroupInfos) {
                    // The filter uses contains, so an ID carrying either prefix anywhere is
                    // excluded from both the displayed rows and the info request.
                    if (null != info
                            && !info.getGroupID().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX)
                            && !info.getGroupID().contains(PSimImUserId.CHATGROUP_LIVEROOM_PREFIX)) {
                        groupIds.add(info.getGroupID());
                        v2TIMConversations.add(info);
                    }
                }
                // Rows are rebuilt before the second request, so the groups appear even if
                // getGroupsInfo later fails.
                setLocalConversationList();

                // groupIds is empty when every group was filtered out; then no info request is
                // made and the adapter keeps its rows without info results.
                if (groupIds != null && groupIds.size() > 0) {
                    V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResult) {
                            // Results are dropped if the list is empty or if v2TIMConversations
                            // was emptied while the request was pending.
                            if (v2TIMGroupInfoResult == null || v2TIMGroupInfoResult.size() <= 0 || v2TIMConversations == null || v2TIMConversations.size() == 0) {
                                return;
                            }
                            chatListAdapter.setGroupInfoResults(v2TIMGroupInfoResult);
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                }

            }

            @Override
            public void onError(int i, String s) {
                // Error code 6014 posts a PSimImLoginEvent; every other error is dropped silently.
                if (i == 6014) {
                    EventBus.getDefault().post(new PSimImLoginEvent());
                }
            }
        });
    }

    /**
     * Creates chatListAdapter, so it must run before fetchData; initView calls it after attaching
     * the presenter and before registering the IM listeners that trigger fetches.
     */
    private void initRecyclerView() {
        this.v2TIMConversations = new ArrayList<>();

        chatListAdapter = new PSimGroupAdapter();
        chatListAdapter.submitList(localConversationList);
        // Only onClickAnchorGroup does work; the plain onClick callback has an empty body.
        chatListAdapter.setOnItemClickListener(new PSimConversationAdapter.OnItemClickListener() {
            @Override
            public void onClick(String v2GroupInfo, String v2GroupAucInfo, String v2FansGroupInfo, boolean isGroup) {

            }

            @Override
            public void onClickAnchorGroup(AttendGroup attendGroup, String name) {
                // Steps run in this order: post the click event, show progress, remember the name,
                // then request group info; getGroupInfo or onErrOcurred hides the progress again.
                ConversationClickEvent conversationClickEvent = new ConversationClickEvent();
                conversationClickEvent.setGroupId(attendGroup.getGroup_id());
                EventBus.getDefault().post(conversationClickEvent);
                popPSimProgress();
                chatName = name;
                presenter.getGroupInfo(attendGroup.getGroup_id(), "Admin");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvConversation.setLayoutManager(linearLayoutManager);
        rvConversation.setAdapter(chatListAdapter);
    }

    /**
     * Builds at most one row wrapping the whole followed-group list, then one row for each
     * non-null joined group. For example, two followed groups and three joined groups give four
     * rows: 1 + 3.
     */
    private void setLocalConversationList() {
        if (localConversationList == null) {
            localConversationList = new ArrayList<>();
        }
        List<PSimGroup> conversationList = new ArrayList<>();
        List<PSimGroup> attendGroups = new ArrayList<>();
        if (v2TIMConversations != null && !v2TIMConversations.isEmpty()) {
            for (V2TIMGroupInfo conversation : v2TIMConversations) {
                if (conversation == null) {
                    continue;
                }
                PSimGroup conversationOtherData = new PSimGroup();
                conversationOtherData.setGroupInfo(conversation);
                conversationList.add(conversationOtherData);
            }
        }
        if (attendGroupList != null && !attendGroupList.isEmpty()) {
            PSimGroup otherData = new PSimGroup();
            otherData.setAttendGroupList(attendGroupList);
            attendGroups.add(otherData);
        }
        // The list already held by the adapter is emptied and refilled, followed groups first, and
        // then submitted again.
        localConversationList.clear();
        localConversationList.addAll(attendGroups);
        localConversationList.addAll(conversationList);
        chatListAdapter.submitList(localConversationList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list_psim;
    }

    @Override
    protected void initView(View view) {
        // The check prevents a second register call, which EventBus rejects with an exception, if
        // initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        initRecyclerView();


        // The listener is created once per instance; onDestroy removes it and sets it back to
        // null.
        if (conversationListener == null) {
            conversationListener = new V2TIMConversationListener() {
                @Override
                public void onNewConversation(List<V2TIMConversation> list) {
                    super.onNewConversation(list);
                    fetchData();
                }

                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);

                }
            };
        }
        // Paired with the removal in onDestroy. The group listener added below is removed there too.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);


        // observe(this, ...) ties delivery to this fragment's lifecycle, so updates stop once it
        // is destroyed.
        PsimApp.attendGroupList.observe(this, new Observer<ArrayList<AttendGroup>>() {
            @Override
            public void onChanged(ArrayList<AttendGroup> attendGroups) {
                if (null != attendGroups && !attendGroups.isEmpty()) {
                    attendGroupList = attendGroups;
                    setLocalConversationList();
                }
            }
        });


        // Runs only when visitorIsLogin2 is true; the result flows to getAttentGroupList, then to
        // the LiveData, then to the observer above.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getAttentGroupList(PsimUserInstance.getInstance().getUserinfo().getId());
        }


        if (groupListener == null) {
            groupListener = new V2TIMGroupListener() {
                @Override
                public void onQuitFromGroup(String groupID) {
                    super.onQuitFromGroup(groupID);
                    fetchData();

                }

                @Override
                public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                    super.onMemberEnter(groupID, memberList);
                    fetchData();

                }

                @Override
                public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                    super.onGroupDismissed(groupID, opUser);
                    fetchData();

                }

                @Override
                public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                    super.onMemberLeave(groupID, member);
                    fetchData();

                }

                @Override
                public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                    super.onMemberKicked(groupID, opUser, memberList);
                    fetchData();


                }
            };
        }
        // Removing the listener before adding it keeps a single registration if initView runs more
        // than once.
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMManager.getInstance().addGroupListener(groupListener);

    }

    @Override
    public void getAttentGroupList(PSimBaseResponse<ArrayList<AttendGroup>> stringPSimBaseResponse) {
        // postValue may be called from any thread, and the LiveData observer still receives the
        // value on the main thread.
        if (stringPSimBaseResponse != null && stringPSimBaseResponse.getData() != null) {
            PsimApp.attendGroupList.postValue(stringPSimBaseResponse.getData());
        }

    }

    /**
     * Opens a chat only after the server confirms the user is still a member. Failed responses and
     * unsuccessful responses hide the progress indicator.
     */
    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> groupInfoData) {
        if (groupInfoData != null && groupInfoData.isSuccess()) {
            try {
                GroupInfoData groupInfo = groupInfoData.getData();
                // groupInfo 可能为null
                if (groupInfo == null) {
                    hidePSimProgress();
                    return;
                }
                // When the user is no longer in the group, a one-button notice dialog is shown and
                // no join is attempted.
                if (!groupInfo.isUser_in_group()) {
                    PSimBaseDialog dialog = new PSimCommonDialog.Builder()
                            .setTitle("您已被移出该群聊")
                            .setConfirmBtn("知道了", null)
                            .build();
                    dialog.setFillWidth(true);
                    dialog.show(getChildFragmentManager());
                    hidePSimProgress();
                    return;
                }
                final PsimChatInfo chatInfo = new PsimChatInfo();
                chatInfo.setId(groupInfo.getGroup_id());
                chatInfo.setChatName(chatName);
                // The user is a platform admin when either is_anchor_admin or is_admin_expert
                // equals "1"; the constant-first comparison treats null as false.
                chatInfo.setPlatFormAdmin("1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())
                        || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert()));
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                List<String> memberIds = new ArrayList<>();
                memberIds.add(PsimUserInstance.getInstance().getUserinfo().getId());
                // The group is joined first and the role looked up second. Both failure paths
                // still open the chat, and only the success path sets the group-admin flag.
                V2TIMManager.getInstance().joinGroup(groupInfo.getGroup_id(), "join message", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        V2TIMManager.getGroupManager().getGroupMembersInfo(
                                groupInfo.getGroup_id(),
                                memberIds,
                                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                                    @Override
                                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                                        // Only the current user's ID was requested, so index 0 is
                                        // that user; any role other than plain member counts as
                                        // admin, and a null or empty list gives false.
                                        boolean isAdmin = v2TIMGroupMemberFullInfos != null && !v2TIMGroupMemberFullInfos.isEmpty() && v2TIMGroupMemberFullInfos.get(0).getRole() != GroupMemberInfo.MEMBER_ROLE_MEMBER;
                                        chatInfo.setGroupAdmin(isAdmin);
                                        // The callback can arrive after the fragment has detached;
                                        // in that case it returns without starting an activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                                        intent.putExtra("chatInfo", chatInfo);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getActivity().startActivity(intent);
                                        hidePSimProgress();
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        if (getActivity() == null) {
                                            return;
                                        }

                                        Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                                        intent.putExtra("chatInfo", chatInfo);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getActivity().startActivity(intent);
                                        hidePSimProgress();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (getActivity() == null) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(), PSimChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        hidePSimProgress();
                    }
                });


            } catch (Exception e) {
                // Exceptions thrown while the join request is being built are only printed.
                e.printStackTrace();
            }
        } else {
            // A null or unsuccessful response only hides the progress indicator.
            hidePSimProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imloginsuccess(ImLoginSuccessEvent event) {
        fetchData();
    }

    @Override
    public void onDestroy() {
        // Each listener is removed from the SDK and set to null, so a later initView builds and
        // registers fresh ones.
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            conversationListener = null;
        }
        if (groupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(groupListener);
            groupListener = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus psimLoginChangeBus) {
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getAttentGroupList(PsimUserInstance.getInstance().getUserinfo().getId());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is not logged in to IM, only a login event is posted; the fetch follows
        // from imloginsuccess.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            EventBus.getDefault().post(new PSimImLoginEvent());
        } else {
            // The null check skips the fetch until initView has created the adapter.
            if (chatListAdapter != null) {
                fetchData();
            }
        }
    }
}
