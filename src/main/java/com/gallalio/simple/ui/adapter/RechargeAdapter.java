/*
 * Binds MoneyProfit records into item_recharge rows, showing a signed amount, its creation time
 * and an optional status label. The amount's sign and color come from the record's type, and the
 * label's text and visibility come from its status; both are compared as strings.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.MoneyProfit;

import ka.ee.srr.R;

public class RechargeAdapter extends BaseQuickAdapter<MoneyProfit, QuickViewHolder> {


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_recharge, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MoneyProfit moneyProfit) {
        // A null record returns before any view in the row is touched.
        if (moneyProfit == null) {
            return;
        }
        if (!TextUtils.isEmpty(moneyProfit.getType())) {
            // Type "0" shows the amount with a minus sign in black, and type "1" shows it with a
            // plus sign in color_EC5C69, so an amount "50" of type "1" reads "+50". Any other type
            // sets nothing on tv_money.
            switch (moneyProfit.getType()) {
                case "0":
                    holder.setText(R.id.tv_money, "-" + moneyProfit.getAmount());
                    holder.setTextColor(R.id.tv_money, holder.itemView.getResources().getColor(R.color.black));
                    break;
                case "1":
                    holder.setText(R.id.tv_money, "+" + moneyProfit.getAmount());
                    holder.setTextColor(R.id.tv_money, holder.itemView.getResources().getColor(R.color.color_EC5C69));
                    break;
            }
        }

        holder.setText(R.id.tv_time, moneyProfit.getCreate_time());

        if (!TextUtils.isEmpty(moneyProfit.getStatus())) {
            // Statuses "1", "3" and "4" each set their own label and show tv_status, while every
            // other non-empty status, such as "2", hides it. Placing the default case between the
            // other cases does not change which string matches which case.
            switch (moneyProfit.getStatus()) {
                case "1":
                    holder.setText(R.id.tv_status, "进行中");
                    holder.setGone(R.id.tv_status,false);
                    break;
                default:
                    holder.setGone(R.id.tv_status,true);
                    break;
                case "3":
                    holder.setText(R.id.tv_status, "交易关闭");
                    holder.setGone(R.id.tv_status,false);
                    break;
                case "4":
                    holder.setText(R.id.tv_status, "交易异常");
                    holder.setGone(R.id.tv_status,false);
                    break;
            }
        }
    }


}
