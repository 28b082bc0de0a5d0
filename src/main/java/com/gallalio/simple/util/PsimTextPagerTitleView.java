/*
 * Pager title that changes its text size when the indicator selects or deselects it, on top of the
 * base view's own selection handling. Both sizes stay 0 until their setters are called, so set
 * them before the title is shown.
 */
package com.gallalio.simple.util;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PsimTextPagerTitleView extends SimplePagerTitleView {
    protected float selectedTextSize;
    protected float normalTextSize;

    public PsimTextPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Runs after super, so the size change follows the base class's deselection styling.
        setTextSize(this.normalTextSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(this.selectedTextSize);
    }

    public void setNormalTextSize(float size) {
        this.normalTextSize = size;
    }

    public void setSelectedTextSize(float size) {
        this.selectedTextSize = size;
    }
}
