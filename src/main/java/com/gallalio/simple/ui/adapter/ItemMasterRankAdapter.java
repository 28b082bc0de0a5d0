/*
 * Binds MonthlyRankData entries into item_master_rank rows: an avatar, the name, the role, the
 * rank number, an optional on-sale count, and a subscribe button. The statistic column depends on
 * a type set on the adapter. Subscribe taps hand the whole entry to the OnBtnClick listener,
 * whatever its current state.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.MonthlyRankData;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class ItemMasterRankAdapter extends BaseQuickAdapter<MonthlyRankData, QuickViewHolder> {

    private OnBtnClick onBtnClick;

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    /**
     * Selects the statistic: 0 shows the red-order rate with "%", 1 the streak, and 2 the
     * popularity; any other value leaves both views unchanged.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, MonthlyRankData Item) {
        if (Item == null) {
            return;
        }

        if (type == 0) {
            holder.setText(R.id.tv_rate_tip, "红单率");
            holder.setText(R.id.tv_rate, Item.getRed_order_rate() + "%");
        } else if (type == 1) {
            holder.setText(R.id.tv_rate_tip, "连红");
            holder.setText(R.id.tv_rate, Item.getLian_hong());
        } else if (type == 2) {
            holder.setText(R.id.tv_rate_tip, "人气值");
            holder.setText(R.id.tv_rate, Item.getTotal_popularity());
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.moren_psim)
                .error(R.mipmap.moren_psim);
        // The same drawable is used as placeholder and on error, so a missing head URL still shows
        // a default avatar.
        Glide.with(getContext()).applyDefaultRequestOptions(options).load(Item.getHeadurl()).into((CircleImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, Item.getNickname());
        // Evaluated from left to right, so the numbers add first: position 0 shows "4" and
        // position 2 shows "6".
        holder.setText(R.id.tv_rank_index, i + 4 + "");
        holder.setText(R.id.tv_role, Item.getLevel_config_id_name());

        // An empty count or "0" clears and hides the label; any other value shows it with the "在售"
        // prefix.
        if (TextUtils.isEmpty(Item.getSale_of_num()) || "0".equals(Item.getSale_of_num())) {
            holder.setText(R.id.tv_sale_count, "");
            holder.setGone(R.id.tv_sale_count, true);
        } else {
            holder.setText(R.id.tv_sale_count, "在售" + Item.getSale_of_num());
            holder.setGone(R.id.tv_sale_count, false);
        }

        // Only "1" counts as subscribed; the background and text colour change along with the
        // label.
        if ("1".equals(Item.getIs_subscribed())) {
            holder.setText(R.id.tv_subscribe, "已订阅");
            holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_ff7517_30_psim);
            holder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.white));
        } else {
            holder.setText(R.id.tv_subscribe, "+订阅");
            holder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_light_blue_30_psim);
            holder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.theme_bg));
        }

        // The listener is re-created on each bind and captures the current entry; the listener
        // decides what a tap does in either state.
        holder.getView(R.id.tv_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClick != null) {
                    onBtnClick.onBtnClick(Item);
                }
            }
        });
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_master_rank, viewGroup);
    }

    public interface OnBtnClick {

        void onBtnClick(MonthlyRankData Item);
    }


}
