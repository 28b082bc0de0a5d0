/*
 * Binds the empty-state view and the result list of PSimGroupAnnouceListFragment, throwing if
 * either id is absent from source, and nulls both on unbind().
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimGroupAnnouceListFragment_ViewBinding implements Unbinder {
  private PSimGroupAnnouceListFragment target;

  @UiThread
  public PSimGroupAnnouceListFragment_ViewBinding(PSimGroupAnnouceListFragment target,
      View source) {
    this.target = target;

    target.v_empty = Utils.findRequiredView(source, R.id.v_empty, "field 'v_empty'");
    target.rv_result = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_result'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimGroupAnnouceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind() throw instead of nulling the fields again.
    this.target = null;

    target.v_empty = null;
    target.rv_result = null;
  }
}
