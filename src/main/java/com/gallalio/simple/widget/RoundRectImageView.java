/*
 * Draws the view's drawable clipped to a rounded rectangle. Each onDraw renders the current
 * drawable into a bitmap at its intrinsic size. getRoundBitmapByShader scales that bitmap to the
 * view's size through a BitmapShader and fills a rounded rectangle on a new ARGB bitmap. The
 * result is drawn onto the view's canvas. The corner radius comes from layout attributes, read
 * once at construction.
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

public class RoundRectImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Radius in pixels from initAttributes; a value of zero or less is replaced by 20 at draw
     * time.
     */
    private int cornerRadius;
    /**
     * Shared across draws and reset before each use to clear leftover settings.
     */
    private final Paint paint = new Paint();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here with a null attribute set and style 0,
        // so attributes are always read once the superclass is set up.
        initAttributes(context, attrs);
    }

    public static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // A drawable that is not fully opaque gets ARGB_8888 so its alpha is kept; an opaque one
        // gets RGB_565. A zero or negative intrinsic size makes createBitmap throw, which onDraw
        // catches.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        if (bitmap != null && !bitmap.isRecycled()) {
            final Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Gives null for a null or recycled source, or when both sizes are zero or negative; otherwise
     * a new outerWidth by outerHeight bitmap.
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
            // Independent scale factors stretch the image to the output: a 50 by 100 source into
            // 300 by 300 scales by 6.0 and 3.0.
            matrix.setScale((float) outerWidth * 1.0F / (float) width, (float) outerHeight * 1.0F / (float) height);
            Bitmap output = Bitmap.createBitmap(outerWidth, outerHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(1);
            // CLAMP extends the edge pixels where the scaled image does not fully reach the shape.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Inset by border on each side so the stroke stays inside the output; with border 0
            // the shape fills it.
            RectF oval = new RectF((float) border, (float) border, (float) outerWidth - (float) border, (float) outerHeight - (float) border);
            canvas.drawRoundRect(oval, radius, radius, paint);
            // Draws a green outline of width border over the same shape; onDraw passes 0, so the
            // outline is skipped there.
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
        // Reads the first attribute of the RoundRectImageView styleable, falling back to the dp_10
        // dimension; the TypedArray is recycled once read.
        cornerRadius = a.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.dp_10));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // The superclass draws when there is no drawable or the view has not yet been given a
        // size.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            // Any exception from conversion or drawing is caught, leaving this frame without the
            // image.
            try {
                Bitmap bm = getBitmapFromDrawable(drawable);
                if (bm != null) {
                    // A radius of zero or less becomes 20 pixels; border 0 turns off the outline.
                    final Bitmap roundBitmap = getRoundBitmapByShader(bm, getWidth(), getHeight(), cornerRadius <= 0 ? 20 : cornerRadius, 0);
                    // Source and destination sizes match because the rounded bitmap was made at
                    // the view's size.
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
