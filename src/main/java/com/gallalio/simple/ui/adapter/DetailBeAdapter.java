/*
 * Binds groups of betting options, each with a title and a nested two-column grid. Every bind
 * builds a fresh DetailBeItemAdapter for the group's options and hands it the event status,
 * purchase flag, result and team names held here. Those setters must therefore be called before
 * the list is submitted for rows to use them.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.gallalio.simple.model.entity.PushOrder;

import ka.ee.srr.R;

public class DetailBeAdapter extends BaseQuickAdapter<PushOrder.BeItems, QuickViewHolder> {

    private String isPurchased;
    private String event_status;
    private String homeName;
    private String competition_result;
    private String awayName;

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }
    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }
    public void setName(String homeName, String awayName) {
        this.homeName = homeName;
        this.awayName = awayName;
    }
    public void setCompetition_result(String competition_result) {
        this.competition_result = competition_result;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PushOrder.BeItems data) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_be_title, data.getOne());
        // The nested RecyclerView comes from a recycled holder, so it may already have a layout
        // manager, a decoration and an adapter from an earlier group.
        RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rv_index);
        // A new child adapter on each bind keeps this group's options and flags separate from
        // whatever group the holder showed before.
        DetailBeItemAdapter adapter = new DetailBeItemAdapter();
        adapter.setCompetition_result(competition_result);
        adapter.setEvent_status(event_status);
        adapter.setIsPurchased(isPurchased);
        adapter.setName(homeName, awayName);
        adapter.submitList(data.getSlipItemsList());
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Spacing is added only when the grid has none yet. Adding it on every bind would stack
        // decorations and widen the gaps each time a holder is reused.
        if (rvContent.getItemDecorationCount() <= 0) {
            rvContent.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dip2px(getContext(), 10), false));
        }
        rvContent.setAdapter(adapter);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_detail_be, viewGroup);
    }
}
