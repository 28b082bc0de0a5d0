// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served here; only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line along the bottom edge under the current title, sliding to the next title as the
 * pager scrolls. MODE_EXACTLY: the line is lineWidth wide, centred under the title; otherwise it is
 * as wide as the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<Rect> mTitleBounds = new ArrayList<>();
    private int mPosition;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** One colour per page, used in turn. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mTitleBounds.size();
        if (n == 0) {
            return;
        }
        Rect cur = mTitleBounds.get(Math.max(0, Math.min(mPosition, n - 1)));
        Rect next = mTitleBounds.get(Math.max(0, Math.min(mPosition + 1, n - 1)));
        // In this stub, any mode other than MODE_EXACTLY takes the title's full bounds. In
        // MagicIndicator, MODE_WRAP_CONTENT fits the line to the title's content, and only
        // MODE_MATCH_EDGE spans the whole title.
        float curLeft = mMode == MODE_EXACTLY ? cur.exactCenterX() - mLineWidth / 2 : cur.left;
        float nextLeft = mMode == MODE_EXACTLY ? next.exactCenterX() - mLineWidth / 2 : next.left;
        float curRight = mMode == MODE_EXACTLY ? cur.exactCenterX() + mLineWidth / 2 : cur.right;
        float nextRight = mMode == MODE_EXACTLY ? next.exactCenterX() + mLineWidth / 2 : next.right;
        mLine.set(curLeft + (nextLeft - curLeft) * mOffset, getHeight() - mLineHeight,
                curRight + (nextRight - curRight) * mOffset, getHeight());
        if (mColors != null && !mColors.isEmpty()) {
            // In this stub the line uses the current page's colour alone. MagicIndicator blends it
            // towards the next page's colour by the scroll offset.
            mPaint.setColor(mColors.get(Math.max(0, mPosition) % mColors.size()));
        }
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }
}
