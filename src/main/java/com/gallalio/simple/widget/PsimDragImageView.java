/*
 * Image view that follows the finger by changing its translation rather than its layout position,
 * clamped so it stays inside its parent. A touch counts as a drag only after it passes the system
 * touch slop. The flag stays set after the finger lifts, so a click listener can still ask
 * isDrag(), and the drag listener hears onDragEnd when such a touch ends or is cancelled.
 */
package com.gallalio.simple.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮图标，拖动范围限制在父布局内。
 * A touch that moved further than the touch slop counts as a drag (isDrag), so the click that
 * ends it can be told apart from a tap.
 */
public class PsimDragImageView extends AppCompatImageView {

    public interface OnCustomDragListener {
        /**
         * 一次拖动结束
         */
        void onDragEnd();
    }

    private final int touchSlop;
    private OnCustomDragListener onCustomDragListener;
    private boolean drag;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;

    public PsimDragImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCustomDragListener(OnCustomDragListener onCustomDragListener) {
        this.onCustomDragListener = onCustomDragListener;
    }

    public boolean isDrag() {
        return drag;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = false;
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-relative coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Measures straight-line distance from the down point: with a slop of 8 px, a move
                // of (6, 8) is 10 px and starts the drag.
                if (!drag && Math.hypot(dx, dy) > touchSlop) {
                    drag = true;
                }
                if (drag) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag && onCustomDragListener != null) {
                    onCustomDragListener.onDragEnd();
                }
                break;
        }
        // Passed on so the superclass can still raise clicks; returning true keeps the rest of the
        // gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }

    private void moveTo(float translationX, float translationY) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps left + translation at or above 0 and right + translation at or below the
            // parent width: with left 100, right 200 and a parent 1080 wide, translation stays
            // within -100..880.
            translationX = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), translationX));
            translationY = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
