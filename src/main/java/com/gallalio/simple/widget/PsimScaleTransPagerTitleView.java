/*
 * A pager title that keeps its superclass's color transition and also scales between 75 and 100
 * percent as it becomes or stops being the selected tab. It turns bold on entering and normal on
 * leaving.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放的ColorTransitionPagerTitleView
 */
public class PsimScaleTransPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale of a fully unselected title.
     */
    private float mMinScale = 0.75f;

    public PsimScaleTransPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {        // 实现颜色渐变
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Example: enterPercent 0.5 gives 0.75 + 0.25 × 0.5 = 0.875. Bold is set at any entering
        // progress.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {        // 实现颜色渐变
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: leavePercent 0 keeps 1.0, and 1 shrinks to 0.75.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
