/*
 * Finds v_nav in the source view and stores it in MiniBeanBillListFragment, which looks up its
 * other views itself in initView. unbind nulls v_nav and throws if called twice.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class MiniBeanBillListFragment_ViewBinding implements Unbinder {
  private MiniBeanBillListFragment target;

  @UiThread
  public MiniBeanBillListFragment_ViewBinding(MiniBeanBillListFragment target, View source) {
    this.target = target;

    // v_nav must be bound before initView runs, because initView hides it on its first line.
    target.v_nav = Utils.findRequiredView(source, R.id.v_nav, "field 'v_nav'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniBeanBillListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_nav = null;
  }
}
