/*
 * Binds one match row of an upset-pick list. A status tag on the kickoff view comes from the start
 * flag and the cold status: a success tag once started and marked cold, a waiting tag before
 * kickoff, and a cleared view otherwise. The row also shows a hit icon and, after kickoff, the
 * scores. Team names, logos, current odds, a report count, the cold number and a kickoff time
 * complete it.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimColdMatchData;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimAiIndexAdapter extends BaseQuickAdapter<PSimColdMatchData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable PSimColdMatchData item) {
        // A null item leaves the recycled row untouched.
        if (item == null) {
            return;
        }
        if (item.getTournament_name() != null) {
            holder.setText(R.id.match_name, item.getTournament_name());
        } else {
            holder.setText(R.id.match_name, "");
        }
        // The hit icon appears only when code_score_status is "1".
        holder.setGone(R.id.iv_hit, !"1".equals(item.getCode_score_status()));
        if ("1".equals(item.getIs_not_start())) {
            // Scores are blanked before kickoff so a recycled row shows none.
            holder.setText(R.id.home_score_tv, "");
            holder.setText(R.id.away_score_tv, "");
        } else {
            holder.setText(R.id.home_score_tv, item.getHome_team_normal_time_score());
            holder.setText(R.id.away_score_tv, item.getAway_team_normal_time_score());
        }
        // The branch order decides the tag. A started match ("0") with cold_status "1" gets
        // "抓冷成功". Any not-started match gets "未结算" whatever its cold status. Every other case,
        // including an is_not_start value other than "0" or "1", clears the text, icon and
        // background.
        if ("0".equals(item.getIs_not_start()) && TextUtils.equals(item.getCold_status(), "1")) {
            holder.setText(R.id.kickoff_time_tv, "抓冷成功");
            TextView textView = holder.getView(R.id.kickoff_time_tv);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_ai_tag, 0, 0, 0);
            holder.setBackgroundResource(R.id.kickoff_time_tv, R.drawable.ai_match_tag_psim);
        } else if ("1".equals(item.getIs_not_start())) {
            holder.setText(R.id.kickoff_time_tv, "未结算");
            TextView textView = holder.getView(R.id.kickoff_time_tv);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_tag_wait, 0, 0, 0);
            holder.setBackgroundResource(R.id.kickoff_time_tv, R.drawable.ai_match_tag_wait_psim);
        } else {
            // All three properties are reset because the other branches set a drawable and a
            // background that a recycled view would otherwise keep.
            holder.setText(R.id.kickoff_time_tv, "");
            TextView textView = holder.getView(R.id.kickoff_time_tv);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.setBackgroundResource(R.id.kickoff_time_tv, 0);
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

        // When odds info is missing, the odds text is cleared so the row keeps no previous
        // value.
        if (item.getOdds_info() != null) {
            // The three current odds fill one label, for example "指数：1.85 3.20 4.10".
            holder.setText(R.id.home_odds_tv, String.format("指数：%s %s %s", item.getOdds_info().getCurrent_left(), item.getOdds_info().getCurrent_middle(), item.getOdds_info().getCurrent_right()));
        } else {
            holder.setText(R.id.home_odds_tv, "");
        }
        // The report line is always visible and is left empty when there is no count, unlike
        // PSimAiDiffAdapter, which hides it.
        holder.setGone(R.id.tv_name, false);
        if (!TextUtils.isEmpty(item.getReport_num())) {
            holder.setText(R.id.tv_name, item.getReport_num() + "条情报");
        } else {
            holder.setText(R.id.tv_name, "");
        }

        // cold_num is shown as given, with no formatting.
        holder.setText(R.id.tv_index_data, item.getCold_num());
        // Today's matches read "今天" plus HH:mm, and others get the full date and time. The display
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
        return new QuickViewHolder(R.layout.item_ai_index_match_psim, parent);
    }


}
