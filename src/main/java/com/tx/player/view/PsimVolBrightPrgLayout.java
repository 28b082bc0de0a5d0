package com.tx.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while a swipe changes the volume or the brightness: what changes and its level. It hides
 * itself a second after the last change.
 */
public class PsimVolBrightPrgLayout extends LinearLayout {

    private TextView mLabel;
    private ProgressBar mProgressBar;
    private final Runnable mHideRunnable = () -> setVisibility(GONE);

    public PsimVolBrightPrgLayout(Context context) {
        super(context);
        init();
    }

    public PsimVolBrightPrgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PsimVolBrightPrgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#99000000"));
        mLabel = new TextView(getContext());
        mLabel.setTextColor(Color.WHITE);
        mLabel.setTextSize(14);
        addView(mLabel);
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams((int) (120 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * Shows the label ("音量", "亮度") with its level out of 100.
     */
    public void show(String label, int percent) {
        mLabel.setText(label + " " + percent + "%");
        mProgressBar.setProgress(percent);
        setVisibility(VISIBLE);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, 1000);
    }
}
