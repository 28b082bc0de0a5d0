/*
 * Binds balance records into rows showing a signed amount, the time and a description, with the
 * sign and color chosen by the record's type.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.MoneyProfit;

import ka.ee.srr.R;

public class BalanceAdapter extends BaseQuickAdapter<MoneyProfit, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, MoneyProfit data) {
        if (data == null) {
            return;
        }
        // Type "0" shows the amount in black with a minus sign, and type "1" shows it in
        // color_EC5C69 with a plus sign; type "1" with amount "12.50" shows "+12.50". Any other
        // type, or an empty one, leaves the amount view untouched.
        if (!TextUtils.isEmpty(data.getType())) {
            switch (data.getType()) {
                case "0":
                    holder.setText(R.id.tv_money, "-" + data.getAmount());
                    holder.setTextColor(R.id.tv_money, holder.itemView.getResources().getColor(R.color.black));
                    break;
                case "1":
                    holder.setText(R.id.tv_money, "+" + data.getAmount());
                    holder.setTextColor(R.id.tv_money, holder.itemView.getResources().getColor(R.color.color_EC5C69));
                    break;
            }
        }
        holder.setText(R.id.tv_time, data.getCreate_time());
        holder.setText(R.id.tv_type, data.getContent());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_balance, viewGroup);
    }
}
