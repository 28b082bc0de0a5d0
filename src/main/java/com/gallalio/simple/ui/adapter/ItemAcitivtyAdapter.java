/*
 * Renders NewAds entries as full-width item_activity cards with a cover scaled to the screen, a
 * title, a status label, a horizontal tag strip and a time-range line. The status label comes from
 * the type and from the start and end times. Each bind gives the tag RecyclerView a new layout
 * manager and a fresh ActiTagAdapter, but its divider decoration is attached only once per view. A
 * spacer view appears only under the last row.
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
import com.luck.picture.lib.tools.ScreenUtils;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.model.entity.NewAds;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.widget.PsimRoundRectImageView;

import ka.ee.srr.R;

public class ItemAcitivtyAdapter extends BaseQuickAdapter<NewAds, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int position, @Nullable NewAds newAds) {
        if (newAds == null){
            return;
        }
        // v_space is hidden on every row except the last; with 5 items only the holder at absolute
        // position 4 shows it.
        quickViewHolder.setGone(R.id.v_space,getItems() == null || quickViewHolder.getAbsoluteAdapterPosition() != getItemCount() - 1);

        ViewGroup.LayoutParams params = quickViewHolder.getView(R.id.iv_cover).getLayoutParams();
        // The cover width is the screen width less 40dp, and the height keeps a 335:140 ratio with
        // integer division, so a width of 1000px gives 1000*140/335 = 417px.
        params.width = ScreenUtils.getScreenWidth(getContext()) - DpUtils.dp2px(40,getContext());
        params.height = params.width * 140 / 335;
        quickViewHolder.getView(R.id.iv_cover).setLayoutParams(params);

        long now = System.currentTimeMillis();
        // Type "2" is always labelled in progress, whatever its times. Otherwise the current time
        // is checked against the parsed start and end: before the start is not started, from the
        // start up to the end is in progress, and at or after the end is ended.
        if ("2".equals(newAds.getType())){
            quickViewHolder.setText(R.id.tv_status,"进行中");
            quickViewHolder.setTextColor(R.id.tv_status,getContext().getResources().getColor(R.color.theme_bg));
        }else if (now >= PsimDateUtil.date2TimeStamp(newAds.getStart_time()) && now < PsimDateUtil.date2TimeStamp(newAds.getEnd_time())){
            quickViewHolder.setText(R.id.tv_status,"进行中");
            quickViewHolder.setTextColor(R.id.tv_status,getContext().getResources().getColor(R.color.theme_bg));
        }else if (now < PsimDateUtil.date2TimeStamp(newAds.getStart_time())){
            quickViewHolder.setText(R.id.tv_status,"未开始");
            quickViewHolder.setTextColor(R.id.tv_status,getContext().getResources().getColor(R.color.color_FF7517));
        }else if (now >= PsimDateUtil.date2TimeStamp(newAds.getEnd_time())){
            quickViewHolder.setText(R.id.tv_status,"已结束");
            quickViewHolder.setTextColor(R.id.tv_status,getContext().getResources().getColor(R.color.color_666666));
        }

        // Glide is asked for exactly the computed cover size and shows the placeholder until the
        // image loads.
        Glide.with(getContext()).load(newAds.getThumb_url()).apply(new RequestOptions().override(params.width,params.height)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_psim)).into((PsimRoundRectImageView)quickViewHolder.getView(R.id.iv_cover));
        ((TextView)quickViewHolder.getView(R.id.tv_name)).setText(newAds.getTitle());

        final RecyclerView rv = quickViewHolder.getView(R.id.rv_tag);

        rv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        // Holders are recycled, so without this check every bind would stack one more divider on
        // the same tag list.
        if (rv.getItemDecorationCount() <= 0) {

            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),RecyclerView.HORIZONTAL);
            itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.bg_divide_hor_5));
            rv.addItemDecoration(itemDecoration);
        }

        ActiTagAdapter tagAdapter = new ActiTagAdapter(newAds.getTags());
        rv.setAdapter(tagAdapter);

        // An empty start time is shown as a long-running activity; otherwise the start and end
        // strings are printed as given, without parsing.
        if (!TextUtils.isEmpty(newAds.getStart_time())) {
            quickViewHolder.setText(R.id.tv_time, String.format("活动时间：%1$s 至 %2$s", newAds.getStart_time(), newAds.getEnd_time()));
        }else {
            quickViewHolder.setText(R.id.tv_time, "活动时间：长期");
        }

    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_activity, viewGroup);
    }
}
