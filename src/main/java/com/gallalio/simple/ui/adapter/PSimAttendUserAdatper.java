/*
 * Binds each follower row from the list passed to the constructor. The avatar loads through Glide
 * with a default placeholder, the level and fan count are formatted into text, and a tap on the
 * avatar opens the anchor page only for users flagged as expert or operator.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.ui.act.PSimAnchorCenterFollowActivity;

import java.util.List;

import ka.ee.srr.R;

/**
 * The user's fans: avatar, nickname, level and fan count. It shows the caller's own list, so the
 * caller adds pages to that list and only notifies.
 */
public class PSimAttendUserAdatper extends BaseQuickAdapter<PSimAttentUser, QuickViewHolder> {

    public PSimAttendUserAdatper(List<PSimAttentUser> users, Context context) {
        // The list is handed to the base adapter as its data, so entries the caller appends later
        // show once the adapter is notified.
        super(users);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimAttentUser user) {
        if (user == null) {
            // A null entry is skipped without touching any view of the holder.
            return;
        }
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(user.getAvatar()).into((ImageView) holder.getView(R.id.civ_avatar));
        holder.setText(R.id.tv_nickname, user.getNick_name());
        // An empty level leaves the text blank instead of a bare prefix; a level of 5 shows as
        // "Lv.5".
        holder.setText(R.id.tv_level, TextUtils.isEmpty(user.getUser_level()) ? "" : "Lv." + user.getUser_level());
        // The fan count is formatted by PSimUtils.getNumStr and shown after a fixed label.
        holder.setText(R.id.tv_sign, "粉丝 " + PSimUtils.getNumStr(user.getFans_count()));
        // As in the follow list, only experts and operators have a page to open.
        holder.getView(R.id.civ_avatar).setOnClickListener(v -> {
            if (user.isExpertOrOperate()) {
                // The user's id goes out under both the "data" and the "id" extras.
                getContext().startActivity(new Intent(getContext(), PSimAnchorCenterFollowActivity.class)
                        .putExtra("data", user.getId()).putExtra("id", user.getId()));
            }
        });
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_fan_user_psim, parent);
    }
}
