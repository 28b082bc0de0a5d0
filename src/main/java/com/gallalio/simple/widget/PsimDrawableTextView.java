/*
 * Sizes its compound drawables once, in the constructor: height equals the rounded text size and
 * width keeps each drawable's proportions.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标与文字同高的 TextView（如礼物价格前的金币）。
 * The compound drawables given in the layout are scaled to the text size, keeping their shape.
 */
public class PsimDrawableTextView extends AppCompatTextView {

    public PsimDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable[] drawables = getCompoundDrawablesRelative();
        int size = Math.round(getTextSize());
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // Integer math: a 48x32 drawable at size 14 gets width 14*48/32 = 21, and a
                // drawable whose intrinsic size is not positive becomes a square.
                int width = w > 0 && h > 0 ? size * w / h : size;
                drawable.setBounds(0, 0, width, size);
            }
        }
        // This setter keeps the bounds just set.
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
