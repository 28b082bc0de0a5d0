/*
 * Lists PSimRaceBean entries by name only, one text row each, and skips binding for null items.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimRaceBean;

import ka.ee.srr.R;

public class PSimSearchScoreRaceHotAdapter extends BaseQuickAdapter<PSimRaceBean, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_score_race_hot_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimRaceBean item) {
        if(item == null) return;
        // Only the name is bound, and no other field of the bean is read.
        holder.setText(R.id.tv_name, item.getName());
    }
}
