/*
 * Binds MasterListFragment's rv_rank, v_nothing and v_refresh fields to views looked up by id in
 * the given root view, and clears them again on unbind.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class MasterListFragment_ViewBinding implements Unbinder {
  private MasterListFragment target;

  @UiThread
  public MasterListFragment_ViewBinding(MasterListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or, for typed lookups, if the view has another class;
    // the quoted field name appears in the message.
    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
    target.v_nothing = Utils.findRequiredView(source, R.id.v_nothing, "field 'v_nothing'");
    target.v_refresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'v_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterListFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
    target.v_nothing = null;
    target.v_refresh = null;
  }
}
