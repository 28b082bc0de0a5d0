/*
 * Lists MasterInfo profiles in one of two layouts, chosen for the whole list by the type field
 * rather than per row. Each bound row shows an avatar, a nickname with an optional hot icon, a
 * level name, a verification icon and a subscribe button. The button's text and style follow the
 * subscription flag. A tap on the button passes that row's MasterInfo to the OnBtnClick callback;
 * the adapter never changes the flag itself.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.MasterInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ka.ee.srr.R;

public class ItemMasterInfoAdapter extends BaseMultiItemAdapter<MasterInfo> {

    /**
     * 0 selects the subscribe layout with the _2 button backgrounds; any other value selects the
     * info layout with the hit rate and the _30 backgrounds.
     */
    private int type = 0;
    private OnBtnClick onBtnClick;


    @Override
    protected int getItemViewType(int position, List<? extends MasterInfo> list) {
        if (this.type == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        // View type 1 inflates item_master_subscribe; 2, or any other value, inflates
        // item_master_info.
        switch (i) {
            case 1:
                return new QuickViewHolder(R.layout.item_master_subscribe, viewGroup);
            default:
                return new QuickViewHolder(R.layout.item_master_info, viewGroup);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i, @Nullable MasterInfo masterInfo) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) holder;
        if (masterInfo == null) {
            return;
        }
        // Only info-layout rows get the hit-rate text; subscribe-layout rows skip it.
        if (quickViewHolder.getItemViewType() != 1) {
            quickViewHolder.setText(R.id.tv_rate, masterInfo.getHit_rate_str());
        }

        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)).load(masterInfo.getHeadurl()).into((CircleImageView) quickViewHolder.getView(R.id.iv_avatar));

        quickViewHolder.setText(R.id.tv_name, masterInfo.getNickname());

        // When the flag is not "1" the end drawable is cleared, so a recycled row does not keep
        // the hot icon.
        if ("1".equals(masterInfo.getFire_icon())){
            ((TextView)quickViewHolder.getView(R.id.tv_name)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_master_hot,0);
        }else{
            ((TextView)quickViewHolder.getView(R.id.tv_name)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
        quickViewHolder.setText(R.id.tv_role, masterInfo.getLevel_config_id_name());
        // The verified icon stays hidden unless authentication is exactly "1", which includes the
        // case where it is null.
        quickViewHolder.setGone(R.id.iv_vip, !"1".equals(masterInfo.getAuthentication()));

        if ("1".equals(masterInfo.getIs_subscribed())) {
            quickViewHolder.setText(R.id.tv_subscribe, "已订阅");
            if (this.type == 0) {
                quickViewHolder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_ff7517_2_psim);
            } else {
                quickViewHolder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_ff7517_30_psim);
            }
            quickViewHolder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.white));
        } else {
            quickViewHolder.setText(R.id.tv_subscribe, "+订阅");
            if (this.type == 0) {
                quickViewHolder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_light_blue_2_psim);
            } else {
                quickViewHolder.setBackgroundResource(R.id.tv_subscribe, R.drawable.shape_light_blue_30_psim);
            }
            quickViewHolder.setTextColor(R.id.tv_subscribe, getContext().getResources().getColor(R.color.theme_bg));
        }


        // The listener is replaced on every bind and captures this row's item, so a recycled view
        // reports its current MasterInfo. With no callback set, taps do nothing.
        quickViewHolder.getView(R.id.tv_subscribe).setOnClickListener(v -> {
            if (onBtnClick != null) {
                onBtnClick.onBtnClick(masterInfo);
            }
        });
    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    /**
     * Only sets the field and triggers no refresh, so call it before rows are created or refresh
     * the list afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface OnBtnClick {
        void onBtnClick(MasterInfo masterInfo);
    }
}
