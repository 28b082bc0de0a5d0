/*
 * Finds the RecyclerView rv_index in the source view and stores it in MasterVPFragment. unbind
 * nulls it again and throws if it is called a second time.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class MasterVPFragment_ViewBinding implements Unbinder {
  private MasterVPFragment target;

  @UiThread
  public MasterVPFragment_ViewBinding(MasterVPFragment target, View source) {
    this.target = target;

    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterVPFragment target = this.target;
    // target is nulled by the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
