/*
 * Spaces RecyclerView grid items so that every gap between columns equals spacing, optionally with
 * the same spacing on the outer edges and above the first row.
 */
package com.gallalio.simple.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PsimGridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;         //为了设置距离

    public PsimGridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);         //获取View 在adapter 中的位置。
        int column = position % spanCount;               //获取View 所在的列

        if (includeEdge) {
            // With spanCount 3 and spacing 30, the left/right pairs are 30/10, 20/20 and 10/30, so
            // every inner gap and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {      //top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;           //item bottom
        } else {
            // Without edges the same split gives 0/20, 10/10 and 20/0: inner gaps stay 30, outer
            // edges are 0, and only rows after the first get top spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
