/*
 * Shows each search history string as a single text row.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import ka.ee.srr.R;

public class PSimSearchScoreHistoryAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_score_history_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
        // The string is bound without any null or empty check, so every entry in the list gets a
        // row.
        holder.setText(R.id.tv_name, item);
    }
}
