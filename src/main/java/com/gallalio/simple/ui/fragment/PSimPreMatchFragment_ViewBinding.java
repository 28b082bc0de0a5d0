/*
 * Binds the refresh container, the match list and the empty-state view of PSimPreMatchFragment by
 * id. Binding fails at that point if any view is absent or of the wrong type, and unbind clears
 * all three again.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimPreMatchFragment_ViewBinding implements Unbinder {
  private PSimPreMatchFragment target;

  @UiThread
  public PSimPreMatchFragment_ViewBinding(PSimPreMatchFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv_fllow_match = Utils.findRequiredViewAsType(source, R.id.rv_fllow_match, "field 'rv_fllow_match'", RecyclerView.class);
    target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimPreMatchFragment target = this.target;
    // The target is released before its fields are cleared, so a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_fllow_match = null;
    target.rl_null = null;
  }
}
