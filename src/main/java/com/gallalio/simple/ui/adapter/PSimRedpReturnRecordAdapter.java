/*
 * Binds PSimReturnHistory rows in the same shape as the draw record list: a title made of a prefix
 * plus the category, and either a text amount or an icon with a count. Gold rows show the gold
 * amount multiplied by the row amount, and gift rows show the icon and the count. The anchor line
 * puts a fixed label before the nickname, and the time is shown as given.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimReturnHistory;

import ka.ee.srr.R;

public class PSimRedpReturnRecordAdapter extends BaseQuickAdapter<PSimReturnHistory, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_return_record_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimReturnHistory item) {
        if (item == null) return;

        String name = "发红包:";
        // With an empty category the title stays as the bare prefix, and neither ll_tv nor
        // ll_image has its visibility set.
        if (!TextUtils.isEmpty(item.getCategory())) {
            //gift	礼物红包
            //gold	金币红包
            switch (item.getCategory()) {
                case "gold":
                    name += "金币红包";
                    holder.setGone(R.id.ll_tv, false);
                    holder.setGone(R.id.ll_image, true);
                    // Shows the product of gold amount and amount; for example, goldAmount 10 and
                    // amount 3 give "30". Appending "" turns the number into text, with no sign
                    // prefix.
                    holder.setText(R.id.tv_coin, item.getGoldAmount()*item.getAmount() + "");
                    break;
                case "gift":
                    name += "礼物红包";
                    holder.setGone(R.id.ll_tv, true);
                    holder.setGone(R.id.ll_image, false);
                    Glide.with(holder.itemView.getContext())
                            .load(item.getIcon())
                            .into((ImageView) holder.getView(R.id.iv_image));
                    // For example, an amount of 2 shows "x2".
                    holder.setText(R.id.tv_num, "x" + item.getAmount());
                    break;
            }
        }
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_anchor, "主播:" + item.getNickName());
        holder.setText(R.id.tv_time, item.getCreateTime());
    }
}
