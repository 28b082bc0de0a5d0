/*
 * Draws picture and sticker messages without a bubble: it hides both pointer triangles, clears the
 * frame background, sizes the picture as a square and loads it with rounded corners. A tap opens
 * the full-screen viewer with the picture's path.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.common.tools.DpUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.photoview.PsimGlideEngine;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.io.File;
import java.util.Date;

/**
 * Picture and sticker messages: the picture with rounded corners, opened full screen on a tap.
 */
public class PsimMessageImageHolder extends PsimMessageContentHolder {

    private ImageView contentImage;
    private TextView tvTime;

    public PsimMessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image_psim;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        tvTime = rootView.findViewById(R.id.tv_time);
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        ivLeftTriangle.setVisibility(View.GONE);
        ivRightTriangle.setVisibility(View.GONE);
        msgContentFrame.setBackgroundResource(0);
        // Stickers get an 80 dp square and other pictures 150 dp, converted to pixels for the
        // layout params; requestLayout makes the new size take effect on a reused row.
        int size = DpUtils.dp2px(msg.getSticker() != null ? 80 : 150, contentImage.getContext());
        contentImage.getLayoutParams().width = size;
        contentImage.getLayoutParams().height = size;
        contentImage.requestLayout();
        // Corners are rounded by 5 dp, converted to pixels like the size.
        PsimGlideEngine.loadCornerImage(msg.getDataPath(), null, DpUtils.dp2px(5, contentImage.getContext()), contentImage);
    }

    @Override
    public void onClickItem(int position, PsimMessageInfo msg) {
        if (msg.getDataPath() == null) {
            return;
        }
        Intent intent = new Intent(rootView.getContext(), PsimPhotoViewActivity.class);
        // The new-task flag is added only when the context is not an activity, since only then
        // does starting one need it.
        if (!(rootView.getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // image_data is added only when the path names a file on the device; imageUrl always
        // carries the path, so the viewer gets it either way.
        if (new File(msg.getDataPath()).exists()) {
            intent.putExtra("image_data", msg.getDataPath());
        }
        intent.putExtra("imageUrl", msg.getDataPath());
        intent.putExtra("self_message", msg.isSelf());
        rootView.getContext().startActivity(intent);
    }
}
