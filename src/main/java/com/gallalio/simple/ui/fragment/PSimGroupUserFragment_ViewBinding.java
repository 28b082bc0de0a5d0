/*
 * Binds the result list of PSimGroupUserFragment, throwing if R.id.rv_result is missing from
 * source or is not a RecyclerView. unbind() clears it and throws on a second call.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimGroupUserFragment_ViewBinding implements Unbinder {
  private PSimGroupUserFragment target;

  @UiThread
  public PSimGroupUserFragment_ViewBinding(PSimGroupUserFragment target, View source) {
    this.target = target;

    target.rv_result = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_result'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimGroupUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_result = null;
  }
}
