/*
 * Binds PSimSendHistory rows with a title built from a fixed prefix and the category, the anchor's
 * nickname, the time and the amount sent. Unlike the draw and return lists, the category affects
 * only the title, with no visibility switches.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimSendHistory;

import ka.ee.srr.R;

public class PSimRedpSendRecordAdapter extends BaseQuickAdapter<PSimSendHistory, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_send_record_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimSendHistory item) {
        if (item == null) return;

        String name = "发红包:";
        // An empty or unrecognised category leaves the title as the bare prefix.
        if (!TextUtils.isEmpty(item.getCategory())) {
            //gift	礼物红包
            //gold	金币红包
            switch (item.getCategory()) {
                case "gold":
                    name += "金币红包";
                    break;
                case "gift":
                    name += "礼物红包";
                    break;
            }
        }

        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_anchor, "主播:" + item.getNickName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        // Every row gets a leading minus whatever its category; for example, an amount of 20 gives
        // "-20".
        holder.setText(R.id.tv_coin, "-" + item.getAmount());
    }
}
