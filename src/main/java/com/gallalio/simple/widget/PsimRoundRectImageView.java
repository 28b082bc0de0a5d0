/*
 * Draws the view's drawable clipped to a rounded rectangle. On each draw, onDraw turns the current
 * drawable into a bitmap at its intrinsic size. getRoundBitmapByShader then stretches that bitmap
 * to the view's width and height through a shader and paints it inside a rounded rectangle on a
 * new ARGB bitmap. That result is copied onto the view's canvas. The corner radius is read once
 * from layout attributes at construction and used for every draw.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import ka.ee.srr.R;

public class PsimRoundRectImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Corner radius in pixels, set by initAttributes; zero or less makes onDraw fall back to 20
     * pixels.
     */
    private int cornerRadius;
    /**
     * Reused for every draw and reset before each use, so no settings from an earlier frame carry
     * over.
     */
    private final Paint paint = new Paint();

    public PsimRoundRectImageView(Context context) {
        this(context, null);
    }

    public PsimRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PsimRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor, so the styled attributes are read for this
        // instance; the shorter constructors reach here with a null attribute set and style 0.
        initAttributes(context, attrs);
    }

    public static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // ARGB_8888 keeps transparent pixels for drawables that are not fully opaque; opaque ones
        // get the smaller RGB_565. createBitmap throws when an intrinsic size is zero or negative,
        // and onDraw's catch absorbs that.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        if (bitmap != null && !bitmap.isRecycled()) {
            final Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Returns null for a null or recycled bitmap, or when both target sizes are zero or negative;
     * otherwise returns a new bitmap of exactly outerWidth by outerHeight.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outerWidth, int outerHeight, int radius, int border) {
        if (bitmap == null) {
            return null;
        } else if (outerHeight <= 0 && outerWidth <= 0) {
            return null;
        } else if (bitmap.isRecycled()) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The image is stretched to fill the output, not cropped: a 100 by 50 source drawn
            // into 200 by 200 gets scale factors 2.0 and 4.0.
            matrix.setScale((float) outerWidth * 1.0F / (float) width, (float) outerHeight * 1.0F / (float) height);
            Bitmap output = Bitmap.createBitmap(outerWidth, outerHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(1);
            // CLAMP repeats the edge pixels wherever the scaled image does not quite reach the
            // shape's edge.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Inset by border on every side so a stroke of that width stays inside the output;
            // with border 0 the shape covers the whole bitmap.
            RectF oval = new RectF((float) border, (float) border, (float) outerWidth - (float) border, (float) outerHeight - (float) border);
            canvas.drawRoundRect(oval, radius, radius, paint);
            // Outlines the same shape in green with stroke width border; onDraw passes 0, so it
            // never runs there.
            if (border > 0) {
                paint = new Paint(1);
                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(border);
                canvas.drawRoundRect(oval, radius, radius, paint);
            }
            return output;
        }
    }

    protected void initAttributes(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        // Index 0 is the first attribute of the RoundRectImageView styleable, and the dp_10
        // dimension is used when it is absent. Recycling hands the TypedArray back after use.
        cornerRadius = a.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.dp_10));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable, or before layout gives the view a size, the superclass draws normally.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            // Any exception during conversion or drawing is caught, and nothing is drawn for this
            // frame.
            try {
                Bitmap bm = getBitmapFromDrawable(drawable);
                if (bm != null) {
                    // Border 0 means no outline; for example, cornerRadius 0 becomes a 20 pixel
                    // radius.
                    final Bitmap roundBitmap = getRoundBitmapByShader(bm, getWidth(), getHeight(), cornerRadius <= 0 ? 20 : cornerRadius, 0);
                    // The rounded bitmap already has the view's size, so source and destination
                    // match and the copy is one to one.
                    final Rect fromRect = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());
                    final Rect rect = new Rect(0, 0, getWidth(), getHeight());
                    paint.reset();
                    canvas.drawBitmap(roundBitmap, fromRect, rect, paint);
                }
            } catch (Exception e) {
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
