/*
 * Binds related news items into quick adapter rows: a thumbnail loaded by Glide with a placeholder
 * image shown on load error, the title, and a publish date. A null item leaves the recycled row as
 * it was.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.util.PsimDateUtil;

import ka.ee.srr.R;

public class PSimNewsRelatedAdapter extends BaseQuickAdapter<PSimNews, QuickViewHolder> {


    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimNews item) {
        if(item==null){
            return;
        }
        Glide.with(getContext())
                .load(item.getLitpic()).apply(new RequestOptions().error(getContext().getResources().getDrawable(R.mipmap.bga_pp_ic_holder_light)))
                .into((ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title,item.getTitle());
        // pubdate is a numeric string in seconds, multiplied by 1000 to give milliseconds before
        // formatting. For example "100" becomes 100000 ms.
        holder.setText(R.id.tv_time,PsimDateUtil.ms2Date(Long.parseLong(item.getPubdate())*1000L));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_news_related_psim,parent);
    }
}
