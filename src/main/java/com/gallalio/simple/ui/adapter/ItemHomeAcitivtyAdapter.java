/*
 * Renders NewAds entries as fixed-width item_home_activity cards with a cover, a title, a
 * horizontal tag strip and an activity time line. These cards have no status label and no trailing
 * spacer. Each bind gives the tag RecyclerView a new layout manager and a fresh ActiTagAdapter,
 * but its divider is attached only once per view.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.model.entity.NewAds;
import com.gallalio.simple.widget.PsimRoundRectImageView;

import ka.ee.srr.R;

@SuppressWarnings("all")
public class ItemHomeAcitivtyAdapter extends BaseQuickAdapter<NewAds, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int position, @Nullable NewAds newAds) {
        if (newAds == null){
            return;
        }

        ViewGroup.LayoutParams params = quickViewHolder.getView(R.id.iv_cover).getLayoutParams();
        // The cover is 263dp wide and keeps a 263:110 ratio, so if dp2px returns 789 the height is
        // 789*110/263 = 330px; integer division drops any fraction.
        params.width = DpUtils.dp2px(263,getContext());
        params.height = params.width * 110 / 263;
        quickViewHolder.getView(R.id.iv_cover).setLayoutParams(params);


        Glide.with(getContext()).load(newAds.getThumb_url()).apply(new RequestOptions().override(params.width,params.height)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_psim)).into((PsimRoundRectImageView)quickViewHolder.getView(R.id.iv_cover));
        ((TextView)quickViewHolder.getView(R.id.tv_name)).setText(newAds.getTitle());

        final RecyclerView rv = quickViewHolder.getView(R.id.rv_tag);

        rv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        // A recycled holder already carries its divider, so one is added only when none is
        // attached yet.
        if (rv.getItemDecorationCount() <= 0) {

            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),RecyclerView.HORIZONTAL);
            itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.bg_divide_hor_5));
            rv.addItemDecoration(itemDecoration);
        }

        // The tag list is rebuilt from getTags() on every bind, replacing whatever adapter a
        // recycled view held.
        ActiTagAdapter tagAdapter = new ActiTagAdapter(newAds.getTags());
        rv.setAdapter(tagAdapter);

        // With no start time the line reads as long-running; otherwise the start and end strings
        // are shown unchanged.
        if (!TextUtils.isEmpty(newAds.getStart_time())) {
            quickViewHolder.setText(R.id.tv_time, String.format("活动时间：%1$s 至 %2$s", newAds.getStart_time(), newAds.getEnd_time()));
        }else {
            quickViewHolder.setText(R.id.tv_time, "活动时间：长期");
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_home_activity, viewGroup);
    }
}
