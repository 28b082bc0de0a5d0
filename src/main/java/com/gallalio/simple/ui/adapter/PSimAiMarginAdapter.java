/*
 * Binds one match row of a list that carries a star rating. The row shows the round with the
 * tournament name and, unless status is "1", the full-time and half-time scores. Team names,
 * logos, a hit icon, a rating bar filled from the star value and a kickoff time complete it.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimMarginMatchData;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimAiMarginAdapter extends BaseQuickAdapter<PSimMarginMatchData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable PSimMarginMatchData item) {
        // A null item leaves the recycled row untouched.
        if (item == null) {
            return;
        }
        if (item.getTournament_name() != null) {
            // The round is put in front only when a tournament name exists; otherwise the label is
            // cleared.
            holder.setText(R.id.match_name, item.getRound() + " " + item.getTournament_name());
        } else {
            holder.setText(R.id.match_name, "");
        }
        // Here status "1" takes the place of the is_not_start test used by the other adapters; it
        // shows "VS" and clears the half-time text.
        if ("1".equals(item.getStatus())) {
            holder.setText(R.id.score_tv, "VS");
            holder.setText(R.id.tv_sub_score, "");
        } else {
            holder.setText(R.id.score_tv, item.getHome_team_score() + ":" + item.getAway_team_score());
            holder.setText(R.id.tv_sub_score, "(" + item.getHome_team_half_time_score() + ":" + item.getAway_team_half_time_score() + ")");
        }

        if (item.getHome_team_name() == null) {
            holder.setText(R.id.hometeam_tv, "主队");
        } else {
            holder.setText(R.id.hometeam_tv, item.getHome_team_name());
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.moren_psim);
        Glide.with(getContext()).applyDefaultRequestOptions(requestOptions).load(item.getHome_logo_url()).into((CircleImageView) holder.getView(R.id.hometeam_iv));

        if (item.getAway_team_name() == null) {
            holder.setText(R.id.awayteam_tv, "客队");
        } else {
            holder.setText(R.id.awayteam_tv, item.getAway_team_name());
        }
        RequestOptions requestOptions1 = new RequestOptions().placeholder(R.mipmap.moren_psim);
        Glide.with(getContext()).applyDefaultRequestOptions(requestOptions1).load(item.getAway_logo_url()).into((CircleImageView) holder.getView(R.id.awayteam_iv));
        // The hit icon is shown only when hit_status is "1".
        holder.setGone(R.id.iv_hit, !"1".equals(item.getHit_status()));
        // The rating bar is always shown. star must be a numeric string such as "3.5", because
        // Float.parseFloat throws on anything else, including null.
        holder.setGone(R.id.ratingbar, false);
        RatingBar ratingBar = holder.getView(R.id.ratingbar);
        ratingBar.setRating(Float.parseFloat(item.getStar()));
        // Today's matches show "今天" with HH:mm, and others show the full date and time. The time
        // value is multiplied by 1000 as a long before formatting.
        boolean isToDay = PsimDateUtil.isToday(PsimDateUtil.date2TimeStamp(item.getMatch_time()));
        long onlinetime = PsimDateUtil.date2TimeStamp3(item.getMatch_time()) * 1000L;
        String format = "HH:mm";
        String timeFormat = "yyyy-MM-dd HH:mm";
        if (isToDay) {
            holder.setText(R.id.match_date_tv, "今天" + PsimDateUtil.getOldTime(onlinetime, format));
        } else {
            holder.setText(R.id.match_date_tv, PsimDateUtil.getOldTime(onlinetime, timeFormat));
        }

    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // One layout serves every view type.
        return new QuickViewHolder(R.layout.item_ai_margin_match_psim, parent);
    }


}
