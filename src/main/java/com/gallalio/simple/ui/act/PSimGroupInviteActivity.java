/*
 * Shows an invitation to join a group. It reads the group id, chat group id and inviter id from
 * the launching intent, asks the presenter for the group details and announcements, and checks
 * through the IM SDK whether the current user is already a member. The presenter answers through
 * the View callbacks below, which fill in the screen and switch the submit view between a
 * clickable join label and a plain already-joined label. The click handler only sends a join
 * request while the join label shows, so that text also serves as the button's enabled state.
 */
package com.gallalio.simple.ui.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimGroupInviteActivity extends PSimBaseActivity<PSimHomePresenter>
        implements PSimHomeContract.View {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_announce)
    TextView tv_announce;

    String groupId = "";
    /**
     * Set first from the intent and later replaced by getGroupInfo with the server's value; a join
     * request uses whatever value is current at click time.
     */
    String chatGroupId = "";
    String inviterId = "";

    /**
     * Asks the IM SDK for the current user's member info in groupId: a non-empty list means
     * already joined, and an empty or null list shows the join label. It runs alongside the
     * presenter's group-info request, so whichever answer arrives last decides how the button
     * finally looks.
     */
    private void checkIsMember() {
        ArrayList<String> userIs = new ArrayList<>();
        userIs.add(PsimUserInstance.getInstance().getUserinfo().getId());
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, userIs, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int i, String s) {
                // Only for these three SDK error codes is the local conversation "group_" plus the
                // group id deleted; any other error changes nothing here.
                if (i == 10010 || i == 10015 || i == 10007)
                    V2TIMManager.getConversationManager().deleteConversation("group_" + groupId, null);
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if (v2TIMGroupMemberFullInfos != null && !v2TIMGroupMemberFullInfos.isEmpty()) {
                    tv_sumbit.setVisibility(View.VISIBLE);
                    tv_sumbit.setText("您已加入群组");
                    tv_sumbit.setTextColor(getResources().getColor(R.color.read_dot_bg));
                    // Resource id 0 removes the background, so the already-joined label reads as
                    // plain text rather than a button.
                    tv_sumbit.setBackgroundResource(0);
                } else {
                    // Goes through the static helper, passing the enclosing activity explicitly
                    // from inside the anonymous callback.
                    refreshAddStatus(PSimGroupInviteActivity.this);
                }
            }
        });
    }

    private void initView() {
        setBaseTitle("群邀请");
        hideBaseTitle(false);
        iv_back.setImageResource(R.mipmap.ic_close_remark);

        groupId = getIntent().getStringExtra("groupId");
        chatGroupId = getIntent().getStringExtra("chat_group_id");
        inviterId = getIntent().getStringExtra("inviter_id");

        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the trimmed text equals the join label. The guard tests
                // groupId, while the request carries chatGroupId, the current user's id and the
                // inviter id.
                if (TextUtils.equals("加入群组", tv_sumbit.getText().toString().trim()) && !TextUtils.isEmpty(groupId))
                    mPresenter.addGroupMember(chatGroupId, PsimUserInstance.getInstance().getUserinfo().getId(), inviterId);
            }
        });

        // All three lookups start together, so the announcements use the intent's chat group id
        // because group info has not replaced it yet.
        mPresenter.getGroupInfo(groupId, "Admin");
        mPresenter.getAnnouncements(chatGroupId);
        checkIsMember();
    }

    static void refreshAddStatus(PSimGroupInviteActivity groupInviteActivity) {
        groupInviteActivity.setAddStatus();
    }

    /**
     * Restores the clickable look. The text set here is exactly what the click guard compares
     * against.
     */
    private void setAddStatus() {
        tv_sumbit.setVisibility(View.VISIBLE);
        tv_sumbit.setText("加入群组");
        tv_sumbit.setTextColor(getResources().getColor(R.color.white));
        tv_sumbit.setBackgroundResource(R.drawable.shape_corner_theme_4_psim);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_invite_psim;
    }

    @Override
    protected void initViews() {
        // The presenter is created and attached before initView because initView calls it right
        // away.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void addGroupMember(PSimBaseResponse response) {
        // On success with data, shows the already-joined label and reloads group info so the count
        // refreshes. Any other response leaves the button as it was, so the user can retry.
        if (response != null && response.isSuccess() && response.getData() != null) {
            mPresenter.getGroupInfo(groupId, "Admin");
            tv_sumbit.setVisibility(View.VISIBLE);
            tv_sumbit.setText("您已加入群组");
            tv_sumbit.setTextColor(getResources().getColor(R.color.read_dot_bg));
            tv_sumbit.setBackgroundResource(0);
        }
    }

    @Override
    public void getAnnouncements(PSimBaseResponse<ArrayList<GroupAnnounce>> response) {
        // Shows one announcement: the first whose is_pinned is "1", otherwise the first in the
        // list. For example, [A "0", B "1", C "1"] shows B, and [A "0", B "0"] shows A.
        if (response != null && response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
            ArrayList<GroupAnnounce> groupAnnounces = response.getData();
            ArrayList<GroupAnnounce> pinned = new ArrayList<>();
            for (GroupAnnounce da : groupAnnounces) {
                if (da != null && "1".equals(da.getIs_pinned())) {
                    pinned.add(da);
                }
            }
            if (pinned.isEmpty())
                pinned.add(groupAnnounces.get(0));
            GroupAnnounce announce = pinned.get(0);
            // The fallback entry may itself be null, hence this check.
            if (announce != null) {
                tv_announce.setText(announce.getContent());
                ArrayList<String> images = announce.getImages();
                // Only the first image is loaded, with a placeholder on error.
                if (images != null && !images.isEmpty()) {
                    Glide.with(this)
                            .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_placeholder))
                            .load(images.get(0))
                            .into(iv_img);
                }
            }
        }
    }

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            GroupInfoData infoData = response.getData();
            chatGroupId = infoData.getChat_group_id();
            // For example, name "Team" with member_num 12 shows as "Team(12)".
            tv_name.setText(infoData.getName() + "(" + infoData.getMember_num() + ")");
            tv_introduction.setText(infoData.getIntroduction());
            // The user counts as a member if their id is in member_list, or else if
            // current_member_role is Admin, Member or Owner. The button is only updated when
            // member_list is present.
            boolean isMember = false;
            ArrayList<String> members = new ArrayList<>();
            if (infoData.getMember_list() != null) {
                ArrayList<GroupInfoData.GroupMemberInfo> groupMemberInfos = infoData.getMember_list();
                for (int i = 0; i < groupMemberInfos.size(); i++) {
                    GroupInfoData.GroupMemberInfo groupMemberInfo = groupMemberInfos.get(i);
                    if (!TextUtils.isEmpty(groupMemberInfo.getAvatar()))
                        members.add(groupMemberInfo.getAvatar());
                    if (TextUtils.equals(groupMemberInfo.getUser_id(), PsimUserInstance.getInstance().getUserinfo().getId()))
                        isMember = true;
                }
                if (!isMember)
                    isMember = "Admin".equals(infoData.getCurrent_member_role()) || "Member".equals(infoData.getCurrent_member_role()) || "Owner".equals(infoData.getCurrent_member_role());
                if (isMember) {
                    tv_sumbit.setVisibility(View.VISIBLE);
                    tv_sumbit.setText("您已加入群组");
                    tv_sumbit.setTextColor(getResources().getColor(R.color.read_dot_bg));
                    tv_sumbit.setBackgroundResource(0);
                } else {
                    setAddStatus();
                }
            }
            if (!TextUtils.isEmpty(infoData.getAvatar())) {
                Glide.with(this)
                        .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_placeholder))
                        .load(infoData.getAvatar())
                        .into(iv_avatar);
            }
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // A failed presenter request only hides the progress indicator, and the views keep what
        // they showed.
        hidePSimProgress();
    }

}
