/*
 * Fills HotLiveListActivity's refresh layout, grid and empty-view fields by looking up their ids
 * under a root view, and nulls them again on unbind.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class HotLiveListActivity_ViewBinding implements Unbinder {
  private HotLiveListActivity target;

  @UiThread
  public HotLiveListActivity_ViewBinding(HotLiveListActivity target) {
    // The activity window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotLiveListActivity_ViewBinding(HotLiveListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not of the given class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_living = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rv_living'", RecyclerView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotLiveListActivity target = this.target;
    // unbind may run only once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_living = null;
    target.rl_null = null;
  }
}
