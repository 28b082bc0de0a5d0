/*
 * Binds the four view fields of PSimQuizFragment from its layout by id, and clears them again in
 * unbind.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class PSimQuizFragment_ViewBinding implements Unbinder {
  private PSimQuizFragment target;

  @UiThread
  public PSimQuizFragment_ViewBinding(PSimQuizFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the named type; the field name
    // in quotes is used in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.rv_other = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rv_other'", RecyclerView.class);
    target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimQuizFragment target = this.target;
    // target is nulled straight after this check, so a second unbind call throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_home = null;
    target.rv_other = null;
    target.rl_nothing = null;
  }
}
