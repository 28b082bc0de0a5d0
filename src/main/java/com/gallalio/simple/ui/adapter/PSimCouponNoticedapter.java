/*
 * Renders notice cards, one per Enquity, in the BaseQuickAdapter style: the base class holds the
 * items and calls onBindViewHolder with the item for each position. Each card shows the item's
 * name and duration joined by a middle dot. It then restyles the button, tip, title, content
 * background and top image according to the item's type. Types 1 and 9 share one palette and all
 * other types share a second one, while the top image varies by type.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.Enquity;

import ka.ee.srr.R;

public class PSimCouponNoticedapter extends BaseQuickAdapter<Enquity, QuickViewHolder> {
    @Override
    public long getItemId(int position) {
        // Defers to the base class with no change.
        return super.getItemId(position);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Enquity item) {
        if (item == null) return;
        // Example: name X and duration 30 give the text "X·30".
        holder.setText(R.id.tv_top,  item.getName()+"·"+ item.getDuration());

        // The type is turned into text before the switch, so the string labels below match
        // whatever type getType() returns.
        switch (item.getType()+""){
            // Every branch sets the same seven properties, so a recycled holder never keeps
            // styling left over from a different type.
            case "1":
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.color_FFE8D4));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_psim);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_B8860B));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_tip_psim);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_B8860B));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_dialog_psim);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_vip_dia_top);
                break;
            // Types 2 through 5 share the same text colours and backgrounds and differ only in the
            // image set on iv_top.
            case "2":
                //大小
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_blue);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_blue);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_ai_dialog);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_vip_dia_bs);
                break;
            case "3":
                //冷热
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_blue);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_blue);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_ai_dialog);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_vip_dia_cold);
                break;
            case "4":
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_blue);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_blue);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_ai_dialog);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_vip_dia_margin);
                break;
            // Type 5 sets exactly the same values as the default branch.
            case "5":
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_blue);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_blue);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_ai_dialog);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_vip_dia_diff);
                break;
            // Type 9 uses the same colours and backgrounds as type 1; only the top image differs.
            case "9":
                //VIP
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.color_FFE8D4));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_psim);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_B8860B));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_tip_psim);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_B8860B));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_dialog_psim);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_dialog_blvip);
                break;
            // Any type not listed above gets the second palette and the same top image as type 5.
            default:
                holder.setTextColor(R.id.tv_download_tip, getContext().getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_download_tip, R.drawable.btn_vip_receive_blue);
                holder.setTextColor(R.id.tv_tip, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.tv_tip, R.drawable.shape_vip_notice_blue);
                holder.setTextColor(R.id.tv_top, getContext().getResources().getColor(R.color.color_0062FF));
                holder.setBackgroundResource(R.id.v_content, R.drawable.bg_vip_ai_dialog);
                holder.setBackgroundResource(R.id.iv_top, R.mipmap.ic_vip_dia_diff);
                break;
        }

    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every item uses the same layout whatever its type; only the styling set in
        // onBindViewHolder differs.
        return new QuickViewHolder(R.layout.item_vip_notice_psim, parent);
    }


}
