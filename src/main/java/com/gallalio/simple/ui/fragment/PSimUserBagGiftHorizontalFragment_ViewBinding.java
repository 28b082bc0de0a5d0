/*
 * Finds the horizontal fragment's ViewPager and empty-state frame in the inflated layout and
 * assigns them to its fields, then sets both back to null when unbound.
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

public class PSimUserBagGiftHorizontalFragment_ViewBinding implements Unbinder {
  private PSimUserBagGiftHorizontalFragment target;

  @UiThread
  public PSimUserBagGiftHorizontalFragment_ViewBinding(PSimUserBagGiftHorizontalFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type, naming
    // the field in its message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimUserBagGiftHorizontalFragment target = this.target;
    // A repeated unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rl_null = null;
  }
}
