/*
 * Binds the two views the saved-matches activity needs, its ViewPager and its MagicIndicator,
 * either under a given root or under the window's decor view, and clears both on unbind.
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

public class PSimMatchManageActivity_ViewBinding implements Unbinder {
  private PSimMatchManageActivity target;

  @UiThread
  public PSimMatchManageActivity_ViewBinding(PSimMatchManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimMatchManageActivity_ViewBinding(PSimMatchManageActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimMatchManageActivity target = this.target;
    // A second unbind finds target null and throws; after a successful call, both activity fields
    // are null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magic_indicator = null;
  }
}
