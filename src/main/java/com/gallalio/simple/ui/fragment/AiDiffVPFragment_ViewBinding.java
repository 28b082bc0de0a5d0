/*
 * ButterKnife binding for AiDiffVPFragment. It looks up R.id.rv_index in the source view and
 * assigns it to the fragment, and unbind clears that field and the stored target.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class AiDiffVPFragment_ViewBinding implements Unbinder {
  private AiDiffVPFragment target;

  @UiThread
  public AiDiffVPFragment_ViewBinding(AiDiffVPFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a RecyclerView.
    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiDiffVPFragment target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
