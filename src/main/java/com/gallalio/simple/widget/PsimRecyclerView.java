/*
 * A RecyclerView that claims a touch gesture for itself once a move is mainly horizontal and to
 * the right, and leaves all other moves to the default interception.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PsimRecyclerView extends RecyclerView {
    private static final int GESTURE_MODE_DISABLED = 2;
    private int mGestureMode;
    private float mLastX;
    private float mLastY;
    boolean enabled = false;

    private int mContentViewTranslateY;
    private int mViewPagerTranslateY = 0;
    private boolean isAnimating = false;
    private float downY;
    private int mCalendarShowMode;
    public PsimRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PsimRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float y = ev.getY();
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                mLastY = y;
                mLastX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // The last positions change only on a down event or on interception, so until then
                // dx and dy are measured from the down point. For example, a down at (100,200) and
                // a move to (130,210) give dx 30 against dy 10, so the gesture is intercepted. A
                // move to (70,205) gives dx -30 and is passed on.
                final float dy = y - mLastY;
                final float dx = x - mLastX;
                if (Math .abs(dx) > Math.abs(dy) &&dx > 0) {//向右水平滑动时 才拦截
                    mLastX=x;
                    mLastY=y;
                    // Returning true takes the gesture away from the child views, and the rest of
                    // it goes to this view's onTouchEvent.
                    return true;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
