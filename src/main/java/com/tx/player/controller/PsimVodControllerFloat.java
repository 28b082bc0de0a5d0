/*
 * Builds the float window's content in code: a full-size video view, a play mark centred over it
 * and a close button at the top right. It turns touches into either a drag or a tap. A drag
 * reports new window positions to the base's mPsimVodController and never moves the view itself. A
 * tap with no drag, and the close button, each pass a request to that same controller, and every
 * such call is skipped while the controller is null.
 */
package com.tx.player.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Controller of the float window: the video, a close button and a play mark while paused. A drag
 * moves the window, a tap brings the video back into the room.
 */
public class PsimVodControllerFloat extends PsimVodControllerBase {

    private TXCloudVideoView mFloatVideoView;
    private TextView mPlayMark;
    /**
     * Finger position on screen at ACTION_DOWN. Raw coordinates are used because the window moves
     * under the finger, so coordinates relative to the view would shift during the drag.
     */
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Window offset at ACTION_DOWN. It is read only when the view sits directly in a window;
     * otherwise the previous values stay.
     */
    private int mStartX;
    private int mStartY;
    /**
     * Set once a move passes the touch slop and kept until the next ACTION_DOWN, so the release
     * after a drag is not taken as a tap.
     */
    private boolean mDragged;

    public PsimVodControllerFloat(Context context) {
        super(context);
        initViews();
    }

    public PsimVodControllerFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PsimVodControllerFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.BLACK);
        mFloatVideoView = new TXCloudVideoView(getContext());
        addView(mFloatVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlayMark = new TextView(getContext());
        mPlayMark.setText("▶");
        mPlayMark.setTextColor(Color.WHITE);
        mPlayMark.setTextSize(28);
        mPlayMark.setVisibility(GONE);
        LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markParams.addRule(CENTER_IN_PARENT);
        addView(mPlayMark, markParams);

        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(22);
        close.setGravity(Gravity.CENTER);
        // 32dp in pixels, for example 96px at density 3.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(close, closeParams);
        close.setOnClickListener(view -> {
            if (mPsimVodController != null) {
                mPsimVodController.onBackPress(3);
            }
        });
    }

    public TXCloudVideoView getPsimFloatVideoView() {
        return mFloatVideoView;
    }

    public void updatePlayStat(boolean isPlaying) {
        mPlayMark.setVisibility(isPlaying ? GONE : VISIBLE);
    }

    /**
     * Left empty: this controller builds no menu views to show or hide.
     */
    @Override
    protected void onMenuShow() {
    }

    @Override
    protected void onMenuHide() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params instanceof WindowManager.LayoutParams) {
                    mStartX = ((WindowManager.LayoutParams) params).x;
                    mStartY = ((WindowManager.LayoutParams) params).y;
                }
                mDragged = false;
                // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Worked case: slop 24px, start offset (100,200), finger 30px right and 5px down
                // gives onFloatUpdate(130, 205). Once dragging, even moves under the slop are
                // passed on.
                if (mDragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    mDragged = true;
                    if (mPsimVodController != null) {
                        mPsimVodController.onFloatUpdate(mStartX + (int) dx, mStartY + (int) dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release with no drag counts as a tap.
                if (!mDragged && mPsimVodController != null) {
                    mPsimVodController.onRequestPsimPlayMode(1);
                }
                return true;
            // Other actions, such as a cancel, go to the base handling; mDragged is reset by the
            // next ACTION_DOWN.
            default:
                return super.onTouchEvent(event);
        }
    }
}
