/*
 * Butter Knife view binder for MiniBeanBillMainFragment. The constructor finds the tab indicator
 * and the pager in the inflated view and assigns them to the fragment's fields, and unbind clears
 * them again.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MiniBeanBillMainFragment_ViewBinding implements Unbinder {
  private MiniBeanBillMainFragment target;

  @UiThread
  public MiniBeanBillMainFragment_ViewBinding(MiniBeanBillMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_bean, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_bean, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniBeanBillMainFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_indicator = null;
    target.viewPager = null;
  }
}
