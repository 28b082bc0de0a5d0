/*
 * Binds one match row of a prediction list. Once the match has started, the row shows the
 * full-time score with the half-time score in brackets. Three pairs of marker views each follow
 * one prediction status field and are shown only when that status is "1". A report-count line
 * appears when the item carries one, and team names, logos and a kickoff time complete the row.
 * PSimAiDiffWithTitleAdapter creates one of these per date group.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimDiffMatchData;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimAiDiffAdapter extends BaseQuickAdapter<PSimDiffMatchData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable PSimDiffMatchData item) {
        // A null item leaves the recycled row untouched.
        if (item == null) {
            return;
        }
        if (item.getTournament_name() != null) {
            holder.setText(R.id.match_name, item.getTournament_name());
        } else {
            holder.setText(R.id.match_name, "");
        }
        // "1" in is_not_start means not started; the half-time text is cleared so a recycled row
        // keeps no old value.
        if ("1".equals(item.getIs_not_start())) {
            holder.setText(R.id.score_tv, "VS");
            holder.setText(R.id.tv_sub_score, "");
        } else {
            // For example, full time 2:1 and half time 1:0 show as "2:1" and "(1:0)".
            holder.setText(R.id.score_tv, item.getHome_team_normal_time_score() + ":" + item.getAway_team_normal_time_score());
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
        RequestOptions requestOptions2 = new RequestOptions().placeholder(R.mipmap.moren_psim);
        Glide.with(getContext()).applyDefaultRequestOptions(requestOptions2).load(item.getAway_logo_url()).into((CircleImageView) holder.getView(R.id.awayteam_iv));
        // tv_index1 and its data view follow wdl_predict_status, the tv_index2 pair follows
        // tl_predict_status, and the tv_index3 pair follows conner_predict_status. Any value other
        // than "1", including null, hides the pair.
        if (item.getPredict_info() != null) {
            holder.setGone(R.id.tv_index1, !"1".equals(item.getPredict_info().getWdl_predict_status()));
            holder.setGone(R.id.tv_index_data1, !"1".equals(item.getPredict_info().getWdl_predict_status()));
            holder.setGone(R.id.tv_index2, !"1".equals(item.getPredict_info().getTl_predict_status()));
            holder.setGone(R.id.tv_index_data2, !"1".equals(item.getPredict_info().getTl_predict_status()));
            holder.setGone(R.id.tv_index3, !"1".equals(item.getPredict_info().getConner_predict_status()));
            holder.setGone(R.id.tv_index_data3, !"1".equals(item.getPredict_info().getConner_predict_status()));
        } else {
            // Without prediction info, all six views are hidden, so no marker carries over from a
            // recycled row.
            holder.setGone(R.id.tv_index1, true);
            holder.setGone(R.id.tv_index_data1, true);
            holder.setGone(R.id.tv_index2, true);
            holder.setGone(R.id.tv_index_data2, true);
            holder.setGone(R.id.tv_index3, true);
            holder.setGone(R.id.tv_index_data3, true);
        }

        // An empty or null report count hides the line; otherwise a count of "3" reads "3条情报".
        if (!TextUtils.isEmpty(item.getReport_num())) {
            holder.setGone(R.id.tv_name, false);
            holder.setText(R.id.tv_name, item.getReport_num() + "条情报");
        } else {
            holder.setGone(R.id.tv_name, true);
        }
        // Today's matches show "今天" with HH:mm, and others show the full date and time. The
        // display value is multiplied by 1000 as a long before formatting.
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
        return new QuickViewHolder(R.layout.item_ai_diff_match_psim, parent);
    }


}
