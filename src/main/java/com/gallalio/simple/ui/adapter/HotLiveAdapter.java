/*
 * Binds hot live entries as cards with a cover image and a title. Each cover is sized from the
 * screen width so that two cards fit across and every cover keeps the same aspect ratio.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.DpUtils;

import ka.ee.srr.R;

public class HotLiveAdapter extends BaseQuickAdapter<PSimHotLive, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, PSimHotLive data) {
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv_cover).getLayoutParams();
        // Half the screen width after 30 dp of margins. On a 1080 px screen at density 3, 30 dp is
        // 90 px, so the width is (1080 - 90) / 2 = 495 px.
        int coverWidth = (ScreenUtils.getScreenWidth(getContext()) - DpUtils.dp2px(30F, getContext())) / 2;
        layoutParams.width = coverWidth;
        // Keeps a 168:90 ratio. Multiplying before dividing limits integer rounding, so 495 * 90 /
        // 168 gives 265 px.
        layoutParams.height = coverWidth * 90/168 ;
        holder.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        // Covers are cached on disk as both source and transformed images (ALL), and zhanwei_psim
        // shows while the cover loads.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zhanwei_psim))
                .load(data.getThumb())
                .into((ImageView) holder.getView(R.id.iv_cover));
        ((TextView) holder.getView(R.id.tv_name)).setText(data.getTitle());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_hot_score_live, viewGroup);
    }
}
