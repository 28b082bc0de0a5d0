/*
 * Shows and edits the settings of one chat group whose ID arrives in the "groupId" intent extra.
 * initViews starts up to three V2TIM SDK queries (member list, group profile, conversation pin
 * state) and one presenter request for the server's group record. Their callbacks fill the views,
 * the shared members list and the isAdmin flag in whatever order they return, so the last answer
 * decides what is shown. Groups whose ID contains the anchor-fans prefix skip the SDK member query
 * and send the mute toggle through the presenter before the SDK call. Clicks call the SDK, open
 * dialogs or start other screens, and outcomes reach other screens as EventBus events.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.event.ConversationOptChangeEvent;
import com.gallalio.common.event.GroupBanChangeEvent;
import com.gallalio.common.event.GroupRateSetEvent;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.GroupRateSettingDialog;
import com.gallalio.simple.dialog.PSimCommDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.eventbus.ConvNotifyOptEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.GroupManagerAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view: getGroupInfo, getAnnouncements, updateGroupMemberRole and
 * updateMessageFreqLimit receive the presenter's results, and onErrOcurred receives its failures.
 */
public class PSimGroupSettingActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View, View.OnClickListener {
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_group_desc)
    TextView tv_group_desc;
    @BindView(R.id.tv_manager_count)
    TextView tv_manager_count;
    @BindView(R.id.tv_group_annou)
    TextView tv_group_annou;

    @BindView(R.id.rv_manager)
    RecyclerView rv_manager;
    @BindView(R.id.switch_ban_opt)
    Switch switch_ban_opt;
    @BindView(R.id.switch_opt)
    Switch switch_opt;
    @BindView(R.id.switch_top_opt)
    Switch switch_top_opt;
    @BindView(R.id.rl_change)
    View rl_change;
    @BindView(R.id.rl_invite)
    View rl_invite;
    @BindView(R.id.rl_ban_opt)
    View rl_ban_opt;
    @BindView(R.id.rl_top_opt)
    View rl_top_opt;
    @BindView(R.id.rl_kickout)
    View rl_kickout;
    @BindView(R.id.rl_rate_set)
    View rl_rate_set;
    /**
     * Draws members as a horizontal row of admins.
     */
    GroupManagerAdapter adapter;

    /**
     * Stays null until the presenter's getGroupInfo succeeds, and the group description row does
     * nothing while it is null.
     */
    GroupInfoData groupInfoData;
    /**
     * Shared by the SDK member callback and getGroupInfo, which each clear and refill it before
     * resubmitting the same list instance. The later of the two with a non-empty result wins.
     */
    List<GroupInfoData.GroupMemberInfo> members = new ArrayList();
    /**
     * Starts false and controls the rate and mute clicks and the visibility of their rows. Its
     * current value is passed to the announcement and introduction screens.
     */
    boolean isAdmin = false;
    private String groupId;
    /**
     * Server-side group ID taken from getGroupInfo, and null until then. It is used by the
     * anchor-fans mute path, by quitting and by the report URL.
     */
    private String chat_group_id;
    /**
     * Set once in initViews and left false when no groupId extra is given.
     */
    private boolean isAnchorFansGroup;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected void initViews() {
        // The presenter must be created and attached before the getGroupInfo request at the end of
        // this method, or its result would have no view to reach.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        groupId = getIntent().getStringExtra("groupId");
        // A missing or empty extra leaves the group treated as an ordinary group.
        if (!TextUtils.isEmpty(groupId)) {
            isAnchorFansGroup = groupId.contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX);
        }
        setBaseTitle("群组信息");
        // getGroupsInfo takes a list, so the single ID is wrapped. Only result 0 is read back.
        List<String> jsonStringList = new ArrayList<>();
        jsonStringList.add(groupId);
        adapter = new GroupManagerAdapter();
        // Binds the still-empty list so the RecyclerView has an adapter before any callback
        // arrives.
        adapter.submitList(members);
        rv_manager.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_manager.setAdapter(adapter);

        // Anchor-fans groups skip this SDK query and rely on member_list from the presenter's
        // getGroupInfo instead.
        if (!isAnchorFansGroup) {
            //拉取群成员
            V2TIMManager.getGroupManager().getGroupMemberList(groupId, 2, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                @Override
                public void onSuccess(V2TIMGroupMemberInfoResult result) {
                    // A null or empty result leaves the list, the count label and the row
                    // visibility as they were.
                    if (result != null && result.getMemberInfoList() != null && !result.getMemberInfoList().isEmpty()) {
                        members.clear();
                        for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                            if (info == null) {
                                continue;
                            }
                            // Keeps only administrators and the owner. isAdmin is only ever set to
                            // true here, never reset, so a true value from getGroupInfo survives
                            // this callback.
                            if (info.getRole() == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR || info.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                                GroupInfoData.GroupMemberInfo info1 = new GroupInfoData.GroupMemberInfo();
                                info1.setName(info.getNickName());
                                info1.setUser_id(info.getUserID());
                                info1.setAvatar(info.getFaceUrl());
                                members.add(info1);
                                if (TextUtils.equals(info.getUserID(), PsimUserInstance.getInstance().getUserinfo().getId())) {
                                    isAdmin = true;
                                }
                            }
                        }
                        if (!isAnchorFansGroup) {
                            rl_ban_opt.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                            rl_rate_set.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                        }
                        adapter.submitList(members);
                        // For example, two admins plus the owner give the label "共3人>".
                        tv_manager_count.setText(String.format("共%s人>", members.size()));
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // For the three listed codes, the local conversation "group_" + groupId is
                    // deleted with no callback. Any other error is ignored.
                    if (code == 10010 || code == 10015 || code == 10007) {
                        V2TIMManager.getConversationManager().deleteConversation("group_" + getGroupId(), null);
                    }
                }
            });
        }
        //获取群资料
        V2TIMManager.getGroupManager().getGroupsInfo(jsonStringList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            // Only the first entry of the result list is used, matching the single ID that was
            // requested.
            @Override public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                if (resultList != null && !resultList.isEmpty()) {
                    V2TIMGroupInfoResult result = resultList.get(0);
                    if (result.getGroupInfo() != null) {
                        V2TIMGroupInfo groupInfo = result.getGroupInfo();
                        tv_group_name.setText(groupInfo.getGroupName());
                        tv_group_desc.setText(groupInfo.getIntroduction());
                        // The switch is checked exactly when the receive option equals 2. This
                        // mirrors the switch_opt click, which writes 2 when checked and 0 when
                        // not.
                        switch_opt.setChecked(groupInfo.getRecvOpt() == 2);
                        switch_ban_opt.setChecked(groupInfo.isAllMuted());
                        // The current mute state is posted even when nothing changed, so other
                        // screens can sync to it on load.
                        GroupBanChangeEvent event = new GroupBanChangeEvent();
                        event.setBan(groupInfo.isAllMuted());
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override public void onError(int code, String desc) {
                // Uses the same three-code rule as the member query: delete the local
                // conversation, ignore everything else.
                if (code == 10010 || code == 10015 || code == 10007) {
                    V2TIMManager.getConversationManager().deleteConversation("group_" + getGroupId(), null);
                }
            }
        });
        // The pin switch follows the local conversation's pinned flag, and an error leaves the
        // switch untouched.
        V2TIMManager.getConversationManager().getConversation("group_" + groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override public void onSuccess(V2TIMConversation v2TIMConversation) {
                if (v2TIMConversation != null) {
                    switch_top_opt.setChecked(v2TIMConversation.isPinned());
                }
            }

            @Override public void onError(int i, String s) {
            }
        });
        // Asks the server for the group as role "Admin". The reply in getGroupInfo rewrites
        // isAdmin, the rows and the member list.
        mPresenter.getGroupInfo(groupId, "Admin");
    }

    private String getGroupId() {
        return groupId;
    }

    /**
     * Applies the switch's current state as the mute-all setting. On a click the Switch has
     * already toggled, so isChecked is the state the user wants. On success it posts
     * GroupBanChangeEvent with the switch state and then ConversationOptChangeEvent.
     */
    private void muteAll() {
        V2TIMManager.getGroupManager().muteAllGroupMembers(groupId, switch_ban_opt.isChecked(), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                PsimToastUtils.showT("设置失败" + i + s);
            }

            @Override
            public void onSuccess() {
                if (switch_ban_opt.isChecked()) {
                    PsimToastUtils.showT("该群已设置成禁言状态");
                } else {
                    PsimToastUtils.showT("该群已取消禁言状态");
                }
                GroupBanChangeEvent event = new GroupBanChangeEvent();
                event.setBan(switch_ban_opt.isChecked());
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new ConversationOptChangeEvent());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Ignores null, failed or data-less responses, which leaves the views as the SDK callbacks set
     * them.
     */
    @Override public void getGroupInfo(PSimBaseResponse<GroupInfoData> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            groupInfoData = response.getData();
            // Any role other than "Admin" or "Owner", including null, makes isAdmin false. This
            // line can therefore turn off a true value set by the SDK member callback.
            isAdmin = "Admin".equals(groupInfoData.getCurrent_member_role()) || "Owner".equals(groupInfoData.getCurrent_member_role());
            // Anchor-fans groups also hide the kick-out and pin rows. Ordinary groups show the pin
            // row and leave the kick-out row's visibility unchanged.
            if (isAnchorFansGroup) {
                rl_ban_opt.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                rl_rate_set.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                rl_kickout.setVisibility(View.GONE);
                rl_top_opt.setVisibility(View.GONE);
            } else {
                rl_ban_opt.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                rl_rate_set.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                rl_top_opt.setVisibility(View.VISIBLE);
            }
            tv_group_desc.setText(groupInfoData.getIntroduction());
            tv_group_name.setText(groupInfoData.getName());
            // A non-empty member_list replaces the members from the SDK. isAdmin becomes true if
            // the current user's ID appears anywhere in it.
            List<GroupInfoData.GroupMemberInfo> list = groupInfoData.getMember_list();
            if (list != null && !list.isEmpty()) {
                members.clear();
                for (GroupInfoData.GroupMemberInfo info : list) {
                    if (info == null) {
                        continue;
                    }
                    members.add(info);
                    if (TextUtils.equals(info.getUser_id(), PsimUserInstance.getInstance().getUserinfo().getId())) {
                        isAdmin = true;
                    }
                }
                adapter.submitList(members);
                tv_manager_count.setText(String.format("共%s人>", members.size()));
            }
            // Stored before the announcements are requested so that later clicks can use the same
            // ID.
            chat_group_id = groupInfoData.getChat_group_id();
            mPresenter.getAnnouncements(groupInfoData.getChat_group_id());
        }
    }

    @Override
    public void getAnnouncements(PSimBaseResponse<ArrayList<GroupAnnounce>> arrayListPSimBaseResponse) {
        // Needs a successful, non-null, non-empty list; otherwise the announcement label keeps its
        // text.
        if (arrayListPSimBaseResponse != null && arrayListPSimBaseResponse.getData() != null && !arrayListPSimBaseResponse.getData().isEmpty() && arrayListPSimBaseResponse.isSuccess()) {
            ArrayList<GroupAnnounce> data = arrayListPSimBaseResponse.getData();
            ArrayList<GroupAnnounce> pinedAnnounce = new ArrayList<>();
            for (GroupAnnounce announce : data) {
                // A pinned item is marked by the string "1". For items A("0"), B("1"), C("1"), B
                // is shown; if none are pinned, A is shown.
                if (announce != null && "1".equals(announce.getIs_pinned())) {
                    pinedAnnounce.add(announce);
                }
            }
            if (pinedAnnounce.isEmpty()) {
                pinedAnnounce.add(data.get(0));
            }
            //取第一条公告
            tv_group_annou.setText(pinedAnnounce.get(0).getContent());
        }
    }

    /**
     * Reply to the anchor-fans mute request. Whatever the response holds, it goes on to apply the
     * switch state through the SDK with muteAll.
     */
    @Override public void updateGroupMemberRole(PSimBaseResponse response) {
        muteAll();
    }

    /**
     * A null response is dropped silently, and a failed one shows the server's message.
     */
    @Override public void updateMessageFreqLimit(PSimBaseResponse response) {
        if (null == response) return;
        if (!response.isSuccess()) {
            PsimToastUtils.showT(response.getMsg());
            return;
        }
        PsimToastUtils.showT("设置发言频率成功");
    }

    @OnClick({R.id.rl_change, R.id.tv_exit, R.id.tv_manager_count, R.id.rl_group_desc, R.id.rl_rate_set, R.id.rl_clear_chat_record,
            R.id.rl_group_annou, R.id.rl_invite, R.id.rl_kickout, R.id.switch_opt, R.id.switch_ban_opt, R.id.switch_top_opt, R.id.rl_report,
            R.id.rl_top_opt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rate_set:
                // Only admins can open the rate dialog. The chosen limit comes back later as a
                // GroupRateSetEvent.
                if (!isAdmin) {
                    break;
                }
                new GroupRateSettingDialog().show(getSupportFragmentManager());
                break;
            case R.id.rl_invite:
                break;
            case R.id.rl_kickout:
                break;
            case R.id.switch_opt:
                // A checked switch writes receive option 2 and an unchecked one writes 0, using
                // the state after the toggle.
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, switch_opt.isChecked() ? 2 : 0, new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        PsimToastUtil.toastShortMessage("设置失败" + s + "(" + i + ")");
                    }

                    @Override
                    public void onSuccess() {
                        PsimToastUtil.toastShortMessage("设置成功");
                        EventBus.getDefault().post(new ConversationOptChangeEvent());
                        // Only anchor-fans groups also post ConvNotifyOptEvent. Its notify flag is
                        // the inverse of the switch, as the inline note says.
                        if (isAnchorFansGroup) {
                            ConvNotifyOptEvent event = new ConvNotifyOptEvent();
                            event.setGroupId(getGroupId());
                            // 不勾选才表示通知
                            event.setNotify(!switch_opt.isChecked());
                            EventBus.getDefault().post(event);
                        }
                    }
                });
                break;
            case R.id.switch_ban_opt:
                // Non-admin clicks send no request.
                if (!isAdmin) {
                    break;
                }
                // Anchor-fans groups ask the presenter first. muteAll then runs from
                // updateGroupMemberRole once the reply arrives.
                if (isAnchorFansGroup) {
                    mPresenter.updateGroupMemberRole(chat_group_id);
                    return;
                }
                muteAll();
                break;
            case R.id.switch_top_opt:
                // Pins or unpins "group_" + groupId to match the switch's new state.
                V2TIMManager.getConversationManager().pinConversation("group_" + groupId, switch_top_opt.isChecked(), new V2TIMCallback() {
                    @Override public void onSuccess() {
                        PsimToastUtils.showT("设置成功");
                        EventBus.getDefault().post(new ConversationOptChangeEvent());
                    }

                    @Override public void onError(int code, String desc) {
                        PsimToastUtils.showT("设置失败" + code + desc);
                    }
                });
                break;
            case R.id.tv_exit:
                // The dialog cannot be dismissed without a button. Confirming runs in this order:
                // quit through the SDK, then on success delete the local conversation, notify
                // listeners and tell the server through the presenter.
                new PSimCommonDialog.Builder()
                        .setTitle("提醒")
                        .setMessage("确定要退出群组吗？")
                        .setCancelBtn("取消", (view) -> {
                        })
                        .setConfirmBtn("确定", (view) -> {
                            V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
                                @Override
                                public void onError(int i, String s) {
                                    PsimToastUtils.showT("退群失败 " + i + s);
                                }

                                @Override
                                public void onSuccess() {
                                    PsimToastUtils.showT("退群成功");
                                    V2TIMManager.getConversationManager().deleteConversation("group_" + getGroupId(), null);
                                    EventBus.getDefault().post(new ConversationOptChangeEvent());
                                    // Sends the current user's ID and whatever chat_group_id
                                    // getGroupInfo stored, which is null if that reply has not
                                    // arrived.
                                    mPresenter.quitGroup(PsimUserInstance.getInstance().getUserinfo().getId(), getChatGroupId());
                                }
                            });
                        })
                        .setCancelAble(false)
                        .build().show(getSupportFragmentManager());

                break;
            case R.id.tv_manager_count:
                // The full manager list screen receives only the SDK group ID.
                startActivity(new Intent(this, PSimManagerUserListActivity.class)
                        .putExtra("groupId", groupId));
                break;
            case R.id.rl_clear_chat_record:
                // History is cleared only from the dialog's onFinish, after the user confirms. The
                // result is reported by a short toast.
                PSimCommDialog.Builder builder = new PSimCommDialog.Builder(this);
                builder.setTitle("您确定要清空聊天记录？");
                builder.setOnFinishListener(new PSimCommDialog.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        V2TIMManager.getMessageManager().clearGroupHistoryMessage(getGroupId(), new V2TIMCallback() {

                            @Override
                            public void onError(int i, String s) {
                                PsimToastUtil.toastShortMessage("清除失败" + s + "(" + i + ")");
                            }

                            @Override
                            public void onSuccess() {
                                PsimToastUtil.toastShortMessage("清除成功");

                            }
                        });
                    }
                });
                builder.create().show();
                break;
            case R.id.rl_change:
                break;
            case R.id.rl_group_annou:
                // Passes isAdmin as it stands at click time, so its value depends on which
                // responses have already arrived.
                startActivity(new Intent(this, PSimGroupAnnoucListActivity.class).putExtra(
                        "groupId", groupId)
                        .putExtra("isAdmin", isAdmin));
                break;
            case R.id.rl_group_desc:
                // Opens the introduction screen only once the server record has a non-empty
                // introduction.
                if (groupInfoData == null || TextUtils.isEmpty(groupInfoData.getIntroduction())) {
                    return;
                }
                startActivity(new Intent(this, GroupIntroducActivity.class)
                        .putExtra("groupInfoData", groupInfoData)
                        .putExtra("isAdmin", isAdmin));
                break;
            case R.id.rl_report:
                // 投诉举报
                String reportUrl = PSimAPIService.Report + "/" + chat_group_id;
                // The URL is the skin-adjusted report page for chat_group_id plus system_ver (a
                // HarmonyOS version or the Android SDK level), then uid and token when logged in,
                // then app_ver and mobile_model, and finally reporter_id and group_id.
                String url;
                if (PSimUtils.isHarmonyOs()) {
                    url = PsimMatchUtils.getSkinH5Url(reportUrl) + "&" + "system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    url = PsimMatchUtils.getSkinH5Url(reportUrl) + "&" + "system_ver=" + Build.VERSION.SDK_INT;
                }
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    //登录状态
                    url += "&" + "uid=" + PsimUserInstance.getInstance().getUserinfo().getId()
                            + "&" + "token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                // Brand and model are joined with no separator; for example, brand "Acme" and
                // model "X1" give "AcmeX1".
                url += "&" + "app_ver=" + PsimCommonUtils.getVersion(this)
                        + "&" + "mobile_model=" + Build.BRAND + Build.MODEL;
                // The two group parameters are added only when groupId is non-null. Both
                // reporter_id and group_id then carry group IDs: the SDK ID and chat_group_id.
                if (groupId != null) {
                    url += "&" + "reporter_id=" + groupId;
                    url += "&" + "group_id=" + chat_group_id;
                }
                // The web screen loads the built URL under the given title.
                Intent intent = new Intent(this, PSimWebShopActivity.class);
                intent.putExtra("jump_url", url);
                intent.putExtra("title", "投诉举报");
                startActivity(intent);
                break;
        }
    }

    private String getChatGroupId() {
        return chat_group_id;
    }

    @Override
    public void onErrOcurred(Throwable ex) {
        // A presenter failure only hides the progress indicator, with no message to the user and
        // no change to the views.
        hidePSimProgress();
    }

    /**
     * Delivered on the main thread. The dialog's limit goes to the presenter, and the outcome
     * returns through updateMessageFreqLimit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupRateSetEvent(GroupRateSetEvent event) {
        mPresenter.updateMessageFreqLimit(groupId, event.getLimit());
    }
}
