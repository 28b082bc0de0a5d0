/*
 * Renders each ItemsBean as a thumbnail and a count. It serves as the child adapter inside the
 * horizontal lists that PSimRedpGiftAdapter builds for each gift row.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimRedpacketList;

import ka.ee.srr.R;

public class PSimRedpGiftItemAdapter extends BaseQuickAdapter<PSimRedpacketList.GiftBean.ItemsBean, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_gift_item_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimRedpacketList.GiftBean.ItemsBean item) {
        if (item == null) return;
        // The icon is loaded with Glide, through the adapter's context, into iv_thumb.
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_thumb));
        // For example, an item_count of 4 shows "X4".
        holder.setText(R.id.tv_amount,"X" + item.getItem_count());
    }
}
