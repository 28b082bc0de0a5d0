/*
 * Lists GoldBean offers, each showing its gold amount, count, amount and claim count, and
 * highlights one selected row. selectPos is the only state. onBindViewHolder compares it with each
 * holder's adapter position to choose the red selected background or the gray one, and
 * setSelectPos changes it and redraws the list. It starts at 0, so the first row is highlighted
 * until another position is set.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimRedpacketList;

import ka.ee.srr.R;

public class PSimRedpCoinAdapter extends BaseQuickAdapter<PSimRedpacketList.GoldBean, QuickViewHolder> {

    private int selectPos = 0;

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_redp_coin_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimRedpacketList.GoldBean item) {
        if (item == null) return;
        // item_count fills both tv_num and tv_people; for example, a count of 5 gives "X5" and
        // "5人可领取".
        holder.setText(R.id.tv_name, item.getGold_amount() + "金币");
        holder.setText(R.id.tv_num, "X" + item.getItem_count());
        holder.setText(R.id.tv_amount, item.getAmount());
        holder.setText(R.id.tv_people, item.getItem_count() + "人可领取");
        //选择背景
        if(selectPos == holder.getAdapterPosition()){
            holder.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_red_psim);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.shape_corner_gray4_psim);
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Setting the same position returns without a redraw. Otherwise notifyDataSetChanged rebinds
     * every row, so the old and new selections swap backgrounds; moving from 0 to 2 repaints row 0
     * gray and row 2 red. The value is not range-checked, so a position outside the list leaves no
     * row highlighted.
     */
    public void setSelectPos(int pos) {
        if (pos == this.selectPos) return;
        this.selectPos = pos;
        notifyDataSetChanged();
    }
}
