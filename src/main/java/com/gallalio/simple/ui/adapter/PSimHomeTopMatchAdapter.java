/*
 * Binds one match card: follow star, kickoff time, status text, a live marker, team logos and
 * names, and the competition name. The status arrives as a numeric string whose meaning depends on
 * sport_id, so it is decoded by a football table for 1, a basketball table for 2, and left blank
 * for any other sport. The same code is parsed to an int to decide the live styling. Taps on the
 * star go to the listener set through setOnAttendClickListener.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimHomeTopMatchAdapter extends BaseQuickAdapter<PSimMatchList, QuickViewHolder> {
    /**
     * Receives the row's item on star taps; while null, taps do nothing.
     */
    public PSimMatchAdapter.OnAttendClickListener onAttendClickListener;

    /**
     * Maps basketball codes 1 to 15 to labels; running quarters (2, 4, 6, 8) and overtime (9)
     * append the time left in the period, and any other code gives an empty string.
     */
    private String getBasketballStatusStr(PSimMatchList itemBean) {
        if (TextUtils.equals(itemBean.getStatus(), "1")) {
            return "未开赛";
        } else if (TextUtils.equals(itemBean.getStatus(), "2")) {
            return "第一节 " + PsimDateUtil.getRemainingTime2(itemBean.getPeriod_remaining_time());
        } else if (TextUtils.equals(itemBean.getStatus(), "3")) {
            return "第一节完";
        } else if (TextUtils.equals(itemBean.getStatus(), "4")) {
            return "第二节 " + PsimDateUtil.getRemainingTime2(itemBean.getPeriod_remaining_time());
        } else if (TextUtils.equals(itemBean.getStatus(), "5")) {
            return "第二节完";
        } else if (TextUtils.equals(itemBean.getStatus(), "6")) {
            return "第三节 " + PsimDateUtil.getRemainingTime2(itemBean.getPeriod_remaining_time());
        } else if (TextUtils.equals(itemBean.getStatus(), "7")) {
            return "第三节完";
        } else if (TextUtils.equals(itemBean.getStatus(), "8")) {
            return "第四节 " + PsimDateUtil.getRemainingTime2(itemBean.getPeriod_remaining_time());
        } else if (TextUtils.equals(itemBean.getStatus(), "9")) {
            return "加时" + PsimDateUtil.getRemainingTime2(itemBean.getPeriod_remaining_time());
        } else if (TextUtils.equals(itemBean.getStatus(), "10")) {
            return "完场";
        } else if (TextUtils.equals(itemBean.getStatus(), "11")) {
            return "中断";
        } else if (TextUtils.equals(itemBean.getStatus(), "12")) {
            return "取消";
        } else if (TextUtils.equals(itemBean.getStatus(), "13")) {
            return "延期";
        } else if (TextUtils.equals(itemBean.getStatus(), "14")) {
            return "腰斩";
        } else if (TextUtils.equals(itemBean.getStatus(), "15")) {
            return "待定";
        }
        return "";
    }

    /**
     * Maps football codes to labels; the two running halves show a match clock computed on the
     * device, and any code not listed (such as 6) gives an empty string.
     */
    private String getFootballStatusStr(PSimMatchList itemBean) {
        if (TextUtils.equals(itemBean.getStatus(), "1")) {
            return "未开赛";
        } else if (TextUtils.equals(itemBean.getStatus(), "2")) {
            // getTime is in epoch seconds, as the * 1000L at the time label shows; e.g. 1200
            // seconds since that time gives gameTime 1200, passed as a string with second argument
            // 0.
            long gameTime = (System.currentTimeMillis() / 1000 - itemBean.getTime());
            // A zero or negative difference, such as a start time later than the device clock,
            // leaves the clock text blank.
            String text = gameTime > 0 ? PsimDateUtil.getRemainingTime(String.valueOf(gameTime), 0) : "";
            return "上半场 " + text;
        } else if (TextUtils.equals(itemBean.getStatus(), "3")) {
            return "中场 45'";
        } else if (TextUtils.equals(itemBean.getStatus(), "4")) {
            // Same elapsed-seconds value as the first half, but formatted with 15 as the second
            // argument.
            long gameTime = System.currentTimeMillis() / 1000 - itemBean.getTime();
            String text = gameTime > 0 ? PsimDateUtil.getRemainingTime(String.valueOf(gameTime), 15) : "";
            return "下半场 " + text;
        } else if (TextUtils.equals(itemBean.getStatus(), "5")) {
            return "加时赛 90+'";
        } else if (TextUtils.equals(itemBean.getStatus(), "7")) {
            return "点球决战";
        } else if (TextUtils.equals(itemBean.getStatus(), "8")) {
            return "完场";
        } else if (TextUtils.equals(itemBean.getStatus(), "13")) {
            return "待定";
        } else if (TextUtils.equals(itemBean.getStatus(), "11")) {
            return "腰斩";
        } else if (TextUtils.equals(itemBean.getStatus(), "12")) {
            return "取消";
        } else if (TextUtils.equals(itemBean.getStatus(), "10")) {
            return "中断";
        } else if (TextUtils.equals(itemBean.getStatus(), "9")) {
            return "推迟";
        }
        return "";
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position,
                                    PSimMatchList itemData) {
        // The selected star shows only when is_attent is exactly "1"; null, empty or any other
        // value shows the normal star.
        if (itemData == null) {
            return;
        } else if (!TextUtils.isEmpty(itemData.getIs_attent()) && TextUtils.equals(itemData.getIs_attent(), "1")) {
            if (!TextUtils.isEmpty(itemData.getIs_attent()) && TextUtils.equals(itemData.getIs_attent(), "1")) {
                ((TextView) holder.getView(R.id.tv_attend)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_star_sele, 0, 0, 0);
            }
        } else {
            ((TextView) holder.getView(R.id.tv_attend)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_star_normal, 0, 0, 0);
        }
        // The listener is replaced on every bind and captures this bind's itemData, so a recycled
        // view reports the item it now shows.
        holder.getView(R.id.tv_attend).setOnClickListener(view -> {
            if (onAttendClickListener != null) {
                onAttendClickListener.onAttendClick(itemData);
            }
        });
        // The L suffix keeps seconds-to-milliseconds in long arithmetic.
        holder.setText(R.id.tv_time, PsimDateUtil.getOldTime(itemData.getTime() * 1000L,
                "MM-dd HH:mm"));
        // Nested choice: sport 1 uses the football table, sport 2 the basketball table, and
        // anything else gets an empty status.
        holder.setText(R.id.tv_status, itemData.getSport_id() == 1 ? getFootballStatusStr(itemData) : itemData.getSport_id() == 2 ? getBasketballStatusStr(itemData) : "");
        // Null or non-numeric status is caught and leaves 0, which falls into the not-live branch.
        int status = 0;
        try {
            status = Integer.parseInt(itemData.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Codes 2 to 7 count as live for both sports, which includes football penalties and
        // basketball third-quarter end; basketball also counts 8 and 9 (fourth quarter, overtime).
        if ((status > 1 && status <= 7) || (itemData.getSport_id() == 2 && (status == 8 || status == 9))) {
            // Live rows show the animated marker and red status text.
            holder.setGone(R.id.iv_live, false);
            holder.setImageResource(R.id.iv_live, R.drawable.gif_live_light_psim);
            holder.setTextColor(R.id.tv_status, Color.parseColor("#DF1D1D"));
        } else {
            // Non-live rows hide the marker, set image 0 to remove its drawable and use the theme
            // colour for the status.
            holder.setGone(R.id.iv_live, true);
            holder.setImageResource(R.id.iv_live, 0);
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.theme_bg));
        }
        // Logo loads with a placeholder. The name uses the short Chinese name unless it is null or
        // empty, and the full name otherwise.
        if (itemData.getHometeam() != null) {
            Glide.with(holder.itemView)
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                    .load(itemData.getHometeam().getLogo()).into((CircleImageView) holder.getView(R.id.civ_avatar_home));
            holder.setText(R.id.tv_name_home, itemData.getHometeam().getShort_name_zh() != null && !TextUtils.equals(itemData.getHometeam().getShort_name_zh(), "") ? itemData.getHometeam().getShort_name_zh() : itemData.getHometeam().getName_zh());
        }
        if (itemData.getAwayteam() != null) {
            Glide.with(holder.itemView)
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                    .load(itemData.getAwayteam().getLogo()).into((CircleImageView) holder.getView(R.id.civ_avatar_away));
            holder.setText(R.id.tv_name_away, itemData.getAwayteam().getShort_name_zh() != null && !TextUtils.equals(itemData.getAwayteam().getShort_name_zh(), "") ? itemData.getAwayteam().getShort_name_zh() : itemData.getAwayteam().getName_zh());
        }
        if (itemData.getMatchevent() != null) {
            // Unlike the team names, only a null short name falls back to the full name; an empty
            // short name is shown as is.
            holder.setText(R.id.tv_match_name, itemData.getMatchevent().getShort_name_zh() != null ? itemData.getMatchevent().getShort_name_zh() : itemData.getMatchevent().getName_zh());
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_top_match_psim, viewGroup);
    }

    public void setOnAttendClickListener(PSimMatchAdapter.OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }
}
