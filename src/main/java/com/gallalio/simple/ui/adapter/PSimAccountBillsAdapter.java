/*
 * Binds PSimProfit entries into adapter_account_bills_psim rows, showing the content, a signed
 * coin amount and the time. The row label is looked up by matching the entry's consume type
 * against the PSimProfitConsumeType list set on the adapter.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;

import java.util.ArrayList;

import ka.ee.srr.R;

public class PSimAccountBillsAdapter extends BaseQuickAdapter<PSimProfit, QuickViewHolder> {

    /**
     * A raw list that is cast back to PSimProfitConsumeType when it is iterated; while it is null
     * or empty, tv_type is never set.
     */
    ArrayList profitConsumeTypes;

    public void setpSimProfitConsumeTypeArrayList(ArrayList<PSimProfitConsumeType> profitConsumeTypes) {
        this.profitConsumeTypes = profitConsumeTypes;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PSimProfit Item) {
        if (Item != null) {

            if (!TextUtils.isEmpty(Item.getContent())) {
                holder.setText(R.id.tv_content, Item.getContent());
            }

            // Type "0" is spending and "1" is income, both in the same colour; e.g. coin_count "5"
            // with type "0" shows "-5金币", and any other type leaves tv_money unchanged.
            if (!TextUtils.isEmpty(Item.getType())) {
                switch (Item.getType()) {
                    case "0"://支出
                        holder.setText(R.id.tv_money, "-" + Item.getCoin_count() + "金币");
                        holder.setTextColor(R.id.tv_money, holder.itemView.getResources().getColor(R.color.color_text_two));
                        break;
                    case "1"://收入
                        holder.setText(R.id.tv_money, "+" + Item.getCoin_count() + "金币");
                        holder.setTextColor(R.id.tv_money, holder.itemView.getResources().getColor(R.color.color_text_two));
                        break;
                }
            }

            holder.setText(R.id.tv_time, Item.getCreate_time());

            // Scans the whole list without stopping, so if ids repeat the last match sets the
            // label; with no match, tv_type keeps its previous text.
            if (profitConsumeTypes != null && !profitConsumeTypes.isEmpty()) {
                for (PSimProfitConsumeType types : (ArrayList<PSimProfitConsumeType>) profitConsumeTypes) {
                    if (TextUtils.equals(Item.getConsume_type(), types.getId())) {
                        holder.setText(R.id.tv_type, types.getName());
                    }
                }
            }

        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.adapter_account_bills_psim, viewGroup);
    }
}
