/*
 * Binds followed users to rows with nickname, avatar, fan count, a follow control and a
 * notification toggle. Avatar taps open a detail screen only for expert or operator users, follow
 * taps go to the registered OnAttendClickListener, and notification taps call the server through
 * PsimHttpUtils. The notification icon, text and color, and the user's isattentnotify flag, change
 * only after the server reports success, so a failed request leaves both untouched.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.ui.act.PSimAnchorCenterFollowActivity;
import com.gallalio.simple.util.PsimHttpUtils;

import ka.ee.srr.R;

public class PSimFollowMangAdatper extends BaseQuickAdapter<PSimAttentUser, QuickViewHolder> {
    /**
     * Stays null until setOnAttendClickListener is called; follow taps are then ignored.
     */
    public OnAttendClickListener onAttendClickListener;

    public PSimFollowMangAdatper() {
        super();
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimAttentUser attentUser) {
        if (attentUser == null) {
            return;
        }
        holder.setText(R.id.tv_nickname, attentUser.getNick_name());
        // DiskCacheStrategy.ALL caches both the original and transformed avatar image on disk, and
        // the placeholder covers loading and failure.
        Glide.with(holder.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.moren_psim)
                )
                .load(attentUser.getAvatar()).into((ImageView) holder.getView(R.id.civ_avatar));
        // Only users for which isExpertOrOperate is true react to avatar taps; the same id is
        // passed under both "data" and "id".
        holder.getView(R.id.civ_avatar).setOnClickListener(v -> {
            if (attentUser.isExpertOrOperate()) {
                holder.itemView.getContext()
                        .startActivity(new Intent(holder.itemView.getContext(),
                                PSimAnchorCenterFollowActivity.class).putExtra("data", attentUser.getId())
                                .putExtra("id", attentUser.getId()));
            }
        });
        ((TextView) holder.getView(R.id.tv_sign)).setText(PSimUtils.getNumStr(attentUser.getFans_count()));
        // isattentnotify equal to 1 means reminders are on; any other value, 0 included, is shown
        // as off.
        if (attentUser.getIsattentnotify() != 1) {
            ((ImageView) holder.getView(R.id.iv_notify)).setImageResource(R.mipmap.iv_ring_turn_off_psim);
            ((TextView) holder.getView(R.id.tv_notify)).setText("提醒已关");
            ((TextView) holder.getView(R.id.tv_notify)).setTextColor(
                    getContext().getResources().getColor(R.color.color_text_five));
        } else {
            ((ImageView) holder.getView(R.id.iv_notify)).setImageResource(R.mipmap.iv_ring_turn_on_psim);
            ((TextView) holder.getView(R.id.tv_notify)).setText("提醒已开");
            ((TextView) holder.getView(R.id.tv_notify)).setTextColor(
                    getContext().getResources().getColor(R.color.color_text_one));
        }
        holder.getView(R.id.ll_attend).setOnClickListener(v -> {
            if (onAttendClickListener != null) {
                onAttendClickListener.onAttendClick(attentUser);
            }
        });
        holder.getView(R.id.ll_notify).setOnClickListener(v -> {
            // The direction is read when tapped, so after a successful switch to 1 the next tap
            // sends "0" to turn it off again.
            if (attentUser.getIsattentnotify() != 1) {
                PsimHttpUtils.getInstance()
                        .attentAnchorNotify(attentUser.getId(), "1", "1", new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Skips the UI update when the adapter has no context by the time
                                // the response arrives.
                                if (getContext() == null) {
                                    return;
                                }
                                ((ImageView) holder.getView(R.id.iv_notify)).setImageResource(R.mipmap.iv_ring_turn_on_psim);
                                ((TextView) holder.getView(R.id.tv_notify)).setText("提醒已开");
                                ((TextView) holder.getView(R.id.tv_notify)).setTextColor(
                                        getContext().getResources().getColor(R.color.color_text_one));
                                // Updating the model keeps later binds and the next tap consistent
                                // with what the server accepted.
                                attentUser.setIsattentnotify(1);
                            }
                        });
            } else {
                PsimHttpUtils.getInstance()
                        .attentAnchorNotify(attentUser.getId(), "1", "0", new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (getContext() == null) {
                                    return;
                                }
                                ((ImageView) holder.getView(R.id.iv_notify)).setImageResource(R.mipmap.iv_ring_turn_off_psim);
                                ((TextView) holder.getView(R.id.tv_notify)).setText("提醒已关");
                                ((TextView) holder.getView(R.id.tv_notify)).setTextColor(
                                        getContext().getResources().getColor(R.color.color_text_five));
                                attentUser.setIsattentnotify(0);
                            }
                        });
            }
        });
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return new QuickViewHolder(R.layout.follow_mang_item_psim, parent);
    }

    public interface OnAttendClickListener {
        void onAttendClick(PSimAttentUser AttentUser);
    }

    /**
     * Replaces any previous listener; passing null turns follow taps off.
     */
    public void setOnAttendClickListener(OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }
}
