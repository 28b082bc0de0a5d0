/*
 * Lists league search results as a name and a round logo. Each bind sets the name text and starts
 * a Glide load of the logo into the CircleImageView, showing moren_psim until the image arrives.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimSearchLeagueScoreAdapter
        extends BaseQuickAdapter<PSimLeagueMatchBean.DataBean, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_league_match_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimLeagueMatchBean.DataBean item) {
        if (item == null) return;
        holder.setText(R.id.tv_name, item.getNameZh());
        // The placeholder is set as default request options on the RequestManager from Glide.with,
        // so this load picks it up without a per-request apply call.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
        .placeholder(R.mipmap.moren_psim)).load(item.getLogo())
                .into((CircleImageView) holder.getView(R.id.iv_logo));
    }
}
