/*
 * Binds up to two betting options, each showing odds and a name. Two caller-set flags decide
 * visibility: the odds show when event_status is "2" or isPurchased is "1", and otherwise the
 * value becomes a blurred "0.00". When the odds show, an option whose recommendOf is "1" gets the
 * theme background, white text and the iv_tui icon. The flags are read during binding, so set them
 * before submitting the list or rebind afterwards.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PushOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ka.ee.srr.R;

public class BeItemAdapter extends BaseQuickAdapter<PushOrder.BeItemDetail, QuickViewHolder> {

    private String event_status;

    private String isPurchased;

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }
    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    // Shows at most two items
    @Override
    protected int getItemCount( List list) {
        // A list of five gives 2 rows, while a list of one falls through to the base count and
        // gives 1.
        if (list.size() > 2) {
            return 2;
        }
        return super.getItemCount(list);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i,PushOrder.BeItemDetail data) {
        if (data != null) {
            try {
                // Odds are truncated, not rounded, to two decimals: "1.857" shows "1.85" and "2"
                // shows "2.00". Text that BigDecimal cannot parse is shown as given.
                holder.setText(R.id.tv_value, new BigDecimal(data.getOdds()).setScale(2, RoundingMode.DOWN).toPlainString());
            } catch (Exception e) {
                holder.setText(R.id.tv_value, data.getOdds());
            }
            // Spaces are removed before the name is wrapped in parentheses, so "A B" becomes
            // "(AB)".
            holder.setText(R.id.tv_content,  "(" + data.getName().replace(" ","") + ")");

            // Hidden state: plain dark text, a white background and no recommended icon, whatever
            // recommendOf says.
            if (!("2".equals(event_status)||"1".equals(isPurchased))){
                holder.setTextColor(R.id.tv_value, getContext().getResources().getColor(R.color.color_333333));
                holder.setTextColor(R.id.tv_content, getContext().getResources().getColor(R.color.color_333333));
                holder.setBackgroundResource(R.id.v_be_item, R.drawable.shape_corner_white5_psim);
                holder.setGone(R.id.iv_tui, true);
            }else{
                if ("1".equals(data.getRecommendOf())){
                    holder.setBackgroundResource(R.id.v_be_item, R.drawable.shape_corner_theme5_psim);
                    holder.setTextColor(R.id.tv_value, getContext().getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_content, getContext().getResources().getColor(R.color.white));
                    holder.setGone(R.id.iv_tui, false);
                }else{
                    holder.setTextColor(R.id.tv_value, getContext().getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.tv_content, getContext().getResources().getColor(R.color.color_333333));
                    holder.setBackgroundResource(R.id.v_be_item, R.drawable.shape_corner_white5_psim);
                    holder.setGone(R.id.iv_tui, true);
                }
            }



            // The mask filter is set in both branches because holders are recycled. Without the
            // else branch, a row blurred in an earlier bind would stay blurred once its odds
            // become visible.
            TextView textView = (TextView) holder.getView(R.id.tv_value);
            if (!("2".equals(event_status) || "1".equals(isPurchased))) {
                // Overwrites the odds set above, so the blurred text does not hold the real value.
                holder.setText(R.id.tv_value, "0.00");
                textView.getPaint().setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
                textView.invalidate();
            } else {
                textView.getPaint().setMaskFilter(new MaskFilter());
                textView.invalidate();
            }
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_be, viewGroup);
    }
}
