/*
 * Lists Enquity entitlements in item_enquity rows and picks one of two looks by type. Type 1000
 * gets a compact card with a count and empty expiry and source text. Every other type shows its
 * name with duration, expiry and source, and its status chooses between an enabled cover and a
 * greyed cover with a used or expired stamp. getAbleRes and getExpireRes map the numeric type to
 * the cover image for those two states. Every branch sets the cover, stamp, button text, button
 * background and name colour, because a recycled view would otherwise keep the previous row's
 * values.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.Enquity;

import ka.ee.srr.R;

public class ItemEnquityAdapter extends BaseQuickAdapter<Enquity, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int position, @Nullable Enquity data) {
        if (data == null){
            return;
        }
        // Type 1000 never reads the status, so it is always drawn as usable.
        if (1000 == data.getType()){
            // 红包
            quickViewHolder.setText(R.id.tv_count,"数量:" + data.getCount() + "张");
            quickViewHolder.setGone(R.id.tv_count,false);
            quickViewHolder.setText(R.id.tv_name,data.getName());
            quickViewHolder.setText(R.id.tv_expire,"");
            quickViewHolder.setText(R.id.tv_from,"");
            quickViewHolder.setGone(R.id.v_tag,true);

            quickViewHolder.setImageResource(R.id.iv_cover,getAbleRes(data.getType()));
            // Resource id 0 clears any stamp image left on a recycled used or expired row.
            quickViewHolder.setImageResource(R.id.iv_status,0);

            // tv_from is made visible here even though it was just set to an empty string.
            quickViewHolder.setGone(R.id.tv_from,false);

            quickViewHolder.setText(R.id.tv_use,"使用");
            quickViewHolder.setBackgroundResource(R.id.tv_use,R.drawable.shape_corner_theme5_psim);
            quickViewHolder.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_333333));
        }else{
            quickViewHolder.setGone(R.id.tv_count,true);
            quickViewHolder.setGone(R.id.tv_from,false);
            String name = data.getName() + " " + data.getDuration();
            quickViewHolder.setText(R.id.tv_name,name);
            quickViewHolder.setText(R.id.tv_expire,"有效期:" + data.getValid_until());
            quickViewHolder.setText(R.id.tv_from,"来源:" + data.getSource());

            // 1:已使用 3:已过期
            String status = data.getStatus();
            // Statuses "1" and "3" both switch to the disabled cover and grey name text, and
            // differ only in the stamp and the button label. Any other status, including null, is
            // drawn as usable.
            if ("1".equals(status)){
                quickViewHolder.setImageResource(R.id.iv_cover,getExpireRes(data.getType()));
                quickViewHolder.setImageResource(R.id.iv_status,R.mipmap.ic_status_used);

                quickViewHolder.setText(R.id.tv_name,name);
                quickViewHolder.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_999999));

                quickViewHolder.setText(R.id.tv_use,"已使用");
                quickViewHolder.setBackgroundResource(R.id.tv_use,R.drawable.shape_999_5_psim);
            }else if ("3".equals(status)){
                quickViewHolder.setImageResource(R.id.iv_cover,getExpireRes(data.getType()));
                quickViewHolder.setImageResource(R.id.iv_status,R.mipmap.ic_status_expire);

                quickViewHolder.setText(R.id.tv_name,name);
                quickViewHolder.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_999999));

                quickViewHolder.setText(R.id.tv_use,"已过期");
                quickViewHolder.setBackgroundResource(R.id.tv_use,R.drawable.shape_999_5_psim);
            }else {
                quickViewHolder.setImageResource(R.id.iv_cover,getAbleRes(data.getType()));
                quickViewHolder.setImageResource(R.id.iv_status,0);

                quickViewHolder.setText(R.id.tv_use,"使用");
                quickViewHolder.setBackgroundResource(R.id.tv_use,R.drawable.shape_corner_theme5_psim);
                quickViewHolder.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_333333));
            }
            // The badge strip shows only when the badge is non-empty; the type 1000 branch always
            // hides it.
            quickViewHolder.setGone(R.id.v_tag,TextUtils.isEmpty(data.getBadge()));
            quickViewHolder.setText(R.id.tv_tag,data.getBadge());
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_enquity, viewGroup);
    }

    /**
     * Maps a type to its usable-state cover. Types 2 to 6, 9 and 1000 each have their own image,
     * and any other value, for example 1 or 7, falls back to the video cover.
     */
    private int getAbleRes(int type){
        switch (type){
            case 2:
                return R.mipmap.bg_vip_ai_bs_able;
            case 3:
                return R.mipmap.bg_vip_ai_cold_able;
            case 4:
                return R.mipmap.bg_vip_ai_margin_able;
            case 5:
                return R.mipmap.bg_vip_ai_diff_able;
            case 6:
                return R.mipmap.bg_vip_ai_all_able;
            case 9:
                return R.mipmap.bg_vip_black_able;
            case 1000:
                return R.mipmap.bg_vip_redpacket_able;
            default:
                return R.mipmap.bg_vip_video_able;
        }
    }

    /**
     * Same mapping for used or expired items, except that type 1000 returns the same image as
     * getAbleRes and unknown types fall back to the disabled video cover.
     */
    private int getExpireRes(int type){
        switch (type){
            case 2:
                return R.mipmap.bg_vip_ai_bs_disable;
            case 3:
                return R.mipmap.bg_vip_ai_cold_disable;
            case 4:
                return R.mipmap.bg_vip_ai_margin_disable;
            case 5:
                return R.mipmap.bg_vip_ai_diff_disable;
            case 6:
                return R.mipmap.bg_vip_ai_all_disable;
            case 9:
                return R.mipmap.bg_vip_black_disable;
            case 1000:
                return R.mipmap.bg_vip_redpacket_able;
            default:
                return R.mipmap.bg_vip_video_disable;
        }
    }


}
