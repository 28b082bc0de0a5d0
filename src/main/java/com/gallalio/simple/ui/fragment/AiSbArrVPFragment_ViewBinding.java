/*
 * ButterKnife binding for AiSbArrVPFragment. The constructor finds R.id.rv_index in the source
 * view and sets it on the fragment, and unbind nulls that field and the stored target.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class AiSbArrVPFragment_ViewBinding implements Unbinder {
  private AiSbArrVPFragment target;

  @UiThread
  public AiSbArrVPFragment_ViewBinding(AiSbArrVPFragment target, View source) {
    this.target = target;

    // Throws if the id is not found or is not a RecyclerView.
    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiSbArrVPFragment target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
