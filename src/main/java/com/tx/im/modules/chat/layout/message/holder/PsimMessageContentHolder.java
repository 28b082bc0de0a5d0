/*
 * Binds the parts every message bubble shares, then hands the message's own views to the subclass.
 * It chooses the side and avatar by isSelf, loads the avatar, shows the sender name only on
 * others' group messages and sets the sending and failed marks. The tap, long-press and avatar
 * listeners are set again on each bind and capture that bind's position and message. The
 * superclass call in layoutViews has to come first, because it looks up the subclass views that
 * layoutVariableViews then fills.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.ImUserInfoEvent;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.PsimCircleImageView;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.message.PsimMessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * A message bubble: the sender's avatar on its side (own messages on the right), the name in group
 * chats, the sending and failed marks, and the message's own views in the frame between the two
 * pointer triangles. A tap goes to onClickItem, a long press to the list's menu.
 */
public abstract class PsimMessageContentHolder extends PsimMessageEmptyHolder {

    public PsimCircleImageView leftUserIcon;
    public PsimCircleImageView rightUserIcon;
    public TextView usernameText;
    public LinearLayout vMsgContent;
    public ImageView ivLeftTriangle;
    public ImageView ivRightTriangle;
    public ProgressBar sendingProgress;
    public TextView statusText;
    public TextView unreadAudioText;
    /**
     * Same listener as itemClickListener, under the name some rows use.
     */
    protected PsimMessageLayout.OnItemClickListener onItemClickListener;

    public PsimMessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        vMsgContent = itemView.findViewById(R.id.msg_content_ll);
        ivLeftTriangle = itemView.findViewById(R.id.iv_left_triangle);
        ivRightTriangle = itemView.findViewById(R.id.iv_right_triangle);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        statusText = itemView.findViewById(R.id.message_status_tv);
        unreadAudioText = itemView.findViewById(R.id.audio_unread);
    }

    @Override
    public void setOnItemClickListener(PsimMessageLayout.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        onItemClickListener = listener;
    }

    /**
     * Called last in layoutViews, after the subclass views have been looked up, so the fields it
     * sets are ready.
     */
    public abstract void layoutVariableViews(int position, PsimMessageInfo msg);

    /**
     * A tap on the bubble; rows that act on it override this.
     */
    public void onClickItem(int position, PsimMessageInfo msg) {
    }

    @Override
    public void layoutViews(final int position, final PsimMessageInfo msg) {
        // Must run first: it looks up the subclass views once, and layoutVariableViews at the end
        // uses them.
        super.layoutViews(position, msg);
        PsimCircleImageView avatar = msg.isSelf() ? rightUserIcon : leftUserIcon;
        // The unused avatar is INVISIBLE, not GONE, so it still takes up its space in the row.
        leftUserIcon.setVisibility(msg.isSelf() ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(msg.isSelf() ? View.VISIBLE : View.INVISIBLE);
        vMsgContent.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        // The default picture shows while loading and on failure; a missing sender loads null,
        // which also ends in the default picture.
        Glide.with(avatar.getContext())
                .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim).placeholder(R.mipmap.moren_psim))
                .load(msg.getSender() != null ? msg.getSender().getAvatar() : null)
                .into(avatar);
        avatar.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onUserIconClick(position, v, msg);
            }
            // The user-info event is posted on every avatar tap, whether or not a listener is set.
            EventBus.getDefault().post(new ImUserInfoEvent(msg.getFromUser(), msg.isGroup(), msg.getSender()));
        });

        // Names show only on others' messages in group chats; a null nickname shows as empty, and
        // senders in the adapter's admin list get the admin mark appended.
        if (msg.isGroup() && !msg.isSelf()) {
            String name = msg.getNickName() == null ? "" : msg.getNickName();
            if (mAdapter != null && mAdapter.isGroupAdmin(msg.getFromUser())) {
                name = name + "（管理员）";
            }
            usernameText.setVisibility(View.VISIBLE);
            usernameText.setText(name);
        } else {
            usernameText.setVisibility(View.GONE);
        }

        sendingProgress.setVisibility(msg.getStatus() == PsimMessageInfo.MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
        statusText.setVisibility(msg.getStatus() == PsimMessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        // A tap on the failed mark is reported as a long click, the same event the bubble's long
        // press sends.
        statusText.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMessageLongClick(position, v, msg);
            }
        });
        // The unread voice mark is hidden on every bind; this holder never shows it.
        unreadAudioText.setVisibility(View.GONE);

        // Taps go to onClickItem, which does nothing unless the row type overrides it.
        msgContentFrame.setOnClickListener(v -> onClickItem(position, msg));
        msgContentFrame.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMessageLongClick(position, v, msg);
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
        layoutVariableViews(position, msg);
    }
}
