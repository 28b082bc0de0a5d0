/*
 * Shows each URL string as a circular master avatar through Glide, with no placeholder or error
 * image.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class MasterAvatarAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, String Item) {
        Glide.with(getContext()).load(Item).into((CircleImageView) holder.getView(R.id.iv_master));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_master_avatar, viewGroup);
    }
}
