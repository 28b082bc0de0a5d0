/*
 * Renders PSimSearchTimeBean entries as a label with an optional count badge and a text color that
 * reflects selection. Selection lives in each bean's isSelected flag rather than in the adapter,
 * so whoever changes the flag has to refresh the adapter before the color updates.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;

import ka.ee.srr.R;

public class PSimSearchScoreTimeAdapter
        extends BaseQuickAdapter<PSimSearchTimeBean, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_score_time_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimSearchTimeBean item) {
        if (item == null) return;
        // The badge appears only for a positive count; for example, 3 shows "3", while zero or a
        // negative value hides it.
        if (item.getCount() > 0) {
            holder.setGone(R.id.tv_count, false);
            holder.setText(R.id.tv_count, item.getCount() + "");
        } else {
            holder.setGone(R.id.tv_count, true);
        }
        holder.setText(R.id.tv_name, item.getText());
        // Both branches set a color, so a recycled row never keeps the color from a previous
        // item's selection state.
        if(item.isSelected()) {
            holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_race_tab_select));
        } else {
            holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_text_one));
        }
    }
}
