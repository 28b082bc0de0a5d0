/*
 * Finds the pager and the tab strip of the list screen, stores them in its fields, and sets those
 * fields back to null on unbind.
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

public class MasterListActivity_ViewBinding implements Unbinder {
  private MasterListActivity target;

  @UiThread
  public MasterListActivity_ViewBinding(MasterListActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterListActivity_ViewBinding(MasterListActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails here instead of leaving the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mi_category = Utils.findRequiredViewAsType(source, R.id.mi_category, "field 'mi_category'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mi_category = null;
  }
}
