/*
 * Plain subclass of the appcompat seek bar: each constructor only passes its arguments to the
 * parent, so the bar behaves as AppCompatSeekBar does.
 */
package com.tx.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Progress bar of the player controllers.
 */
public class PsimPointSeekBar extends AppCompatSeekBar {

    public PsimPointSeekBar(Context context) {
        super(context);
    }

    public PsimPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
