/*
 * Shows a system tip line, such as a recall notice. layoutViews first runs the parent layout, then
 * applies any configured bubble, colour and size over the default tips colour. It then rewrites
 * the text of recalled messages and renders the extra text as HTML.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimUIKitConstants;

public class PsimMessageTipsHolder extends PsimMessageEmptyHolder {

    private TextView mChatTipsTv;

    public PsimMessageTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_tips_psim;
    }

    @Override
    public void initVariableViews() {
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void layoutViews(int position, PsimMessageInfo msg) {
        super.layoutViews(position, msg);
        mChatTipsTv.setTextColor(itemView.getContext().getResources().getColor(R.color.text_tips_color));
        if (properties.getTipsMessageBubble() != null) {
            mChatTipsTv.setBackground(properties.getTipsMessageBubble());
        }
        if (properties.getTipsMessageFontColor() != 0) {
            mChatTipsTv.setTextColor(properties.getTipsMessageFontColor());
        }
        if (properties.getTipsMessageFontSize() != 0) {
            mChatTipsTv.setTextSize(properties.getTipsMessageFontSize());
        }

        boolean isRevoke = false;

        // 265：消息已撤回；6：本地撤回状态
        if (msg.getStatus() == 265 || (msg.getTimMessage() != null && msg.getTimMessage().getStatus() == 6)) {
            isRevoke = true;
        }
        // The text is written into the message itself, so the recall wording stays in the model
        // after binding. The current user sees a self-recall line, and group members see the
        // recaller's nickname, passed through covert2HTMLString, before the suffix. In a
        // one-to-one chat recalled by the other side, the tip is empty.
        if (isRevoke && msg.getTimMessage() != null && msg.getTimMessage().getRevokerInfo() != null) {
            if (TextUtils.equals(msg.getTimMessage().getRevokerInfo().getUserID(),
                    V2TIMManager.getInstance().getLoginUser())) {
                msg.setExtra("您撤回了一条消息");
            } else if (msg.isGroup()) {
                msg.setExtra(PsimUIKitConstants.covert2HTMLString(msg.getTimMessage().getRevokerInfo().getNickName())+"撤回了一条消息");
            } else {
                msg.setExtra("");
            }
        }

        if (msg.getExtra() != null) {
            // Extra is parsed as HTML, so any markup in it, including inside the nickname, changes
            // how it displays. A null extra leaves the previous text in place.
            mChatTipsTv.setText(Html.fromHtml(msg.getExtra().toString()));
        }
    }
}
