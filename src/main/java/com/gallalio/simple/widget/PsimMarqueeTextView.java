/*
 * A text view that reports focus from a flag, true by default, so TextView behaviour that waits
 * for focus, such as a marquee, runs without real focus.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PsimMarqueeTextView extends AppCompatTextView {

    private boolean isfocued = true;

    public PsimMarqueeTextView(Context context) {
        super(context);
    }

    public PsimMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return isfocued;
    }

    /**
     * Passing false makes isFocused report false even when the view really has focus.
     */
    public void setIsfocued(boolean isfocued) {
        this.isfocued = isfocued;
    }
}
