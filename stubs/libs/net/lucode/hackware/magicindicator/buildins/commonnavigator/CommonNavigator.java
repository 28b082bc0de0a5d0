// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served here; only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's titles out in a row (adjust mode: equal shares of the width; otherwise their
 * own widths in a strip that scrolls to keep the current title in view) with the adapter's
 * indicator drawn over them. Titles are told how far the pager has scrolled onto or off their page
 * and when their page is selected. Built when it is put into a MagicIndicator, rebuilt when the
 * adapter or the mode changes.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<Rect> mTitleBounds = new ArrayList<>();
    /** How far each title's page is on screen, 0 to 1. */
    private float[] mShown = new float[0];
    private int mSelected;
    private float mLastScroll;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAttached && mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAttached) {
            if (adapter != null) {
                adapter.registerDataSetObserver(mObserver);
            }
            build();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAttached) {
            build();
        }
    }

    public void onAttachToMagicIndicator() {
        mAttached = true;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        build();
    }

    public void onDetachFromMagicIndicator() {
        if (mAttached && mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAttached = false;
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mTitleBounds.clear();
        Context context = getContext();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mSelected = Math.max(0, Math.min(mSelected, count - 1));
        mLastScroll = mSelected;
        mShown = new float[count];

        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        for (int i = 0; i < count; i++) {
            if (i != mSelected) {
                mTitles.get(i).onDeselected(i, count);
                mTitles.get(i).onLeave(i, count, 1f, false);
            }
        }
        if (count > 0) {
            mShown[mSelected] = 1f;
            mTitles.get(mSelected).onSelected(mSelected, count);
            mTitles.get(mSelected).onEnter(mSelected, count, 1f, false);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mSelected, 0f, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mTitleBounds.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            mTitleBounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleBounds);
        }
        scrollToTitle(mLastScroll);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitles.size();
        float now = position + positionOffset;
        boolean leftToRight = now > mLastScroll;
        mLastScroll = now;
        for (int i = 0; i < count && i < mShown.length; i++) {
            float shown = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            if (shown > mShown[i]) {
                mTitles.get(i).onEnter(i, count, shown, leftToRight);
            } else if (shown < mShown[i]) {
                mTitles.get(i).onLeave(i, count, 1f - shown, leftToRight);
            }
            mShown[i] = shown;
        }
        scrollToTitle(now);
    }

    /**
     * In this stub, selection reaches only the titles. In MagicIndicator the indicator is also
     * told, through its own onPageSelected.
     */
    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (count == 0 && position >= 0) {
            mSelected = position;
        }
        if (position == mSelected || position < 0 || position >= count) {
            return;
        }
        int old = mSelected;
        mSelected = position;
        mTitles.get(old).onDeselected(old, count);
        mTitles.get(position).onSelected(position, count);
    }

    /**
     * Empty in this stub. In MagicIndicator the scroll state is passed on to the navigator's
     * helper and to the indicator, whose interface there also has this method.
     */
    public void onPageScrollStateChanged(int state) {
    }

    /** Keeps the title at the given (fractional) index centred in a scrolling strip. */
    private void scrollToTitle(float at) {
        if (mScrollView == null || mTitleBounds.isEmpty()) {
            return;
        }
        int index = Math.min((int) at, mTitleBounds.size() - 1);
        int next = Math.min(index + 1, mTitleBounds.size() - 1);
        float offset = at - (int) at;
        float centre = mTitleBounds.get(index).exactCenterX()
                + (mTitleBounds.get(next).exactCenterX() - mTitleBounds.get(index).exactCenterX()) * offset;
        mScrollView.scrollTo((int) (centre - getWidth() / 2f), 0);
    }
}
