/*
 * Measures the grid tall enough for every row, ignoring the height limit from its parent.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PsimLockGridView extends GridView {

    public PsimLockGridView(Context context) {
        super(context);
    }

    public PsimLockGridView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size clear of the two mode bits at the top of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
