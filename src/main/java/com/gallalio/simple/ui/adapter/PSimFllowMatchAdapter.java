/*
 * Binds a list of followed matches to rows that show the competition name, both team names and
 * logos, a follow icon and a status area. Each bind fills the row from one PSimMatchList, picks
 * the first non-empty name from ordered fallbacks, and then uses sport_id and the numeric status
 * to choose between a single status label and a status-plus-time block. Taps on the follow icon go
 * to the OnAttendClickListener registered through the setter, so the hosting screen decides what
 * following or unfollowing does.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMyTextUtils;
import com.gallalio.simple.widget.PSimRedFormBasketBallStatus;
import com.gallalio.simple.widget.PSimRedFormFoodBallStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimFllowMatchAdapter extends BaseQuickAdapter<PSimMatchList, QuickViewHolder> {

    /**
     * Set through setOnAttendClickListener; while it is null, taps on the follow icon do nothing.
     */
    public OnAttendClickListener onAttendClickListener;

    public PSimFllowMatchAdapter() {
        super();
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimMatchList psimMatchList) {
        if (psimMatchList == null) {
            return;
        }
        // With event data, the competition name comes from short_name_zh, then name_zh, then
        // name_en; if all three are empty the view is left unchanged and keeps whatever text it
        // already had.
        if (psimMatchList.getMatchevent() != null) {
            if (!TextUtils.isEmpty(psimMatchList.getMatchevent().getShort_name_zh())) {
                holder.setText(R.id.event_short_name_zh, psimMatchList.getMatchevent().getShort_name_zh());
            } else if (!TextUtils.isEmpty(psimMatchList.getMatchevent().getName_zh())) {
                holder.setText(R.id.event_short_name_zh, psimMatchList.getMatchevent().getName_zh());
            } else if (!TextUtils.isEmpty(psimMatchList.getMatchevent().getName_en())) {
                holder.setText(R.id.event_short_name_zh, psimMatchList.getMatchevent().getName_en());
            }
        } else {
            // Without event data, the live block's comp is used only when it is non-empty and not
            // the literal "comp".
            if (psimMatchList.getLive() != null && !TextUtils.isEmpty(psimMatchList.getLive().getComp()) && !TextUtils.equals("comp", psimMatchList.getLive().getComp())) {
                holder.setText(R.id.event_short_name_zh, psimMatchList.getLive().getComp());
            }
        }
        // Hometeam and awayteam are dereferenced without a null check, so each item must carry
        // both; Chinese names win over English ones.
        if (!TextUtils.isEmpty(psimMatchList.getHometeam().getName_zh())) {
            holder.setText(R.id.home_short_name_zh, psimMatchList.getHometeam().getName_zh());
        } else if (!TextUtils.isEmpty(psimMatchList.getHometeam().getName_en())) {
            holder.setText(R.id.home_short_name_zh, psimMatchList.getHometeam().getName_en());
        }

        if (!TextUtils.isEmpty(psimMatchList.getAwayteam().getName_zh())) {
            holder.setText(R.id.away_short_name_zh, psimMatchList.getAwayteam().getName_zh());
        } else if (!TextUtils.isEmpty(psimMatchList.getAwayteam().getName_en())) {
            holder.setText(R.id.away_short_name_zh, psimMatchList.getAwayteam().getName_en());
        }
        // The placeholder shows while the logo loads and stays if the load fails or the logo is
        // null.
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(psimMatchList.getHometeam().getLogo())
                .into((CircleImageView) holder.getView(R.id.home_logo));
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(psimMatchList.getAwayteam().getLogo())
                .into((CircleImageView) holder.getView(R.id.away_logo));
        // Formatted once here but shown only in the status-1 branches below.
        String mtime = PsimDateUtil.allTimeToString2(psimMatchList.getTime());
        // "1" means the match is followed and gets the filled icon; null, empty or any other value
        // gets the outline icon.
        if (!PsimMyTextUtils.isEmpty(psimMatchList.getAttented())
                && TextUtils.equals(psimMatchList.getAttented(), "1")) {
            if (!PsimMyTextUtils.isEmpty(psimMatchList.getAttented()) && TextUtils.equals(psimMatchList.getAttented(),
                    "1")) {
                holder.setBackgroundResource(R.id.tv_attented, R.mipmap.ic_favorite_pre_psim);
            }
        } else {
            holder.setBackgroundResource(R.id.tv_attented, R.mipmap.ic_favorite_psim);
        }
        // sport_id 1 names statuses through PSimRedFormFoodBallStatus and sport_id 2 through
        // PSimRedFormBasketBallStatus; for any other sport_id, or a status with no matching case,
        // tv_match and ll_status keep their previous visibility and text.
        switch (psimMatchList.getSport_id()) {
            case 1:
                // The status is converted with Integer.valueOf, so for a String status a value
                // that is not a plain integer throws NumberFormatException.
                switch (Integer.valueOf(psimMatchList.getStatus())) {
                    case 0:
                        holder.setText(R.id.tv_match,
                                PSimRedFormFoodBallStatus.getName(Integer.valueOf(psimMatchList.getStatus())));
                        holder.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_status).setVisibility(View.GONE);

                        break;
                    // Status 1 is the only case that hides the single label and shows ll_status
                    // with both the status name and the formatted time, e.g. status 1 for sport 1
                    // shows the name plus mtime.
                    case 1:
                        holder.getView(R.id.tv_match).setVisibility(View.GONE);
                        holder.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_match_status,
                                PSimRedFormFoodBallStatus.getName(Integer.valueOf(psimMatchList.getStatus())));
                        holder.setText(R.id.tv_match_time, mtime);


                        break;
                    // Statuses 2 to 13 share the status-0 layout: only the named label is visible.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        holder.setText(R.id.tv_match,
                                PSimRedFormFoodBallStatus.getName(Integer.valueOf(psimMatchList.getStatus())));
                        holder.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_status).setVisibility(View.GONE);
                        break;
                }
                break;
            case 2:
                // The second sport has no status-0 case and covers statuses 2 to 15 with the
                // single label.
                switch (Integer.valueOf(psimMatchList.getStatus())) {
                    case 1:
                        holder.getView(R.id.tv_match).setVisibility(View.GONE);
                        holder.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_match_status,
                                PSimRedFormBasketBallStatus.getName(Integer.valueOf(psimMatchList.getStatus())));
                        holder.setText(R.id.tv_match_time, mtime);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        holder.setText(R.id.tv_match,
                                PSimRedFormBasketBallStatus.getName(Integer.valueOf(psimMatchList.getStatus())));
                        holder.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_status).setVisibility(View.GONE);

                        break;
                }
                break;
        }
        // Reassigned on every bind so the lambda captures the item currently shown in this row.
        holder.getView(R.id.tv_attented).setOnClickListener(v -> {
            if (onAttendClickListener != null) {
                onAttendClickListener.onAttendClick(psimMatchList);
            }
        });
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return new QuickViewHolder(R.layout.item_fllow_match_psim, parent);
    }

    public interface OnAttendClickListener {
        void onAttendClick(PSimMatchList psimMatchList);
    }

    public void setOnAttendClickListener(OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }
}
