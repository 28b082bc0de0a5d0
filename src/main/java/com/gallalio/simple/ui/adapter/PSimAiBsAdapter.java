/*
 * Binds one match row of a recommendation list and picks a pre-match or post-kickoff layout from
 * is_not_start, where "1" means not started. Before kickoff, the history block is hidden and a
 * circular progress ring shows the highest-rate score prediction. After kickoff, the history block
 * is shown with hit markers for the result and score predictions, and the full-time score replaces
 * "VS". Team names, logos and a kickoff time reading either "today HH:mm" or a full date complete
 * every row.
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
import com.gallalio.simple.model.entity.PSimSBRangeHitData;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.widget.CircleProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimAiBsAdapter extends BaseQuickAdapter<PSimSBRangeHitData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable PSimSBRangeHitData item) {
        // A null item leaves the recycled row as it was, because nothing is reset.
        if (item == null) {
            return;
        }
        if (item.getTournament_name() != null) {
            holder.setText(R.id.match_name, item.getTournament_name());
        } else {
            holder.setText(R.id.match_name, "");
        }
        // A missing home name falls back to the literal "主队" (home team), and the away side below
        // uses "客队" the same way.
        if (item.getHome_team_name() == null) {
            holder.setText(R.id.hometeam_tv, "主队");
        } else {
            holder.setText(R.id.hometeam_tv, item.getHome_team_name());
        }
        // Each logo request carries its own placeholder options, so the default crest image shows
        // while the new logo loads into the recycled view.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.moren_psim);
        Glide.with(getContext()).applyDefaultRequestOptions(requestOptions).load(item.getHome_logo_url()).into((CircleImageView) holder.getView(R.id.hometeam_iv));

        if (item.getAway_team_name() == null) {
            holder.setText(R.id.awayteam_tv, "客队");
        } else {
            holder.setText(R.id.awayteam_tv, item.getAway_team_name());
        }
        RequestOptions requestOptions2 = new RequestOptions().placeholder(R.mipmap.moren_psim);
        Glide.with(getContext()).applyDefaultRequestOptions(requestOptions2).load(item.getAway_logo_url()).into((CircleImageView) holder.getView(R.id.awayteam_iv));

        if ("1".equals(item.getIs_not_start())) {
            // The ring and its caption appear only when prediction info exists and the highest
            // rate is non-empty and not "0". For example, rate "68" with num "2" gives a ring at
            // 68 and the caption "2球概率".
            holder.setGone(R.id.v_history_data,true);
            //未开始
            if (item.getPredict_info() == null || TextUtils.isEmpty(item.getRec_score_highest_rate()) || item.getRec_score_highest_rate().equals("0")) {
                holder.setGone(R.id.tv_index_data,true);
                holder.setGone(R.id.tv_index_sub,true);
            } else {
                holder.setGone(R.id.tv_index_data,false);
                holder.setGone(R.id.tv_index_sub,false);
                if (!TextUtils.isEmpty(item.getRec_score_highest_num())) {
                    holder.setText(R.id.tv_index_sub,item.getRec_score_highest_num()+"球概率");
                } else {
                    holder.setText(R.id.tv_index_sub, "");
                }
                CircleProgressView circle_progress = holder.getView(R.id.tv_index_data);
                // The rate must be a whole-number string, because Integer.parseInt throws on
                // anything else, such as "68.5".
                circle_progress.setProgress(Integer.parseInt(item.getRec_score_highest_rate()));
            }

        } else {
            // After kickoff, the pre-match ring and caption are hidden, so a row recycled from a
            // not-started match loses them.
            holder.setGone(R.id.v_history_data,false);
            holder.setGone(R.id.tv_index_data,true);
            holder.setGone(R.id.tv_index_sub,true);
            //已开始
            if (item.getPredict_info()==null || !"1".equals(item.getPredict_info().getRec_vs_hit())) {
                holder.setGone(R.id.tv_index2,true);
                holder.setGone(R.id.tv_index_data2,true);
                holder.setGone(R.id.tv_index_num,true);
            } else {
                // This branch runs only when predict_info exists and rec_vs_hit equals "1"; the
                // hit odds then fill the number view.
                holder.setGone(R.id.tv_index2,false);
                holder.setGone(R.id.tv_index_data2,false);
                holder.setGone(R.id.tv_index_num,false);
                holder.setText(R.id.tv_index_num,item.getPredict_info().getRec_vs_hit_odds());
            }

            // The score-prediction marker follows the same rule, keyed on rec_score_hit.
            if (item.getPredict_info()==null || !"1".equals(item.getPredict_info().getRec_score_hit())) {
                holder.setGone(R.id.tv_index3,true);
                holder.setGone(R.id.tv_index_data3,true);
            } else {
                holder.setGone(R.id.tv_index3,false);
                holder.setGone(R.id.tv_index_data3,false);
            }


        }
        // The match time is converted twice: this value is multiplied by 1000 as a long and goes
        // to the formatter, while the today check below uses date2TimeStamp.
        long onlinetime = PsimDateUtil.date2TimeStamp3(item.getMatch_time()) * 1000L;

        if ("1".equals(item.getIs_not_start())) {
            holder.setText(R.id.tv_vs, "VS");
        } else {
            // Started matches show the normal-time scores joined by a hyphen, for example "2-1".
            holder.setText(R.id.tv_vs, String.format("%s-%s", item.getHome_team_normal_time_score(), item.getAway_team_normal_time_score()));
        }
        boolean isToDay = PsimDateUtil.isToday(PsimDateUtil.date2TimeStamp(item.getMatch_time()));
        String format = "HH:mm";
        String timeFormat = "yyyy-MM-dd HH:mm";
        // Today's matches show "今天" plus only hours and minutes, for example "今天19:30"; other
        // matches show year, month, day and time.
        if (isToDay) {
            holder.setText(R.id.match_date_tv, "今天" + PsimDateUtil.getOldTime(onlinetime, format));
        } else {
            holder.setText(R.id.match_date_tv, PsimDateUtil.getOldTime(onlinetime, timeFormat));
        }

    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever its viewType.
        return new QuickViewHolder(R.layout.item_ai_arr_sb_match_psim, parent);
    }


}
