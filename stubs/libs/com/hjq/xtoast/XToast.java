// Stand-in for XToast (com.hjq.xtoast): not served here; only what the app calls.
package com.hjq.xtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a content view in its own window over the app's screens (an application overlay window,
 * which needs the "display over other apps" permission), at the bottom centre raised by the y
 * offset, for the given duration (ms) or until cancelled. Setters return this toast for chaining.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class XToast<X extends XToast<?>> {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DragLayout mDecor;
    private final Runnable mCancel = this::cancel;
    private OnLifecycle mLifecycle;
    private int mDuration;
    private boolean mShowing;

    public XToast(Application application) {
        mContext = application;
        mWindowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        mDecor = new DragLayout(application);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public X setDuration(int duration) {
        mDuration = duration;
        return (X) this;
    }

    public X setContentView(int layoutId) {
        mDecor.removeAllViews();
        LayoutInflater.from(mContext).inflate(layoutId, mDecor, true);
        return (X) this;
    }

    public X setAnimStyle(int animStyle) {
        mParams.windowAnimations = animStyle;
        update();
        return (X) this;
    }

    public X setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return (X) this;
    }

    /** Pixels above the bottom edge. */
    public X setYOffset(int px) {
        mParams.y = px;
        update();
        return (X) this;
    }

    /** Lets the user move the window by dragging it. */
    public X setDraggable() {
        mDecor.mDraggable = true;
        return (X) this;
    }

    public X setOnToastLifecycle(OnLifecycle lifecycle) {
        mLifecycle = lifecycle;
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int viewId, final OnClickListener<V> listener) {
        findViewById(viewId).setOnClickListener(v -> listener.onClick(XToast.this, (V) v));
        return (X) this;
    }

    public <V extends View> V findViewById(int viewId) {
        return (V) mDecor.findViewById(viewId);
    }

    public Context getContext() {
        return mContext;
    }

    public void startActivity(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /** Adds the window; nothing shows if the system refuses it (no overlay permission). */
    public void show() {
        if (mShowing) {
            update();
            return;
        }
        try {
            mWindowManager.addView(mDecor, mParams);
        } catch (RuntimeException e) {
            return;
        }
        mShowing = true;
        if (mDuration > 0) {
            mHandler.postDelayed(mCancel, mDuration);
        }
        if (mLifecycle != null) {
            mLifecycle.onShow(this);
        }
    }

    public void cancel() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mHandler.removeCallbacks(mCancel);
        mWindowManager.removeView(mDecor);
        if (mLifecycle != null) {
            mLifecycle.onDismiss(this);
        }
    }

    private void update() {
        if (mShowing) {
            mWindowManager.updateViewLayout(mDecor, mParams);
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    public interface OnLifecycle {
        void onShow(XToast<?> toast);

        void onDismiss(XToast<?> toast);
    }

    /** The window's root: when draggable, a move past the touch slop drags the window. */
    private final class DragLayout extends FrameLayout {
        private final int mSlop;
        private boolean mDraggable;
        private boolean mDragging;
        private float mDownX;
        private float mDownY;
        private int mStartX;
        private int mStartY;

        DragLayout(Context context) {
            super(context);
            mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mDraggable && drag(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mDraggable) {
                return super.onTouchEvent(ev);
            }
            drag(ev);
            return true;
        }

        private boolean drag(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - mDownX;
                    float dy = ev.getRawY() - mDownY;
                    if (!mDragging && Math.hypot(dx, dy) > mSlop) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        mParams.x = mStartX + (int) dx;
                        mParams.y = mStartY - (int) dy;
                        update();
                    }
                    break;
                default:
                    break;
            }
            return mDragging;
        }
    }
}
