/*
 * Binds a followed user's live room: cover, heat, a state icon, anchor nickname, title and an
 * optional badge. The state icon has three cases: a red animated icon when livestream_source is
 * non-zero, a grey icon when isRecord is true, and no icon otherwise. Badges are looked up by id
 * through the PsimUserInstance singleton. When one is found, its icon and the item's badge text
 * are shown and the label's background is tinted to the badge colour.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimLiveBadge;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

public class PSimItemFllowAdapter extends BaseQuickAdapter<PSimAttentUser, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position,
                                    PSimAttentUser itemData) {
        if (itemData == null) {
            return;
        }
        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_psim)).load(itemData.getLive().getThumb()).into((ImageView) holder.getView(R.id.iv_cover));
        ((TextView) holder.getView(R.id.tv_hot)).setText(PSimUtils.getNumStr(itemData.getLive().getHot()));
        if (itemData.getLive() != null) {
            // livestream_source is checked first, so a non-zero source shows the red icon whatever
            // isRecord says.
            boolean isLiving = itemData.getLive().isRecord();
            if (itemData.getLive().getLivestream_source() != 0) {
                holder.setImageResource(R.id.iv_going, R.drawable.gif_red_live);
                holder.setGone(R.id.iv_going, false);
            } else if (isLiving) {
                holder.setGone(R.id.iv_going, false);
                holder.setImageResource(R.id.iv_going, R.mipmap.ic_live_gray);
            } else {
                // Hiding the icon also sets image 0, so a recycled row keeps no earlier animation.
                holder.setGone(R.id.iv_going, true);
                holder.setImageResource(R.id.iv_going, 0);
            }
        }
        ((TextView) holder.getView(R.id.tv_anchor_name)).setText(itemData.getLive().getAnchor().getNick_name());
        ((TextView) holder.getView(R.id.tv_name)).setText(itemData.getLive().getTitle());
        // A badge id of 0 or less hides the fl_match container, and so does a positive id the
        // singleton cannot resolve.
        int badgeId = itemData.getLive().getBadgeid();
        if (badgeId > 0) {
            PSimLiveBadge badgeBean = PsimUserInstance.getInstance().getBadgeBean(badgeId);
            if (badgeBean != null) {
                holder.setGone(R.id.fl_match, false);
                Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions())
                        .load(badgeBean.getIcon()).into((ImageView) holder.getView(R.id.iv_match));
                holder.setText(R.id.tv_match_name, itemData.getLive().getBadge_text());
                // bgcolor must be a string Color.parseColor accepts, such as "#FF5500"; an unknown
                // format makes it throw IllegalArgumentException.
                setBackDrawableColor(holder.getView(R.id.tv_match_name), badgeBean.getBgcolor());
            } else {
                holder.setGone(R.id.fl_match, true);
            }
        } else {
            holder.setGone(R.id.fl_match, true);
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_fllow_living_adapter_psim, viewGroup);
    }

    /**
     * Wraps the view's current background with DrawableCompat so the tint also applies on older
     * platform versions, then sets the wrapped drawable back. The view must already have a
     * background.
     */
    public void setBackDrawableColor(View view, String colorStr) {
        Drawable drawable = view.getBackground();
        Drawable drawable2 = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable2, Color.parseColor(colorStr));
        view.setBackground(drawable2);
    }
}
