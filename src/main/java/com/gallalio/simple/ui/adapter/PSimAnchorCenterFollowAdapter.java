/*
 * Binds a list of matches, each with a start time, an event, two teams and a status, into rows
 * built from one fixed layout. The title joins the formatted time and the event's Chinese name.
 * Both team logos load through Glide with a shared placeholder. The status text is picked by
 * sport: sport id 1 reads its names from PSimRedFormFoodBallStatus and sport id 2 from
 * PSimRedFormBasketBallStatus.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.widget.PSimRedFormBasketBallStatus;
import com.gallalio.simple.widget.PSimRedFormFoodBallStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

/**
 * Only the two overrides are defined here; the item list and its updates come from
 * BaseQuickAdapter.
 */
public class PSimAnchorCenterFollowAdapter extends BaseQuickAdapter<PSimMatchList, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimMatchList item) {
        if (item != null) {
            // The formatted time and the event name are joined with no separator between them.
            holder.setText(R.id.tv_match_title, PsimDateUtil.allTimeToString2(item.getTime()) + item.getMatchevent().getName_zh());
            holder.setText(R.id.tv_home_team, item.getHometeam().getShort_name_zh());
            holder.setText(R.id.tv_away_team, item.getAwayteam().getShort_name_zh());
            // Each logo request sets its own default options, so the placeholder shows while the
            // image loads.
            Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                    .placeholder(R.mipmap.moren_psim)).load(item.getHometeam().getLogo()).into((CircleImageView) holder.getView(R.id.civ_home_logo));
            Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                    .placeholder(R.mipmap.moren_psim)).load(item.getAwayteam().getLogo()).into((CircleImageView) holder.getView(R.id.civ_away_logo));
            // Appending an empty string turns the sport id into text, so a sport id of 1 becomes
            // "1" and matches the first case; any other sport id writes nothing to either status
            // view.
            switch (item.getSport_id() + "") {
                case "1":
                    // For sport id 1, statuses 0 and 2 to 13 show the looked-up name in both
                    // status views, and status 1 is handled below; any other number writes
                    // nothing.
                    switch (Integer.valueOf(item.getStatus())) {
                        case 0:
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
                            holder.setText(R.id.tv_match_status, PSimRedFormFoodBallStatus.getName(Integer.valueOf(item.getStatus())));
                            holder.setText(R.id.tv_match_status_title, PSimRedFormFoodBallStatus.getName(Integer.valueOf(item.getStatus())));
                            break;
                        // Status 1 puts a fixed label in the main status view, while the title
                        // view still shows the looked-up name.
                        case 1:
                            holder.setText(R.id.tv_match_status, "即将开始");
                            holder.setText(R.id.tv_match_status_title, PSimRedFormFoodBallStatus.getName(Integer.valueOf(item.getStatus())));
                            break;
                    }
                    break;
                case "2":
                    // For sport id 2 the accepted range is 2 to 15 plus status 1; status 0 and
                    // anything else write nothing.
                    switch (Integer.valueOf(item.getStatus())) {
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
                            holder.setText(R.id.tv_match_status, PSimRedFormBasketBallStatus.getName(Integer.valueOf(item.getStatus())));
                            holder.setText(R.id.tv_match_status_title, PSimRedFormBasketBallStatus.getName(Integer.valueOf(item.getStatus())));
                            break;
                        case 1:
                            holder.setText(R.id.tv_match_status, "即将开始");
                            holder.setText(R.id.tv_match_status_title, PSimRedFormBasketBallStatus.getName(Integer.valueOf(item.getStatus())));
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new QuickViewHolder(R.layout.item_anchor_center_follow_psim, parent);
    }
}
