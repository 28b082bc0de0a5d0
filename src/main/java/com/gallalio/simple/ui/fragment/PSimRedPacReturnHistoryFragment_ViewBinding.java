/*
 * Binds the three view fields of PSimRedPacReturnHistoryFragment from its layout, and clears them
 * again in unbind.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimRedPacReturnHistoryFragment_ViewBinding implements Unbinder {
  private PSimRedPacReturnHistoryFragment target;

  @UiThread
  public PSimRedPacReturnHistoryFragment_ViewBinding(PSimRedPacReturnHistoryFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the named type; the quoted field
    // name is used in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimRedPacReturnHistoryFragment target = this.target;
    // target is set to null just after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
    target.rl_null = null;
  }
}
