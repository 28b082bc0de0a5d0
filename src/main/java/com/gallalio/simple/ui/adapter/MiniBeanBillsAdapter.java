/*
 * Binds BeanTransLogs entries into adapter_bean_bills rows, showing the trade result in a colour
 * set by its text, along with the remark, amount and creation time. The category set on the
 * adapter decides whether the status column is visible.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.BeanTransLogs;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;

import java.util.ArrayList;

import ka.ee.srr.R;

public class MiniBeanBillsAdapter extends BaseQuickAdapter<BeanTransLogs, QuickViewHolder> {

    /**
     * When the category equals "1", tv_status is hidden on every row; any other value, null
     * included, shows it.
     */
    private String category;

    public void setCategory(String category) {
        this.category = category;
    }

    ArrayList profitConsumeTypes;

    public void setMiniProfitConsumeTypeArrayList(ArrayList<PSimProfitConsumeType> profitConsumeTypes) {
        this.profitConsumeTypes = profitConsumeTypes;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, BeanTransLogs Item) {
        if (Item == null) {
            return;
        }

        holder.setGone(R.id.tv_status, "1".equals(category));

        // "成功" is shown green and "失败" red; any other non-empty result is grey, and an empty
        // result leaves the text and colour as they were.
        if (!TextUtils.isEmpty(Item.getTrade_result())) {
            holder.setText(R.id.tv_status, Item.getTrade_result());
            if ("成功".equals(Item.getTrade_result())) {
                holder.setTextColor(R.id.tv_status, getContext().getColor(R.color.color_20C80A));
            } else if ("失败".equals(Item.getTrade_result())) {
                holder.setTextColor(R.id.tv_status, getContext().getColor(R.color.color_C80A0D));
            } else {
                holder.setTextColor(R.id.tv_status, getContext().getColor(R.color.color_666666));
            }
        }

        // An empty remark leaves tv_type unchanged.
        if (!TextUtils.isEmpty(Item.getRemark())) {
            holder.setText(R.id.tv_type, Item.getRemark());
        }

        holder.setText(R.id.tv_money, Item.getChange_amount());
        holder.setText(R.id.tv_time, Item.getCreated_at());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.adapter_bean_bills, viewGroup);
    }
}
