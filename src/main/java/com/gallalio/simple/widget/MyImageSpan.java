/*
 * Image span that centers its drawable on the middle of the font's ascent–descent box instead of
 * sitting it on the baseline. When the image is taller than the text, it enlarges the line's
 * metrics to fit it.
 */
package com.gallalio.simple.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        // Size comes from the drawable's bounds, so bounds must be set before the span is
        // measured; the width returned is bounds.right.
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // center is negative, a point above the baseline, since ascent is negative.
            int center = (font.descent + font.ascent) / 2;
            fm.ascent = Math.min(font.ascent, center - height / 2);
            // height - height / 2 gives the lower half the odd pixel: a 15 px image extends 7 up
            // and 8 down from center.
            fm.descent = Math.max(font.descent, center + height - height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // Moves the drawable's top to the text's center minus half its height, matching the
        // metrics set in getSize.
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
