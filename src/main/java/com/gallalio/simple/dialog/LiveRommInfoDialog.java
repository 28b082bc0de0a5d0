/*
 * Bottom-anchored dialog showing one group member. newInstance puts the member into the fragment
 * arguments as a Serializable. initViewAndData reads it back, fills the avatar and text fields,
 * and adds a LoginRecordListFragment for the same member into fl_record. With no arguments or no
 * member, the layout stays unfilled and no record list is added.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.model.entity.GroupMemberInfoData;
import com.gallalio.simple.ui.fragment.LoginRecordListFragment;

import ka.ee.srr.R;

/**
 * A group member's details for the group's managers: level, join date, inviter, message count,
 * and below them the member's login records.
 */
public class LiveRommInfoDialog extends PSimBaseDialog {

    /**
     * The member goes through the arguments rather than a field, because arguments survive when
     * the framework re-creates the fragment.
     */
    public static LiveRommInfoDialog newInstance(GroupMemberInfoData memberInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupMemberInfoData", memberInfo);
        LiveRommInfoDialog dialog = new LiveRommInfoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_live_room_info_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        // Missing arguments and a missing key both give null, which leads to the early return
        // below.
        GroupMemberInfoData memberInfo = getArguments() == null ? null : (GroupMemberInfoData) getArguments().getSerializable("groupMemberInfoData");
        if (memberInfo == null) {
            return;
        }
        // The default avatar image shows while the member's avatar is loading.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(memberInfo.getAvatar()).into((ImageView) getRootdialogView().findViewById(R.id.civ_avatar));
        ((TextView) getRootdialogView().findViewById(R.id.tv_name)).setText(memberInfo.getName());
        ((TextView) getRootdialogView().findViewById(R.id.tv_level)).setText("Lv." + memberInfo.getUser_level());
        ((TextView) getRootdialogView().findViewById(R.id.tv_join_time)).setText("入群时间：" + memberInfo.getJoined_at());
        ((TextView) getRootdialogView().findViewById(R.id.tv_inviter)).setText("邀请人：" + memberInfo.getInviter_name());
        ((TextView) getRootdialogView().findViewById(R.id.tv_msg_count)).setText("发言数：" + memberInfo.getMessage_count());
        // The record list is added once; this method runs again on every onStart.
        if (getChildFragmentManager().findFragmentById(R.id.fl_record) == null) {
            // commitAllowingStateLoss still commits after the host's state has been saved, at the
            // cost that this add can be lost if that state is later restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_record, LoginRecordListFragment.newInstance(memberInfo))
                    .commitAllowingStateLoss();
        }
    }
}
