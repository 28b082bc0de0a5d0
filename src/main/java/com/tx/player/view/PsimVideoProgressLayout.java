/*
 * Builds a vertical overlay in code, with a white text label above a horizontal progress bar on a
 * dark backing, and it starts hidden. Callers set the text and the progress, then call show().
 * Each show() cancels the pending hide and posts a new one, so the box stays up while updates keep
 * arriving within a second of each other.
 */
package com.tx.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown in the middle of the video while a swipe seeks: the target time and progress. It hides
 * itself a second after the last change.
 */
public class PsimVideoProgressLayout extends LinearLayout {

    private TextView mTimeText;
    private ProgressBar mProgressBar;
    /**
     * One shared instance, so removeCallbacks in show() can cancel exactly the hide that an
     * earlier call posted.
     */
    private final Runnable mHideRunnable = () -> setVisibility(GONE);

    public PsimVideoProgressLayout(Context context) {
        super(context);
        init();
    }

    public PsimVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PsimVideoProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#99000000"));
        mTimeText = new TextView(getContext());
        mTimeText.setTextColor(Color.WHITE);
        mTimeText.setTextSize(14);
        addView(mTimeText);
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The bar is 120dp wide, for example 360px at density 3, and its values run from 0 to the
        // max of 100 set above.
        addView(mProgressBar, new LayoutParams((int) (120 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * Progress out of 100.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void setTimeText(String text) {
        mTimeText.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Dropping the earlier hide first means calls arriving 0.5s apart keep the box visible
        // until one second after the last of them.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, 1000);
    }
}
