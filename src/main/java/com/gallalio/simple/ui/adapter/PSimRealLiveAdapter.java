/*
 * Binds live-room cards: cover image, title, hot count, anchor name, a live-state icon, and an
 * optional badge. The badge is looked up by id from the user singleton, and its text is tinted
 * with the badge colour. setHideState switches off the live-state icon for every row at the next
 * bind.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimLiveBadge;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

public class PSimRealLiveAdapter extends BaseQuickAdapter<PSimHotLive, QuickViewHolder> {
    /**
     * When true, the live-state icon is hidden on every row, whatever the stream source or record
     * flag.
     */
    boolean hideState;

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimHotLive item) {
        if (item == null) {
            return;
        }
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_psim)).load(item.getThumb())
                .into((ImageView) holder.getView(R.id.iv_cover));
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_match_name)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_hot)).setText(PSimUtils.getNumStr(item.getHot()));
        holder.setText(R.id.tv_anchor_name,item.getAnchor().getNick_name());
        // With icons enabled, a non-zero stream source shows the animated red icon, a zero source
        // with a recording shows the gray icon, and anything else hides the icon.
        boolean isAnimation = item.isRecord();

        //正在直播
        if (hideState) {
            holder.setGone(R.id.iv_going, true);
            // The image is cleared as well as hidden, so a recycled row stops its previous
            // animation.
            holder.setImageResource(R.id.iv_going,0);
        } else {
            if (item.getLivestream_source() != 0) {
                holder.setImageResource(R.id.iv_going,R.drawable.gif_red_live);
                holder.setGone(R.id.iv_going, false);
            } else {
                if (isAnimation) {
                    holder.setGone(R.id.iv_going,false);
                    holder.setImageResource(R.id.iv_going,R.mipmap.ic_live_gray);
                } else {
                    holder.setGone(R.id.iv_going, true);
                    holder.setImageResource(R.id.iv_going,0);
                }
            }
        }
        int badgeid = item.getBadgeid();
        // The badge shows only when the id is positive and the singleton returns a badge for it;
        // otherwise the badge frame is hidden.
        if (badgeid > 0) {
            PSimLiveBadge badgeBean = PsimUserInstance.getInstance().getBadgeBean(badgeid);
            if (badgeBean != null) {
                holder.setGone(R.id.fl_match, false);
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()).load(badgeBean.getIcon())
                        .into((ImageView) holder.getView(R.id.iv_match));

                // Replaces the title that was put into this view earlier with the badge text.
                holder.setText(R.id.tv_match_name,item.getBadge_text());
                setBackDrawableColor(holder.getView(R.id.tv_match_name), badgeBean.getBgcolor());
            } else {
                holder.setGone(R.id.fl_match, true);
            }
        } else {
            holder.setGone(R.id.fl_match, true);
        }
    }


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_home_live_psim, parent);
    }

    /**
     * Wraps the view's current background and tints it with the given colour. Color.parseColor
     * throws IllegalArgumentException for strings it cannot parse, such as an empty one.
     */
    public void setBackDrawableColor(View view, String color) {
        Drawable left = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(left, Color.parseColor(color));
        view.setBackground(left);
    }
    public void setHideState(boolean hideState) {
        this.hideState = hideState;
    }
}
