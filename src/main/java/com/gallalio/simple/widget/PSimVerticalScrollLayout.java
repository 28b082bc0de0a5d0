/*
 * Flips through one child view per adapter row, sliding the current view up and out as the next
 * slides in from below. setAdapter moves the data observer onto the new adapter and rebuilds. Each
 * data change rebuilds all children from fresh views and restarts flipping only when there is more
 * than one row.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * 竖直轮播：逐条向上滚动显示 adapter 的各行，每条停留 3 秒，只有一条时不滚动。
 */
public class PSimVerticalScrollLayout extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private BaseAdapter adapter;
    /**
     * Both data callbacks rebuild, so any adapter notification refreshes every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public PSimVerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Fractions are of the view's own height: the next view enters from one height below, and
        // the current one leaves to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unregistered so its later changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Flipping stops before children are removed, so the timer never runs over an empty or
        // half-built set.
        stopFlipping();
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convertView means no recycling; the adapter makes a new view for every row on
            // each rebuild.
            addView(adapter.getView(i, null, this));
        }
        // Zero or one row stays still.
        if (count > 1) {
            startFlipping();
        }
    }
}
