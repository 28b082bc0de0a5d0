/*
 * Fills LiveVideoListActivity's pager and category indicator fields from views found by id under a
 * root view, and nulls them on unbind.
 */
package com.gallalio.simple.ui.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveVideoListActivity_ViewBinding implements Unbinder {
  private LiveVideoListActivity target;

  @UiThread
  public LiveVideoListActivity_ViewBinding(LiveVideoListActivity target) {
    // The activity's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveVideoListActivity_ViewBinding(LiveVideoListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mi_category = Utils.findRequiredViewAsType(source, R.id.mi_category, "field 'mi_category'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVideoListActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mi_category = null;
  }
}
