/*
 * Assigns PSimScoreMainFragment's annotated fields from views found by id in the inflated layout
 * and routes clicks on the three filter rows to its onClick. The constructor fills every field and
 * attaches the listeners. unbind reverses that by nulling the fields and detaching the listeners,
 * and a second unbind throws IllegalStateException.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimScoreMainFragment_ViewBinding implements Unbinder {
  private PSimScoreMainFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been nulled.
   */
  private View viewAll;

  private View viewFc;

  private View viewSearch;

  @UiThread
  public PSimScoreMainFragment_ViewBinding(final PSimScoreMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_score, "field 'mViewPager'", ViewPager.class);
    target.score_indicator = Utils.findRequiredViewAsType(source, R.id.score_indicator, "field 'score_indicator'", MagicIndicator.class);
    // One lookup serves both the field and the click binding, and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'mLLall' and method 'onClick'");
    target.mLLall = Utils.castView(view, R.id.ll_all, "field 'mLLall'", LinearLayout.class);
    viewAll = view;
    // DebouncingOnClickListener drops a click that follows another too closely, on top of the
    // fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTVall = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTVall'", TextView.class);
    target.mIVall = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'mIVall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fc, "field 'mLLfc' and method 'onClick'");
    target.mLLfc = Utils.castView(view, R.id.ll_fc, "field 'mLLfc'", LinearLayout.class);
    viewFc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTVfc = Utils.findRequiredViewAsType(source, R.id.tv_fc, "field 'mTVfc'", TextView.class);
    target.mIVfc = Utils.findRequiredViewAsType(source, R.id.iv_fc, "field 'mIVfc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLLsearch' and method 'onClick'");
    target.mLLsearch = Utils.castView(view, R.id.ll_search, "field 'mLLsearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTVsearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTVsearch'", TextView.class);
    target.mIVsearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIVsearch'", ImageView.class);
    target.mLlFlex = Utils.findRequiredViewAsType(source, R.id.ll_flex, "field 'mLlFlex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimScoreMainFragment target = this.target;
    // target doubles as a bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.score_indicator = null;
    target.mLLall = null;
    target.mTVall = null;
    target.mIVall = null;
    target.mLLfc = null;
    target.mTVfc = null;
    target.mIVfc = null;
    target.mLLsearch = null;
    target.mTVsearch = null;
    target.mIVsearch = null;
    target.mLlFlex = null;

    // Detaching the listeners stops clicks from reaching a fragment whose view fields are now
    // null.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewFc.setOnClickListener(null);
    viewFc = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
