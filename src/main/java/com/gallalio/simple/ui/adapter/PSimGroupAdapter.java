/*
 * Binds PSimGroup rows into the layout the conversation list uses. A row with an attend-group list
 * goes through PSimConversationAdapter.bindAttendGroups with no unread ids. Any other row shows a
 * joined group's name, introduction and mute icon, preferring details stored by
 * setGroupInfoResults over the basic info the item carries. Tapping a joined group wraps its id
 * and name in a new AttendGroup and calls onClickAnchorGroup on the shared listener.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.PSimGroup;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ka.ee.srr.R;

/**
 * The group chats: one row holding the followed fan groups, then the IM groups the user joined.
 * A joined group opens like a fan group, through onClickAnchorGroup, so its membership is checked
 * before the chat opens.
 */
public class PSimGroupAdapter extends BaseQuickAdapter<PSimGroup, QuickViewHolder> {
    /**
     * Full details keyed by group id; entries are only added or replaced.
     */
    private final Map<String, V2TIMGroupInfo> groupInfos = new HashMap<>();
    private PSimConversationAdapter.OnItemClickListener onItemClickListener;

    /**
     * The full details of the joined groups, which replace the basic ones in the rows.
     */
    public void setGroupInfoResults(List<V2TIMGroupInfoResult> results) {
        PSimConversationAdapter.putGroupInfos(groupInfos, results);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PSimConversationAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_conversation_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimGroup item) {
        if (item == null) {
            return;
        }
        if (item.getAttendGroupList() != null) {
            // Passes no list of groups with new messages.
            PSimConversationAdapter.bindAttendGroups(holder, item.getAttendGroupList(), null, onItemClickListener);
            return;
        }
        holder.setGone(R.id.rv_group, true).setGone(R.id.v_item, false);
        // Looked up by the id in the item's basic info, so joined-group rows need a non-null
        // getGroupInfo.
        V2TIMGroupInfo info = groupInfos.containsKey(item.getGroupInfo().getGroupID()) ? groupInfos.get(item.getGroupInfo().getGroupID()) : item.getGroupInfo();
        holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_placeholder);
        // An empty group name falls back to the group id.
        holder.setText(R.id.tv_nickname, TextUtils.isEmpty(info.getGroupName()) ? info.getGroupID() : info.getGroupName());
        holder.setText(R.id.tv_content, info.getIntroduction());
        // Time, tag, online dot and unread badge are hidden, since these rows carry no
        // conversation.
        holder.setGone(R.id.tv_tag, true).setGone(R.id.tv_time, true).setGone(R.id.v_online, true).setGone(R.id.iv_unread_count, true);
        // The mute icon shows only when the group's receive option is receive-without-notify.
        holder.setGone(R.id.iv_opt, info.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE);
        holder.getView(R.id.v_item).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                AttendGroup group = new AttendGroup();
                group.setGroup_id(info.getGroupID());
                // The name is passed as stored, so it can be empty here even though the row
                // displayed the id instead.
                group.setName(info.getGroupName());
                onItemClickListener.onClickAnchorGroup(group, info.getGroupName());
            }
        });
    }
}
