/*
 * LinearLayoutManager that pages with a PagerSnapHelper, attached when the RecyclerView attaches,
 * and reports page events to one listener. The last scroll delta, kept in drift, gives the
 * direction for releases. lastSelected keeps a settled page from being reported twice. release
 * detaches the listener, the child watcher and the snap helper.
 */
package com.gallalio.simple.widget.pagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页滑动的列表（短视频）：每次停在一页上。
 * Tells the listener when the first layout is done, when a page settles (selected) and when a
 * page leaves the screen (released); isNext is true when the list was moving forward.
 */
public class PsimViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PsimOnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    private boolean initNotified;
    private int lastSelected = -1;
    /**
     * Last scroll delta passed to either scroll method; zero or positive counts as forward.
     */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (onViewPagerListener != null) {
                // Direction comes from the most recent scroll step, so a page dropped during a
                // backward scroll reports isNext false.
                onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public PsimViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(PsimOnViewPagerListener onViewPagerListener) {
        this.onViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Only the first layout that has children counts; initNotified is never cleared, so later
        // layouts stay silent.
        if (!initNotified && getChildCount() > 0) {
            initNotified = true;
            // Seeds lastSelected with the page shown first, so a scroll that settles back on that
            // page reports nothing.
            lastSelected = findSnapPosition();
            if (onViewPagerListener != null) {
                onViewPagerListener.onInitComplete();
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling, so detach callbacks raised while the super call recycles
        // views see this step's direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int position = findSnapPosition();
            // Skips when no page is on screen (-1) and when the list settled back on the same
            // page.
            if (position >= 0 && position != lastSelected) {
                lastSelected = position;
                if (onViewPagerListener != null) {
                    // The second argument is true for the last item: with 10 items, that is
                    // position 9.
                    onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        }
    }

    /**
     * 当前停住的页，没有时为 -1
     */
    public int findSnapPosition() {
        View snap = snapHelper.findSnapView(this);
        return snap == null ? -1 : getPosition(snap);
    }

    /**
     * Stops paging and callbacks; call when the list's screen goes away.
     */
    public void release() {
        onViewPagerListener = null;
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(childListener);
            recyclerView = null;
        }
        // Passing null detaches the snap helper from its RecyclerView.
        snapHelper.attachToRecyclerView(null);
    }
}
