/*
 * Lists followed matches, one per PSimRecentMatch, showing the competition name, the home and away
 * team names, the kickoff time and a day label. Each name comes from the first non-empty entry in
 * a fallback chain. The competition tries the Chinese short name, then the Chinese full name, then
 * the English name.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimRecentMatch;
import com.gallalio.simple.util.PsimDateUtil;

import ka.ee.srr.R;

public class PSimFllowBookingAdapter extends BaseQuickAdapter<PSimRecentMatch, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimRecentMatch item) {
        if (item == null) return;
        // The competition title is not set when the event is missing or all three of its names are
        // empty.
        if (item.getMatchevent() != null) {
            if (!TextUtils.isEmpty(item.getMatchevent().getShort_name_zh())){
                holder.setText(R.id.tv_title, item.getMatchevent().getShort_name_zh());
            }else if (!TextUtils.isEmpty(item.getMatchevent().getName_zh())){
                holder.setText(R.id.tv_title, item.getMatchevent().getName_zh());
            }else {
                if (!TextUtils.isEmpty(item.getMatchevent().getName_en())){
                    holder.setText(R.id.tv_title, item.getMatchevent().getName_en());
                }
            }
        }
        // Team names fall back from the Chinese short name straight to the English name, with no
        // full Chinese name step.
        if (!TextUtils.isEmpty(item.getHometeam().getShort_name_zh())){
            holder.setText(R.id.tv_home_team, item.getHometeam().getShort_name_zh());
        }else {
            if (!TextUtils.isEmpty(item.getHometeam().getName_en())){
                holder.setText(R.id.tv_home_team, item.getHometeam().getName_en());
            }
        }

        if (!TextUtils.isEmpty(item.getAwayteam().getShort_name_zh())){
            holder.setText(R.id.tv_away_team, item.getAwayteam().getShort_name_zh());
        }else {
            if (!TextUtils.isEmpty(item.getAwayteam().getName_en())){
                holder.setText(R.id.tv_away_team, item.getAwayteam().getName_en());
            }
        }
        holder.setText(R.id.tv_time, PsimDateUtil.Hourmin2(item.getTime()));

        // getTodayOrYesterday returns a code as text. Only "0" is handled specially; any other
        // code shows the month and day instead.
        String showTm=PsimDateUtil.getTodayOrYesterday(Long.valueOf(item.getTime()));
//        0 今天，其它显示日期
        switch (showTm){
            case "0":
                showTm="今天 ";

                break;
            default:
                // The trailing space matches the one in the label used for code "0".
                showTm=PsimDateUtil.MonthDay2 (item.getTime()) +" ";

                break;
        }
        holder.setText(R.id.tv_day, showTm);
    }


    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_fllow_no_living_booking_adapter_psim, parent);
    }


}
