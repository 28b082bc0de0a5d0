// Stand-in for DanmakuFlameMaster (master.flame.danmaku): not served here; only what the app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Draws each item from its time on, moving from the right edge until it has left on the left
 * within its duration, one item per row until the row's last item has fully come in. The view's
 * clock starts at 0 with start() and stands still while paused.
 */
public class DanmakuView extends View {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final List<BaseDanmaku> mItems = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> mRows = new HashMap<>();
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private long mStartUptime;
    private long mPausedAt;
    private int mNextRow;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws through an offscreen layer when enabled. */
    public void enableDanmakuDrawingCache(boolean enable) {
        // The library's drawing cache keeps each item's rendered text for reuse. Here the flag
        // only switches the view's layer type, and each item is still measured and drawn again
        // every frame.
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Loads the parser's items, then tells the callback prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        // The context argument is never read here, so settings made on it, such as scroll speed or
        // maximum lines, have no effect, unlike in the library.
        mItems.clear();
        mRows.clear();
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            mItems.addAll(parsed.getCollection());
        }
        mHandler.post(() -> {
            mPrepared = true;
            if (mCallback != null) {
                mCallback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mStartUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** The view's clock in ms; 0 before start. */
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return mPaused ? mPausedAt : SystemClock.uptimeMillis() - mStartUptime;
    }

    public void addDanmaku(BaseDanmaku item) {
        mItems.add(item);
        invalidate();
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPausedAt = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mStartUptime = SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            invalidate();
        }
    }

    /** Stops and drops all items; prepare is needed again before use. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mStarted = false;
        mPaused = false;
        mItems.clear();
        mRows.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted || mItems.isEmpty()) {
            return;
        }
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        int width = getWidth();
        float[] rowRight = new float[Math.max(1, rowCount())];
        List<BaseDanmaku> shown = new ArrayList<>();
        for (Iterator<BaseDanmaku> it = mItems.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            if (now >= item.getTime() + item.getDuration()) {
                it.remove();
                mRows.remove(item);
            } else if (now >= item.getTime() && mRows.containsKey(item)) {
                int row = Math.min(mRows.get(item), rowRight.length - 1);
                rowRight[row] = Math.max(rowRight[row], x(item, now, width) + itemWidth(item));
            }
        }
        for (BaseDanmaku item : mItems) {
            if (now >= item.getTime() && !mRows.containsKey(item)) {
                int row = freeRow(rowRight, width);
                mRows.put(item, row);
                rowRight[row] = Math.max(rowRight[row], x(item, now, width) + itemWidth(item));
                shown.add(item);
            }
        }
        for (BaseDanmaku item : mItems) {
            if (now >= item.getTime()) {
                draw(canvas, item, x(item, now, width), mRows.get(item) * rowHeight(item));
            }
        }
        if (mCallback != null) {
            for (BaseDanmaku item : shown) {
                mCallback.danmakuShown(item);
            }
            if (mItems.isEmpty()) {
                mCallback.drawingFinished();
            }
        }
        if (!mItems.isEmpty() && !mPaused) {
            postInvalidateOnAnimation();
        }
    }

    /** The first row whose items have all fully come in, else the next row in turn. */
    private int freeRow(float[] rowRight, int width) {
        for (int row = 0; row < rowRight.length; row++) {
            if (rowRight[row] <= width) {
                return row;
            }
        }
        mNextRow = (mNextRow + 1) % rowRight.length;
        return mNextRow;
    }

    private int rowCount() {
        return mItems.isEmpty() ? 1 : (int) (getHeight() / rowHeight(mItems.get(0)));
    }

    private float x(BaseDanmaku item, long now, int width) {
        float done = (now - item.getTime()) / (float) item.getDuration();
        return width - (width + itemWidth(item)) * done;
    }

    private float itemWidth(BaseDanmaku item) {
        mPaint.setTextSize(item.textSize);
        return mPaint.measureText(item.text, 0, item.text.length()) + 2 * item.padding;
    }

    private float rowHeight(BaseDanmaku item) {
        mPaint.setTextSize(item.textSize);
        return Math.max(1f, mPaint.getFontSpacing() + 2 * item.padding);
    }

    private void draw(Canvas canvas, BaseDanmaku item, float left, float top) {
        mPaint.setTextSize(item.textSize);
        float w = itemWidth(item);
        float h = rowHeight(item);
        if (item.borderColor != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(item.borderColor);
            canvas.drawRect(left, top, left + w, top + h, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(item.textColor);
        canvas.drawText(item.text, 0, item.text.length(), left + item.padding,
                top + item.padding - mPaint.getFontMetrics().ascent, mPaint);
    }
}
