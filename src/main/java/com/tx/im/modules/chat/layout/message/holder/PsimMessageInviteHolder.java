/*
 * Renders a chat row for a group invitation message and turns a tap on it into an event.
 * initVariableViews looks up the widgets and converts sizes to pixels once. layoutVariableViews
 * then reuses those values on every bind: it puts the timestamp on the sender's side, shows the
 * invite text from the message's extra in a bubble, and loads the avatar. initVariableViews must
 * run before layoutVariableViews, because the bind code reads the views and timeMargin it sets.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.GroupInviteEvent;
import com.gallalio.common.tools.DpUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PsimMessageInviteHolder extends PsimMessageContentHolder {
    private ImageView iv_avatar;
    private EmojiTextView msgBodyText;
    private int maxWidth;
    private int timeMargin;
    private TextView tvTime;
    private View v_img_item;
    public int DEFAULT_MAX_SIZE=540;


    public PsimMessageInviteHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_invite_psim;
    }

    @Override
    public void initVariableViews() {
        v_img_item = itemView.findViewById(R.id.v_img_item);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        iv_avatar = itemView.findViewById(R.id.iv_group_avatar);
        tvTime = itemView.findViewById(R.id.tv_time);

        // Caps the text width at the screen width minus 121dp, for example 1080 - 363 = 717 pixels
        // at density 3.
        this.maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121.0F, msgBodyText.getContext());

        timeMargin = DpUtils.dp2px(62.0F, msgBodyText.getContext());
        // On a screen narrower than 121dp the difference is zero or negative, and the text keeps
        // no cap.
        if (maxWidth > 0) {
            msgBodyText.setMaxWidth(this.maxWidth);
        }


        // Replaces the 540 default with 150dp in pixels, which is 450 at density 3.
        DEFAULT_MAX_SIZE= DpUtils.dp2px(150.0F, msgBodyText.getContext());
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        // The message time is in seconds and Date expects milliseconds, and the long multiplier
        // keeps the product from overflowing int.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));

        RelativeLayout.LayoutParams timeLp = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        // Both margins and both alignment rules are reset on every bind because a recycled row
        // keeps the previous message's params, so own messages sit 62dp from the right and others
        // 62dp from the left.
        if (msg.isSelf()) {
            timeLp.leftMargin = 0;
            timeLp.rightMargin = timeMargin;

            timeLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            timeLp.leftMargin = timeMargin;
            timeLp.rightMargin = 0;

            timeLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        tvTime.setLayoutParams(timeLp);

        // With no extra the bubble, triangles and body text are cleared, since the view may be
        // recycled.
        if (msg.getExtra()!=null) {
            if (msg.isSelf()) {
                ivRightTriangle.setVisibility(View.VISIBLE);
                ivLeftTriangle.setVisibility(View.GONE);
            } else {
                ivRightTriangle.setVisibility(View.GONE);
                ivLeftTriangle.setVisibility(View.VISIBLE);
            }
            msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
            msgBodyText.setVisibility(View.VISIBLE);
            msgBodyText.setText(msg.getExtra().toString());
        } else {
            ivRightTriangle.setVisibility(View.GONE);
            ivLeftTriangle.setVisibility(View.GONE);
            msgContentFrame.setBackgroundResource(0);
            msgBodyText.setText("");
            msgBodyText.setVisibility(View.GONE);
        }

        // If the avatar load fails, the placeholder mipmap is shown in its place.
        Glide.with(iv_avatar).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_placeholder)).load(msg.getAvatar()).into(iv_avatar);

        // A size of zero means none is configured, and the layout's own text size is kept.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        // Both sides use the same grey text color, regardless of the configured font colors
        Resources resources = itemView.getContext().getResources();
        if (msg.isSelf()) {
            properties.getRightChatContentFontColor();
        } else {
            properties.getLeftChatContentFontColor();
        }
        msgBodyText.setTextColor(resources.getColor(R.color.color_666666));
        tvTime.setTextColor(resources.getColor(R.color.color_666666));
    }

    @Override
    public void onClickItem(int position, PsimMessageInfo messageInfo) {
        // A null message or one without a group id does nothing on click.
        if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getGroup_id())) {
            GroupInviteEvent groupInviteEvent = new GroupInviteEvent();
            groupInviteEvent.setChat_group_id(messageInfo.getChat_group_id());
            groupInviteEvent.setGroup_id(messageInfo.getGroup_id());
            // When the sender is missing, the event goes out without a sender id.
            if (messageInfo.getSender() != null) {
                groupInviteEvent.setSendUserId(messageInfo.getSender().getId());
            }
            EventBus.getDefault().post(groupInviteEvent);
        }
    }
}
