/*
 * Shows the groups a user attends as rows with avatar, name, member count and introduction, and
 * marks each row's message-notify state by asking the Tencent IM SDK for that group's info on
 * every bind. A separate list of followed group ids, set through setAttenGroupIdList, decides
 * whether a row may show its unread badge. When the IM reply comes back, the adapter posts a
 * ConvNotifyOptEvent for the group. For a followed group whose receive option is 2, it also posts
 * a ConversationClickEvent. Row taps pass the group and a shortened display name to the listener,
 * then lock the row for two seconds.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.eventbus.ConvNotifyOptEvent;
import com.gallalio.simple.eventbus.ConversationClickEvent;
import com.gallalio.simple.model.entity.AttendGroup;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PSimAnchorGroupSubAdapter extends RecyclerView.Adapter<PSimAnchorGroupSubAdapter.ViewHolder> {
    Context context;
    private List<AttendGroup> attendGroupList;
    /**
     * Followed group ids, matched against each group's id during bind; setting it does not refresh
     * rows, so a new list only takes effect on the next bind.
     */
    private List<String> attenGroupIdList;
    public PSimConversationAdapter.OnItemClickListener onItemClickListener;

    public PSimAnchorGroupSubAdapter(Context context, List<AttendGroup> attendGroupList) {
        this.context = context;
        this.attendGroupList = attendGroupList;
    }

    @Override
    public int getItemCount() {
        return attendGroupList == null ? 0 : attendGroupList.size();
    }

    public void setAttenGroupIdList(List<String> attenGroupIdList) {
        this.attenGroupIdList = attenGroupIdList;
    }

    /**
     * Replaces the whole list by reference and redraws every row.
     */
    public void setData(List<AttendGroup> attendGroupList) {
        this.attendGroupList = attendGroupList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PSimConversationAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // Guards against a list that is null or was swapped for a shorter one before this bind.
        if (attendGroupList != null && attendGroupList.size() > position) {
            AttendGroup group = attendGroupList.get(position);
            if (group != null) {
                // The colour is set again on every bind because holders are reused.
                vh.introView.setTextColor(context.getResources().getColor(R.color.color_999999));
                vh.nicknameView.setText(group.getName());
                vh.memberCountView.setText("(" + group.getMember_count() + ")");
                vh.introView.setText(group.getIntroduction());
                Glide.with(context)
                        .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_placeholder))
                        .load(group.getAvatar())
                        .into(vh.avatarView);

                // The badge and the notify icon start hidden on each bind and are only shown by
                // the IM callback, so a failed request leaves both hidden.
                vh.unreadCountView.setVisibility(View.GONE);

                // Declared final so the callback and the click lambda can capture it.
                final boolean isAtten;
                if (attenGroupIdList != null && !attenGroupIdList.isEmpty()) {
                    boolean atten = false;
                    for (String id : attenGroupIdList) {
                        // Empty ids never count as a match, so an empty group id can't match an
                        // empty entry in the list.
                        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, group.getGroup_id())) {
                            atten = true;
                            break;
                        }
                    }
                    isAtten = atten;
                } else {
                    isAtten = false;
                }

                vh.optIconView.setVisibility(View.GONE);
                // Stored before the request starts so the callback can tell whether this holder
                // still shows the same group.
                vh.boundGroupId = group.getGroup_id();
                List<String> groupIds = new ArrayList<>();
                groupIds.add(group.getGroup_id());
                // The callback can arrive after this holder has been recycled for another group,
                // so it then leaves the row alone but still posts the events for its own group.
                V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> groupInfo) {
                        boolean shown = TextUtils.equals(vh.boundGroupId, group.getGroup_id());
                        if (groupInfo != null && groupInfo.size() > 0) {
                            V2TIMGroupInfoResult v2TIMGroupInfoResult = groupInfo.get(0);
                            if (v2TIMGroupInfoResult != null) {
                                V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResult.getGroupInfo();
                                if (v2TIMGroupInfo != null) {
                                    ConvNotifyOptEvent event = new ConvNotifyOptEvent();
                                    event.setGroupId(group.getGroup_id());
                                    // 接收消息选项为2时不提醒
                                    if (v2TIMGroupInfo.getRecvOpt() == 2) {
                                        event.setNotify(false);
                                        if (shown) {
                                            vh.optIconView.setVisibility(View.VISIBLE);
                                            vh.unreadCountView.setVisibility(View.GONE);
                                        }
                                        // This event is posted even when the row no longer shows
                                        // this group, because it depends only on the group, not
                                        // the view.
                                        if (isAtten) {
                                            //如果关注了这个群且收消息时不提醒，则按单击会话处理
                                            ConversationClickEvent conversationClickEvent = new ConversationClickEvent();
                                            conversationClickEvent.setGroupId(group.getGroup_id());
                                            EventBus.getDefault().post(conversationClickEvent);
                                        }
                                    } else {
                                        event.setNotify(true);
                                        if (shown) {
                                            vh.optIconView.setVisibility(View.GONE);
                                        }
                                        // The unread badge becomes visible only for a followed
                                        // group that accepts notifications.
                                        if (shown && isAtten) {
                                            vh.unreadCountView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The notify event is posted for every valid reply, whichever
                                    // branch was taken.
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }
                    }

                    // On error nothing is posted and the row keeps its hidden icon and badge.
                    @Override
                    public void onError(int code, String desc) {

                    }
                });
                vh.itemRoot.setOnClickListener(v -> {
                    // Disabling the row first ignores further taps until the delayed re-enable
                    // below runs.
                    vh.itemRoot.setClickable(false);
                    vh.unreadCountView.setVisibility(View.GONE);
                    String nickName = group.getName();
                    // Names longer than 11 characters are cut, so a 14-character name with 25
                    // members becomes its first 11 characters followed by "(25)".
                    if (nickName.length() > 11) {
                        nickName = nickName.substring(0, 11);
                    }
                    String ellipsizeNickName = nickName + "(" + group.getMember_count() + ")";
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickAnchorGroup(group, ellipsizeNickName);
                    }
                    // The row becomes clickable again after 2000 ms.
                    vh.itemRoot.postDelayed(() -> vh.itemRoot.setClickable(true), 2000);
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_group_sub_psim, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        ImageView avatarView;
        TextView nicknameView;
        TextView memberCountView;
        EmojiTextView introView;
        TextView unreadCountView;
        ImageView optIconView;
        /**
         * Set per bind and compared in the IM callback.
         */
        String boundGroupId;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = (View) itemView.findViewById(R.id.v_item);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            memberCountView = (TextView) itemView.findViewById(R.id.tv_count);
            introView = (EmojiTextView) itemView.findViewById(R.id.tv_content);
            unreadCountView = (TextView) itemView.findViewById(R.id.iv_unread_count);
            optIconView = (ImageView) itemView.findViewById(R.id.iv_opt);
        }
    }

}
