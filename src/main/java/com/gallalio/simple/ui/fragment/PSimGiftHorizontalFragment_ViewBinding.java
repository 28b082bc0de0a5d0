/*
 * Binds the pager and the empty-state frame of PSimGiftHorizontalFragment to its fields, and
 * clears them on unbind(), which throws if called a second time.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimGiftHorizontalFragment_ViewBinding implements Unbinder {
  private PSimGiftHorizontalFragment target;

  @UiThread
  public PSimGiftHorizontalFragment_ViewBinding(PSimGiftHorizontalFragment target, View source) {
    this.target = target;

    // Throws if R.id.vp or R.id.rl_null is missing from source or is not of the stated class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimGiftHorizontalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rl_null = null;
  }
}
