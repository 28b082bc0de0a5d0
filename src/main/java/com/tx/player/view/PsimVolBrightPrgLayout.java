package com.tx.player.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shown while a swipe changes the volume or the brightness: what changes and its level. It hides
 * itself a second after the last change.
 */
public class PsimVolBrightPrgLayout extends PsimVideoProgressLayout {

    public PsimVolBrightPrgLayout(Context context) {
        super(context);
    }

    public PsimVolBrightPrgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimVolBrightPrgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the label ("音量", "亮度") with its level out of 100.
     */
    public void show(String label, int percent) {
        // The level goes into both the text and the bar. The bar's max is 100, so the percentage
        // needs no scaling. Each call restarts the one-second hide.
        setTimeText(label + " " + percent + "%");
        setProgress(percent);
        show();
    }
}
