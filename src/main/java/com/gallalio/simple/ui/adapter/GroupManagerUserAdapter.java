/*
 * Binds group members into rows with a nickname and a circular avatar loaded by Glide, with no
 * placeholder or error image set here.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.GroupInfoData;
import com.tx.im.component.PsimCircleImageView;

import ka.ee.srr.R;

public class GroupManagerUserAdapter extends BaseQuickAdapter<GroupInfoData.GroupMemberInfo, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, GroupInfoData.GroupMemberInfo data) {
        // A null member skips binding, so the row keeps whatever it showed from its last bind.
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_nickname, data.getName());
        Glide.with(getContext()).load(data.getAvatar()).into((PsimCircleImageView) holder.getView(R.id.iv_avatar));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_manager_user_psim, viewGroup);
    }
}
