/*
 * ButterKnife binding for AiMarginVPFragment. The constructor assigns the view found at
 * R.id.rv_index to the fragment, and unbind nulls it and drops the target.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class AiMarginVPFragment_ViewBinding implements Unbinder {
  private AiMarginVPFragment target;

  @UiThread
  public AiMarginVPFragment_ViewBinding(AiMarginVPFragment target, View source) {
    this.target = target;

    // Fails with an exception if rv_index is missing or has the wrong type.
    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiMarginVPFragment target = this.target;
    // unbind can run only once and throws on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
