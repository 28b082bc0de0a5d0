/*
 * Binds PSimDrawHistory rows, building a title from a fixed prefix plus a category label and
 * switching between a text amount and an image amount. For "gold" the ll_tv block is shown with
 * the gold amount and ll_image is hidden; for "gift" it is the reverse, with the icon loaded by
 * Glide and the amount shown as a count. Sender text and creation time are set on every non-null
 * row regardless of category.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimDrawHistory;

import ka.ee.srr.R;

public class PSimRedpDrawRecordAdapter extends BaseQuickAdapter<PSimDrawHistory, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_draw_record_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimDrawHistory item) {
        if (item == null) return;

        // The prefix is kept even when the category is empty or unrecognised, so such rows show
        // only the prefix as their title.
        String name = "发红包:";
        if (!TextUtils.isEmpty(item.getCategory())) {
            //gift	礼物红包
            //gold	金币红包
            switch (item.getCategory()) {
                case "gold":
                    name += "金币红包";
                    holder.setGone(R.id.ll_tv, false);
                    holder.setGone(R.id.ll_image, true);
                    // For example, a getGoldAmount() of 50 shows "+50".
                    holder.setText(R.id.tv_coin, "+" + item.getGoldAmount());
                    break;
                case "gift":
                    name += "礼物红包";
                    holder.setGone(R.id.ll_tv, true);
                    holder.setGone(R.id.ll_image, false);
                    Glide.with(holder.itemView.getContext())
                            .load(item.getIcon())
                            .into((ImageView) holder.getView(R.id.iv_image));
                    // For example, an amount of 3 shows "x3" beside the gift icon.
                    holder.setText(R.id.tv_num, "x" + item.getAmount());
                    break;
            }
        }
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_anchor, item.getSenderFromText());
        holder.setText(R.id.tv_time, item.getCreateTime());
    }
}
