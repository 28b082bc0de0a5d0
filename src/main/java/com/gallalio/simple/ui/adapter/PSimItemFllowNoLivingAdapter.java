/*
 * Binds a followed user who is not live: avatar, nickname, fan count, and a horizontal inner list
 * of recent matches shown through PSimFllowBookingAdapter. Each bind gives the inner RecyclerView
 * a new horizontal layout manager and a new adapter filled with that user's matches.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimAttentUser;

import ka.ee.srr.R;

public class PSimItemFllowNoLivingAdapter extends BaseQuickAdapter<PSimAttentUser, QuickViewHolder> {

        /**
         * Holds only the inner adapter built by the most recent bind; each bind overwrites it, so
         * it does not belong to any particular row.
         */
        PSimFllowBookingAdapter bookingAdapter;

        @Override
        protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position,
                PSimAttentUser itemData) {
            if (itemData == null) {
                return;
            }
            Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.moren_psim)).load(itemData.getAvatar())
                    .into((ImageView) holder.getView(R.id.civ_avatar));
            holder.setText(R.id.tv_nickname, itemData.getNick_name());
            ((TextView) holder.getView(R.id.tv_attend_num)).setText(PSimUtils.getNumStr(itemData.getFans_count()));

            // When the match list is null the recycled inner list is cleared.
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
            if (itemData.getRecent_matchs() != null) {
                // A new horizontal layout manager is set on every bind, replacing whatever the
                // recycled view had.
                rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                bookingAdapter = new PSimFllowBookingAdapter();
                // The list goes to the inner adapter before it is attached, so the first layout
                // pass already has the items.
                bookingAdapter.submitList(itemData.getRecent_matchs());
                rv.setAdapter(bookingAdapter);
            } else {
                rv.setAdapter(null);
            }
        }

        @NonNull
        @Override
        protected QuickViewHolder onCreateViewHolder(@NonNull Context context,
                @NonNull ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_fllow_no_living_adapter_psim, parent);
        }
    }
