/*
 * Shows recommended anchors as rows with an avatar, a nickname and a live-state icon chosen from
 * the anchor's live data. The base adapter supplies the items; onBindViewHolder skips null items
 * and otherwise sets all three views on each bind.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.PSimUserRegist;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PsimRecommendAnchorAdapter extends BaseQuickAdapter<PSimUserRegist, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.recommend_live_item_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimUserRegist item) {
        if (item == null) {
            return;
        }
        // Three cases: a live entry marked as a recording gets the grey icon, any other live entry
        // gets the red circle drawable, and no live entry clears the icon with resource 0, so a
        // recycled row does not keep an earlier state.
        if (item.getLive() != null) {
            if (item.getLive().isRecord()) {
                holder.setImageResource(R.id.state_iv, R.mipmap.ic_state_gray);
            } else {
                holder.setImageResource(R.id.state_iv, R.drawable.gif_circle_red);
            }
        } else {
            holder.setImageResource(R.id.state_iv, 0);
        }
        // The placeholder shows while the avatar URL loads, so a recycled row does not briefly
        // show the previous anchor's face.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(item.getAvatar()).into((CircleImageView) holder.getView(R.id.head_iv));
        holder.setText(R.id.tv_name, item.getNick_name());
    }

}
