/*
 * Shows each PSimHotLive entry as an item_hot_score row, with its thumbnail loaded through Glide
 * into a rounded image view and its title as text. onCreateViewHolder inflates the row and
 * onBindViewHolder fills it from the item at that position.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.widget.PsimRoundRectImageView;

import ka.ee.srr.R;

public class HotRoomAdapter extends BaseQuickAdapter<PSimHotLive, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int position, @Nullable PSimHotLive room) {
        // A null item returns before anything is set, so the recycled row keeps what the previous
        // item put there.
        if (room == null){
            return;
        }

        Glide.with(getContext()).load(room.getThumb()).into((PsimRoundRectImageView)quickViewHolder.getView(R.id.iv_picture));
        quickViewHolder.setText(R.id.tv_title,room.getTitle());
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_hot_score, viewGroup);
    }
}
