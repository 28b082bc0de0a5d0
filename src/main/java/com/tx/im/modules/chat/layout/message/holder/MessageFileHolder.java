/*
 * Draws a file message inside the bubble: the sent time, the pointer on the sender's side and the
 * file name. A tap opens the message's path with a view intent.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.util.Date;

/**
 * File messages: the file's name; a tap opens it with whatever app handles its address.
 */
public class MessageFileHolder extends PsimMessageContentHolder {

    private TextView fileNameText;
    private TextView tvTime;

    public MessageFileHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_file_psim;
    }

    @Override
    public void initVariableViews() {
        fileNameText = rootView.findViewById(R.id.msg_body_tv);
        tvTime = rootView.findViewById(R.id.tv_time);
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        // getMsgTime is in seconds and Date takes milliseconds, hence the factor: 90 s becomes
        // 90000 ms.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        ivLeftTriangle.setVisibility(msg.isSelf() ? View.GONE : View.VISIBLE);
        ivRightTriangle.setVisibility(msg.isSelf() ? View.VISIBLE : View.GONE);
        msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
        // A null extra leaves only the file tag, followed by an empty name.
        fileNameText.setText("[文件] " + (msg.getExtra() == null ? "" : msg.getExtra().toString()));
    }

    @Override
    public void onClickItem(int position, PsimMessageInfo msg) {
        if (msg.getDataPath() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getDataPath()));
        // The holder's context may not be an activity, and starting an activity from any other
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A start that throws, as when no app handles the address, is dropped and the tap does
        // nothing.
        try {
            rootView.getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
