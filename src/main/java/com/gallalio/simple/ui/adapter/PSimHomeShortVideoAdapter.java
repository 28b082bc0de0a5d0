/*
 * Binds short-video items into cells, loading the cover through Glide with full disk caching and a
 * placeholder, and setting the title and formatted play count. When needRelayout is on, each bound
 * cell is also resized to half of the available screen width and its card styling is flattened.
 * The available width is measured on the first such bind and kept in screeWidth for every later
 * one.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.util.PsimDpUtil;

import ka.ee.srr.R;

/**
 * 首页精彩视频
 */
public class PSimHomeShortVideoAdapter extends BaseQuickAdapter<PSimShortVideo, QuickViewHolder> {


    /**
     * When true, binding overrides the XML sizing: it sets a half-width cell with a 10dp right
     * margin, tightens the title margins and drops the card radius and background; when false the
     * layout file decides everything.
     */
    private boolean needRelayout=false;


    /**
     * Screen width minus 58dp, in pixels; 0 means not yet measured, so the measurement runs on the
     * first relayout bind only.
     */
    private int screeWidth = 0;

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder viewHolder, int i, PSimShortVideo bean) {
        if (bean == null) {
            return;
        }
        if (needRelayout){
            if (screeWidth == 0) {
                // Example: a 1080px screen at density 3 gives 1080 - 174 = 906, so each cell
                // becomes 453px wide.
                screeWidth = ScreenUtils.getScreenWidth(viewHolder.itemView.getContext()) - PsimDpUtil.dp2px(58);
            }
            //重新布局
            if (screeWidth > 0) {
                ViewGroup.MarginLayoutParams layoutP =
                        (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                layoutP.width = screeWidth / 2;
                layoutP.rightMargin = PsimDpUtil.dp2px(10);
                viewHolder.itemView.setLayoutParams(layoutP);
            }

            // Title margins are set in pixels: left and right 0, top 3dp.
            ViewGroup.MarginLayoutParams tvParam = (ViewGroup.MarginLayoutParams) viewHolder.getView(R.id.tv_name).getLayoutParams();
            tvParam.leftMargin = 0;
            tvParam.rightMargin = 0;
            tvParam.topMargin = PsimDpUtil.dp2px(3);
            viewHolder.getView(R.id.tv_name).setLayoutParams(tvParam);

            ((CardView)viewHolder.getView(R.id.root_view)).setRadius(0);
            viewHolder.getView(R.id.root_view).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }

        // Placeholder shows until the cover loads; DiskCacheStrategy.ALL caches both the original
        // and the resized image.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_psim)).load(bean.getThumb_url()).into((ImageView) viewHolder.getView(R.id.iv_cover));
        ((TextView)viewHolder.getView(R.id.tv_name)).setText(bean.getTitle());
        ((TextView)viewHolder.getView(R.id.tv_hot)).setText(PSimUtils.getNumStr(Integer.parseInt(bean.getPlay_count())));
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.home_item_short_video_psim, viewGroup);
    }
}
