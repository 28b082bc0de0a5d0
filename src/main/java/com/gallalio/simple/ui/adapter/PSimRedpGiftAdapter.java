/*
 * Shows GiftBean offers, each with a nested horizontal list of its ItemsBean entries, an amount
 * and a claimable count, and highlights one selected row. Each outer row owns a child RecyclerView
 * whose PSimRedpGiftItemAdapter is created on first bind and reused afterwards, with only its list
 * replaced. bind compares selectPos with the holder's adapter position, and setSelectPos redraws
 * all rows when it changes. getTotalCount supplies the people label by summing item counts.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.util.PsimVerticalDecoration;

import ka.ee.srr.R;

public class PSimRedpGiftAdapter extends BaseQuickAdapter<PSimRedpacketList.GiftBean, QuickViewHolder> {

    private int selectPos = 0;

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_gift_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimRedpacketList.GiftBean item) {
        if (item == null) return;
        RecyclerView view = holder.getView(R.id.rv_list);
        // A missing adapter marks a holder that has not been set up yet. A recycled holder already
        // has its layout manager, decoration and child adapter, so only the data is swapped.
        if (view.getAdapter() == null) {
            view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Keeps a second divider decoration from being added to the same child RecyclerView,
            // which would double the spacing.
            if (view.getItemDecorationCount() <= 0) {
                PsimVerticalDecoration lifeHorizontalDecoration = new PsimVerticalDecoration(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.bg_divide_hor_10_psim);
                view.addItemDecoration(lifeHorizontalDecoration);
            }
            BaseQuickAdapter<PSimRedpacketList.GiftBean.ItemsBean, QuickViewHolder> infoTagAdapter = new PSimRedpGiftItemAdapter();
            infoTagAdapter.submitList(item.getItems());
            view.setAdapter(infoTagAdapter);
        } else {
            // The cast holds because the only adapter ever set on rv_list is the
            // PSimRedpGiftItemAdapter created in the branch above.
            PSimRedpGiftItemAdapter infoTagAdapter = (PSimRedpGiftItemAdapter) view.getAdapter();
            infoTagAdapter.submitList(item.getItems());
        }

        holder.setText(R.id.tv_amount, item.getAmount());
        holder.setText(R.id.tv_people, getTotalCount(item) + "人可领取");
        //选择背景
        if (selectPos == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_red_psim);
        } else {
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_blue_psim);
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Setting the same position returns early. Otherwise every row rebinds, so the old and new
     * selections swap between the red and blue backgrounds.
     */
    public void setSelectPos(int pos) {
        if (pos == this.selectPos) return;
        this.selectPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Sums item_count over all items; for example, counts 2 and 3 give 5, and an empty list gives
     * 0. getItems() must not be null because the loop iterates it directly.
     */
    public int getTotalCount(PSimRedpacketList.GiftBean item) {
        int count = 0;
        for (PSimRedpacketList.GiftBean.ItemsBean bean :
                item.getItems()) {
            count += bean.getItem_count();
        }
        return count;
    }
}
