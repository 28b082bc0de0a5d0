/*
 * Horizontal RecyclerView with a PagerSnapHelper, so each swipe settles on one page, plus a row of
 * dots laid over the bottom edge. currentIndex is the shared state: the scroll listener sets it
 * when a scroll settles, the timer Runnable advances it, and refresh keeps it within the adapter's
 * count and repaints the dots. Auto play runs only while it is enabled, the view is attached and
 * there is more than one item. schedule always clears the pending step before posting a new one.
 */
package com.gallalio.simple.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 轮播图：横向一页一项，可自动翻页（每 4 秒，最后一页回到第一页）并在底部显示页码圆点。
 * Clicks are the adapter's own; dragging pauses the auto play until the page settles.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final int INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicator;
    private RecyclerView.Adapter<?> adapter;
    private boolean autoPlaying;
    private boolean showIndicator = true;
    private int currentIndex;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = itemCount();
            if (count > 1) {
                // Wraps past the last page: with 3 items, index 2 gives target 0.
                int target = (currentIndex + 1) % count;
                if (target == 0) {
                    // Jumps straight back to the first page instead of animating across every
                    // page, and marks it current at once.
                    recyclerView.scrollToPosition(0);
                    setCurrent(0);
                } else {
                    recyclerView.smoothScrollToPosition(target);
                }
            }
            // Queues the next step. After a smooth scroll settles, the scroll listener reschedules
            // again, so the countdown restarts from the settled page.
            schedule();
        }
    };

    /**
     * Any add, remove or full change in the adapter rebuilds the dots so that their count matches
     * the items.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A finger drag cancels the pending step so the page does not move under the
                    // user.
                    removeCallbacks(next);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the page the snap helper settled on as current, then restarts the
                    // countdown.
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        setCurrent(layoutManager.getPosition(snap));
                    }
                    schedule();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Detaching the observer from the old adapter keeps that adapter's later changes from
        // refreshing this banner.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        currentIndex = 0;
        refresh();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        schedule();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        refresh();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void refresh() {
        int count = itemCount();
        // Clamps after items are removed: index 4 with 3 items left falls back to 0, not to the
        // last page.
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        indicator.removeAllViews();
        // A single page shows no dots.
        if (showIndicator && count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        setCurrent(currentIndex);
        schedule();
    }

    private void setCurrent(int index) {
        currentIndex = index;
        // Colours every dot: the current one opaque white, the rest half-transparent white.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void schedule() {
        removeCallbacks(next);
        // Posting is skipped while detached; onAttachedToWindow calls schedule again.
        if (autoPlaying && itemCount() > 1 && isAttachedToWindow()) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared so the Runnable does not keep running for a detached view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, 6 dp is 16.5 + 0.5, giving 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
