/*
 * Reports a NestedScrollView's scroll state as idle, dragging or settling. Touch events set
 * whether a finger is down. Each scroll change marks the view as scrolling, picks dragging or
 * settling from that touch flag, and restarts a 100 ms timer that later clears the scrolling flag.
 * Idle is reported only when neither flag is set, checked both on finger lift and when the timer
 * fires.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ScrollListenNestedScrollView extends NestedScrollView {
    private static final String TAG = "ScrollListenNestedScrollView";

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private OnScrollListener onScrollListener;
    private boolean isTouching;
    private boolean isScrolling;
    /**
     * Last reported state; it starts at 0, idle, so the first scroll change is always reported.
     */
    private int state;
    /**
     * Main-looper handler; its delayed callback reads the same fields as the touch and scroll
     * methods.
     */
    private Handler handler;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    {
        handler = new Handler(Looper.getMainLooper());
    }

    public ScrollListenNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public ScrollListenNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flags are updated before the superclass handles the event, so scroll changes caused
        // by it see the new touch state.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouching = false;
                // After a fling the view is still scrolling on lift, so idle waits for the timer;
                // a tap without scrolling leaves the state idle and reports nothing.
                checkDispatchScrollStopEvent();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        isScrolling = true;
        // Example: a moving finger reports dragging; after lift, if the fling keeps scrolling,
        // settling is reported once.
        int newState = isTouching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING;
        if (state != newState ) {
            state = newState;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, newState);
            }
        }

        // treat scrolling as stopped once no scroll change arrives for 100 ms
        handler.removeCallbacksAndMessages(null);
        // Pending messages were removed just above, so only the timer from the latest change runs.
        handler.postDelayed(() -> {
            isScrolling = false;
            checkDispatchScrollStopEvent();
        }, 100);
    }

    private void checkDispatchScrollStopEvent(){
        if (!isScrolling && !isTouching && state != SCROLL_STATE_IDLE) {
            state = SCROLL_STATE_IDLE;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(ScrollListenNestedScrollView.this, SCROLL_STATE_IDLE);
            }
        }
    }

    public interface OnScrollListener {
        /**
         * Called only when the state changes, with one of the SCROLL_STATE constants.
         */
        void onScrollStateChanged(@NonNull ScrollListenNestedScrollView recyclerView, int newState);
    }
}
