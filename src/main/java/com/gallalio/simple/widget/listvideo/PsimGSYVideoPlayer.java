/*
 * Subclass of the library's standard player whose constructors just pass through. It overrides
 * three protected hooks: one hides a fixed group of views, and two have empty bodies, so the base
 * class's code for those hooks never runs.
 */
package com.gallalio.simple.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PsimGSYVideoPlayer extends StandardGSYVideoPlayer {
    public PsimGSYVideoPlayer(Context context) {
        super(context);
    }

    public PsimGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    //隐藏所有控制控件
    @Override
    protected void D0() {
        // Each view is null-checked on its own, so a missing one is skipped while the rest are
        // still hidden. The field D0 is separate from this method, despite the shared name.
        if(B0 !=null)
            B0.setVisibility(GONE);
        if(D0 !=null)
            D0.setVisibility(GONE);
        if(E0 !=null)
            E0.setVisibility(GONE);
        if(O0 !=null)
            O0.setVisibility(GONE);
        if(I0 !=null)
            I0.setVisibility(GONE);
        if(J0 !=null)
            J0.setVisibility(GONE);
        if(G0 !=null)
            G0.setVisibility(GONE);
    }

    //不做处理
    @Override
    protected void Y(View surface, int displayType) {
    }

    //不显示拖动进度
    @Override
    protected void b0(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
    }
}
