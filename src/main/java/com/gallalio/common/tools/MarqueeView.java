/*
 * Marquee view that adds setContent as another name for setText. The two-argument constructor is
 * the one layout inflation uses.
 */
package com.gallalio.common.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.tx.player.view.PsimCustomMarqueeView;

/**
 * 单行滚动文案（播放器广告语、直播间福利信息）
 */
public class MarqueeView extends PsimCustomMarqueeView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
