/*
 * Connects PSimSearchScoreActivity to its layout: it stores the search box, pager and tab
 * indicator in the activity's fields and sends clicks on the back arrow and tv_cancel to the
 * activity's onClick. Click views are kept in fields so unbind can remove their listeners, and
 * every lookup fails with an exception when an id is missing. unbind clears the fields and
 * listeners and can run only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.PSimClearEditText;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimSearchScoreActivity_ViewBinding implements Unbinder {
  private PSimSearchScoreActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View ivBackArrowView;

  private View tvCancelView;

  @UiThread
  public PSimSearchScoreActivity_ViewBinding(PSimSearchScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimSearchScoreActivity_ViewBinding(final PSimSearchScoreActivity target, View source) {
    this.target = target;

    // Reused for each click view: it holds the view whose listener is being attached.
    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", PSimClearEditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_back_arrow, "method 'onClick'");
    ivBackArrowView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's handling
    // has been reset, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same activity method, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimSearchScoreActivity target = this.target;
    // A repeated unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.mViewPager = null;
    target.magic_indicator = null;

    // Removes the listener so the view no longer holds the listener that refers back to the
    // activity.
    ivBackArrowView.setOnClickListener(null);
    ivBackArrowView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
