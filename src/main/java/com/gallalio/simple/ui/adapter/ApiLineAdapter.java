/*
 * Lists selectable API lines and lets the user pick one. A tap stores the line's URL and its
 * position in SPUtils preferences under CUR_API_LINE and CUR_API_LINE_INDEX, moves the highlight
 * to that row, and rebinds all rows.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.ApiLineItem;
import com.gallalio.simple.util.PsimToastUtils;

import ka.ee.srr.R;

public class ApiLineAdapter extends BaseQuickAdapter<ApiLineItem, QuickViewHolder> {

    /**
     * Absolute adapter position of the highlighted line. It defaults to 0, so the first row is
     * highlighted until the field is set.
     */
    int selectedIndex;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, ApiLineItem item) {
        if (item == null) {
            return;
        }

        // The highlighted row gets a selected left marker and a visible check. Other rows are
        // cleared, so recycled rows lose the mark.
        if (selectedIndex == holder.getAbsoluteAdapterPosition()) {
            holder.getView(R.id.iv_sel_left).setSelected(true);
            holder.setGone(R.id.iv_sel, false);
        } else {
            holder.getView(R.id.iv_sel_left).setSelected(false);
            holder.setGone(R.id.iv_sel, true);
        }

        holder.setText(R.id.tv_name, item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A line with no URL cannot be chosen: a toast is shown, and neither the stored
                // preferences nor the highlight change.
                if (TextUtils.isEmpty(item.getUrl())) {
                    PsimToastUtils.showT("线路地址为空 无法切换");
                    return;
                }
                SPUtils.getInstance().put("CUR_API_LINE", item.getUrl());
                // The index is stored as a string, so position 2 becomes "2".
                SPUtils.getInstance().put("CUR_API_LINE_INDEX",  holder.getAbsoluteAdapterPosition() + "");
                selectedIndex = holder.getAbsoluteAdapterPosition();
                notifyDataSetChanged();
            }
        });


    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_api_line, viewGroup);
    }

    /**
     * Only sets the field and does not rebind, so rows already on screen keep their look until the
     * next bind; call it before the list is submitted.
     */
    public void setSelectId(int selectId) {
        this.selectedIndex = selectId;
    }
}
