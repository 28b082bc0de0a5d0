/*
 * Binds group members as rows showing a name and a circular avatar loaded with Glide.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.GroupInfoData;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class GroupManagerAdapter extends BaseQuickAdapter<GroupInfoData.GroupMemberInfo, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, GroupInfoData.GroupMemberInfo data) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_name, data.getName());
        // If the avatar fails to load, moren_psim is shown in its place, so a missing or broken
        // avatar URL still leaves a visible image.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim))
                .load(data.getAvatar()).into((CircleImageView) holder.getView(R.id.iv_avatar));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_group_manager, viewGroup);
    }
}
