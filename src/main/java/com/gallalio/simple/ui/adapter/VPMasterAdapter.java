/*
 * Binds MasterInfo entries into item_master_vp cards with avatar, nickname and level title, plus a
 * verified badge and a hot icon driven by string flags. Both flags are compared with "1", so null
 * or any other value hides the badge and clears the icon.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.MasterInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class VPMasterAdapter extends BaseQuickAdapter<MasterInfo, QuickViewHolder> {


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_master_vp, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MasterInfo item) {
        if (item == null) {
            return;
        }
        // The avatar loads through Glide with the adapter's context and no placeholder set.
        Glide.with(getContext())
                .load(item.getHeadurl())
                .into((CircleImageView) holder.getView(R.id.civ_avatar));
        holder.setText(R.id.tv_nickname,item.getNickname());//名称
        holder.setText(R.id.tv_role,item.getLevel_config_id_name());//称号

        if("1".equals(item.getAuthentication())){
            holder.setGone(R.id.iv_vip,false);
        }else {
            holder.setGone(R.id.iv_vip,true);
        }

        // Clearing all compound drawables in the else branch removes a hot icon left by the master
        // previously bound to a recycled row.
        if("1".equals(item.getFire_icon())){
            ((TextView)holder.getView(R.id.tv_nickname)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_master_hot,0);
        }else {
            ((TextView)holder.getView(R.id.tv_nickname)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
    }
}
