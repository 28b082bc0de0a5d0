/*
 * Binds group announcements with content, author name and time, avatar, and a pin switch. The pin
 * controls are visible only when setAdmin(true) was called before binding. Toggling the switch
 * does not change the data here; it only posts a PinAnnouceEvent on the default EventBus, leaving
 * the update of is_pinned and of the list to whoever handles the event.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.simple.eventbus.PinAnnouceEvent;
import com.tx.im.component.PsimCircleImageView;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class GroupAnnouceAdapter extends BaseQuickAdapter<GroupAnnounce, QuickViewHolder> {

    private boolean isAdmin;

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int i, GroupAnnounce data) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title, data.getContent());
        // Joins the author name and creation time with "|". getCreated_by must not return null,
        // since it is dereferenced here and on the next line.
        holder.setText(R.id.tv_nickname, data.getCreated_by().getName() + "|" + data.getCreated_at());
        Glide.with(getContext()).load(data.getCreated_by().getAvatar()).into((PsimCircleImageView) holder.getView(R.id.iv_avatar));
        holder.setGone(R.id.v_pin, !isAdmin);
        // Only is_pinned "1" counts as pinned; any other value shows the unpinned label and an
        // unchecked switch.
        if ("1".equals(data.getIs_pinned())) {
            holder.setText(R.id.tv_pin, "已置顶");
            Switch topOpt = holder.getView(R.id.switch_top_opt);
            topOpt.setChecked(true);
        } else {
            holder.setText(R.id.tv_pin, "置顶");
            Switch topOpt = holder.getView(R.id.switch_top_opt);
            topOpt.setChecked(false);
        }
        // A click listener fires only on taps, so the setChecked calls above during binding post
        // nothing.
        holder.getView(R.id.switch_top_opt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the tap has toggled the switch, so this is the new state.
                boolean isChecked = ((Switch)holder.getView(R.id.switch_top_opt)).isChecked();
                // A tap that leaves the switch matching the stored state sends nothing. With
                // is_pinned "0" and the switch now checked, action "1" is posted. An is_pinned
                // value other than "0" or "1" with the switch unchecked still posts "0".
                if ((isChecked&&"1".equals(data.getIs_pinned()))||(!isChecked&&"0".equals(data.getIs_pinned()))){
                    return;
                }
                PinAnnouceEvent pinAnnouceEvent = new PinAnnouceEvent();
                pinAnnouceEvent.setAction(isChecked?"1":"0");
                pinAnnouceEvent.setAnnoucement_id(data.getId());
                EventBus.getDefault().post(pinAnnouceEvent);
            }
        });
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(R.layout.item_group_announc_psim, viewGroup);
    }
}
