/*
 * Binds PSimRedPacketRecord rows with a nickname and, by category, either a gold amount with a
 * bundled coin image or a gift icon with the amount text cleared. The nickname is set for every
 * non-null record, while the category switch touches only tv_gold_amount and iv_thumb. Records
 * with an empty or unrecognised category get no change to those two views.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;

import ka.ee.srr.R;

public class PSimRedpRecordAdapter extends BaseQuickAdapter<PSimRedPacketRecord, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_record_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimRedPacketRecord item) {
        if (item == null) return;
        holder.setText(R.id.tv_nickname, item.getNick_name());

        // Only gold shows an amount in tv_gold_amount. A gift row clears it so no recycled text
        // remains there.
        if (!TextUtils.isEmpty(item.getCategory())) {
            //gift	礼物红包
            //gold	金币红包
            switch (item.getCategory()) {
                case "gold":
                    // For example, a gold_amount of 100 shows "100金币".
                    holder.setText(R.id.tv_gold_amount, item.getGold_amount() + "金币");
                    // The packaged coin image also goes through Glide, so both branches issue a
                    // Glide request for iv_thumb.
                    Glide.with(getContext()).load(R.mipmap.ic_coin_psim).into((ImageView) holder.getView(R.id.iv_thumb));
                    break;
                case "gift":
                    holder.setText(R.id.tv_gold_amount, "");
                    Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_thumb));
                    break;
            }
        }
    }
}
