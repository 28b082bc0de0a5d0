/*
 * Rows are bound from the PSimConversation items plus side state that the setters fill from IM
 * results: profiles, remarks, online ids, group details and the followed-group ids with new
 * messages. A row carrying an attend-group list is drawn by bindAttendGroups as a nested list. Any
 * other row takes its id, name, avatar and tag from the agent, the platform entry, the group or
 * the user, in that order. It then shows the last message, time, unread badge and mute icon from
 * the conversation when there is one. A tap hands the ids and name to the OnItemClickListener.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.PSimConversation;
import com.gallalio.simple.model.entity.PlatformCustomer;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.util.PsimCommonUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ka.ee.srr.R;

/**
 * The message list: IM conversations, the user's exclusive agents and the platform's customer
 * services (with or without a conversation yet), and one row holding the followed fan groups.
 * Names come from the friend remark, then the user profile, then the conversation; the profile,
 * online, remark and group data arrive separately through the setters.
 */
public class PSimConversationAdapter extends BaseQuickAdapter<PSimConversation, QuickViewHolder> {
    /**
     * Profiles keyed by user id; setUserData only adds or replaces entries, so profiles from
     * earlier calls stay.
     */
    private final Map<String, V2TIMUserFullInfo> userData = new HashMap<>();
    /**
     * Friend remarks keyed by user id; rebuilt on each setV2TIMFriendInfoList call and holding
     * only non-empty remarks.
     */
    private final Map<String, String> remarks = new HashMap<>();
    private final Map<String, V2TIMGroupInfo> groupInfos = new HashMap<>();
    /**
     * Ids whose last reported status was online; cleared and refilled on each setUserStatus call,
     * so users absent from a call count as offline.
     */
    private final Set<String> onlineUsers = new HashSet<>();
    /**
     * Stays null until set; bindAttendGroups passes it on to the nested adapter.
     */
    private List<String> attenGroupIdList;
    private OnItemClickListener onItemClickListener;

    public void setUserData(List<V2TIMUserFullInfo> users) {
        // The list itself must be non-null, as the loop dereferences it; null entries are skipped.
        for (V2TIMUserFullInfo user : users) {
            if (user != null) {
                userData.put(user.getUserID(), user);
            }
        }
        notifyDataSetChanged();
    }

    public void setV2TIMFriendInfoList(List<V2TIMFriendInfo> friends) {
        if (friends == null) {
            return;
        }
        // Cleared only after the null check, so a null list keeps the old remarks while an empty
        // list removes them all.
        remarks.clear();
        for (V2TIMFriendInfo friend : friends) {
            if (friend != null && !TextUtils.isEmpty(friend.getFriendRemark())) {
                remarks.put(friend.getUserID(), friend.getFriendRemark());
            }
        }
        notifyDataSetChanged();
    }

    public void setUserStatus(List<V2TIMUserStatus> statuses) {
        onlineUsers.clear();
        for (V2TIMUserStatus status : statuses) {
            // Any status other than online leaves the user out of the set.
            if (status != null && status.getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE) {
                onlineUsers.add(status.getUserID());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the groups' details; the callers refresh the list.
     */
    public void setGroupInfoResults(List<V2TIMGroupInfoResult> results) {
        putGroupInfos(groupInfos, results);
    }

    /**
     * Shared with PSimGroupAdapter. Entries are keyed by group id, and a later result for the same
     * group replaces the earlier one; null results and results without group info are skipped.
     */
    static void putGroupInfos(Map<String, V2TIMGroupInfo> groupInfos, List<V2TIMGroupInfoResult> results) {
        for (V2TIMGroupInfoResult result : results) {
            if (result != null && result.getGroupInfo() != null) {
                groupInfos.put(result.getGroupInfo().getGroupID(), result.getGroupInfo());
            }
        }
    }

    /**
     * The followed fan groups with new messages; their rows show an unread mark.
     */
    public void setAttenGroupIdList(List<String> attenGroupIdList) {
        this.attenGroupIdList = attenGroupIdList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The position is the view type: the list's swipe-menu creator reads it as the row's index to
     * decide whether the row may be deleted. Every row uses the one layout, so any holder can show
     * any row.
     */
    @Override
    protected int getItemViewType(int position, List<? extends PSimConversation> list) {
        // Since every position has its own type, RecyclerView pools holders per type and reuses a
        // recycled holder only for the same index.
        return position;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_conversation_psim, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PSimConversation item) {
        if (item == null) {
            return;
        }
        // The fan-group row hides the conversation view and returns, so none of the fields below
        // apply to it.
        if (item.getAttendGroupList() != null) {
            bindAttendGroups(holder, item.getAttendGroupList(), attenGroupIdList, onItemClickListener);
            return;
        }
        // Resets visibility in case this holder last showed the fan-group row.
        holder.setGone(R.id.rv_group, true).setGone(R.id.v_item, false);
        ThirdPrivateAgent agent = item.getThirdPrivateAgent();
        PlatformCustomer platform = item.getPlatformCustomer();
        V2TIMConversation conversation = item.getConversation();
        // Only group conversations yield a group id. It stays null for one-to-one rows, which
        // later lets the online dot show and sends the user id on tap.
        String groupId = conversation != null && conversation.getType() == V2TIMConversation.V2TIM_GROUP ? conversation.getGroupID() : null;
        // The user id comes from the conversation when there is one, else the agent, else the
        // platform entry; each row is expected to carry at least one of the three.
        String userId = conversation != null ? conversation.getUserID() : agent != null ? agent.getId() : platform.getUid();
        V2TIMUserFullInfo user = userId == null ? null : userData.get(userId);
        String name;
        String avatar = null;
        String tag = null;
        // Name sources in order: agent, platform, group, friend remark, profile nickname,
        // conversation show name. Example: a one-to-one conversation with no remark and an empty
        // profile nickname falls through to the conversation's show name.
        if (agent != null) {
            name = agent.getNick_name();
            avatar = agent.getAvatar();
            tag = "专属客服";
        } else if (platform != null) {
            name = platform.getNickname();
            avatar = platform.getAvatar();
            // An empty platform name falls back to a fixed label.
            tag = TextUtils.isEmpty(platform.getPlatform_name()) ? "平台客服" : platform.getPlatform_name();
        } else if (groupId != null) {
            V2TIMGroupInfo groupInfo = groupInfos.get(groupId);
            // The group name from the stored details when present and non-empty, otherwise the
            // conversation's own show name.
            name = groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName()) ? groupInfo.getGroupName() : conversation.getShowName();
        } else if (remarks.containsKey(userId)) {
            name = remarks.get(userId);
        } else {
            name = user != null && !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : conversation.getShowName();
        }
        // Agent and platform avatars take precedence; the profile face URL is used only when they
        // are empty or the row is a plain conversation.
        if (TextUtils.isEmpty(avatar) && user != null) {
            avatar = user.getFaceUrl();
        }
        // The error image equals the placeholder, so a null or failed avatar URL shows the default
        // picture.
        Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim))
                .load(avatar).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname, name);
        // Conversation rows leave the tag null, which hides the tag view.
        holder.setText(R.id.tv_tag, tag).setGone(R.id.tv_tag, tag == null);
        // The online dot shows only on a one-to-one row whose user id is in onlineUsers.
        holder.setGone(R.id.v_online, groupId != null || !onlineUsers.contains(userId));

        V2TIMMessage lastMessage = conversation == null ? null : conversation.getLastMessage();
        holder.setText(R.id.tv_content, getMessageText(lastMessage));
        // The message timestamp is multiplied by 1000 to turn seconds into milliseconds before
        // formatting.
        holder.setText(R.id.tv_time, lastMessage == null ? "" : PsimCommonUtils.getFriendTime(lastMessage.getTimestamp() * 1000));
        int unread = conversation == null ? 0 : conversation.getUnreadCount();
        boolean muted = conversation != null && conversation.getRecvOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE;
        // Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7". The badge is hidden
        // when nothing is unread or the conversation receives without notification.
        holder.setText(R.id.iv_unread_count, unread > 99 ? "99+" : String.valueOf(unread)).setGone(R.id.iv_unread_count, unread <= 0 || muted);
        // The mute icon shows only for conversations set to receive without notification; rows
        // without a conversation never show it.
        holder.setGone(R.id.iv_opt, !muted);

        // An effectively final copy, because name is assigned in several branches and the lambda
        // can only capture effectively final locals.
        String chatName = name;
        boolean isPlatformOrAgent = agent != null || platform != null;
        holder.getView(R.id.v_item).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // A group row sends a null user id and its group id; any other row sends its user
                // id and a null group id, plus whether it is an agent or platform row.
                onItemClickListener.onClick(groupId == null ? userId : null, groupId, chatName, isPlatformOrAgent);
            }
        });
    }

    private static String getMessageText(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        // The second argument tells the converter whether the message belongs to a group, judged
        // by a non-null group id.
        PsimMessageInfo info = PsimMessageInfoUtil.timMessageToMessageInfo(message, message.getGroupID() != null);
        // When conversion yields null, a fixed placeholder label replaces the abstract.
        return info == null ? "[消息]" : PsimMessageInfoUtil.getReplyMessageAbstract(info);
    }

    /**
     * The row holding the followed fan groups, each group a line of its own list.
     */
    static void bindAttendGroups(QuickViewHolder holder, List<AttendGroup> groups, List<String> attenGroupIdList, OnItemClickListener listener) {
        // Shows the nested list and hides the conversation view, the reverse of what ordinary rows
        // set.
        holder.setGone(R.id.v_item, true).setGone(R.id.rv_group, false);
        RecyclerView rvGroup = holder.getView(R.id.rv_group);
        PSimAnchorGroupSubAdapter adapter;
        // Reuses the nested adapter already attached, replacing its data and unread ids; only the
        // first bind creates the adapter and the layout manager.
        if (rvGroup.getAdapter() instanceof PSimAnchorGroupSubAdapter) {
            adapter = (PSimAnchorGroupSubAdapter) rvGroup.getAdapter();
            adapter.setAttenGroupIdList(attenGroupIdList);
            adapter.setData(groups);
        } else {
            adapter = new PSimAnchorGroupSubAdapter(rvGroup.getContext(), groups);
            adapter.setAttenGroupIdList(attenGroupIdList);
            rvGroup.setLayoutManager(new LinearLayoutManager(rvGroup.getContext()));
            rvGroup.setAdapter(adapter);
        }
        // Set on both paths, so the newest listener reaches the nested adapter.
        adapter.setOnItemClickListener(listener);
    }

    public interface OnItemClickListener {
        /**
         * userId for a one-to-one chat, else groupId for a group chat.
         */
        void onClick(String userId, String groupId, String chatName, boolean isPlatformOrAgent);

        void onClickAnchorGroup(AttendGroup item, String chatName);
    }
}
