/*
 * ButterKnife binding for AiColdIndexVPFragment. The constructor finds R.id.rv_index in the given
 * view and stores it in the fragment. unbind nulls that field and drops the fragment reference.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class AiColdIndexVPFragment_ViewBinding implements Unbinder {
  private AiColdIndexVPFragment target;

  @UiThread
  public AiColdIndexVPFragment_ViewBinding(AiColdIndexVPFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the view or is not a RecyclerView.
    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiColdIndexVPFragment target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
