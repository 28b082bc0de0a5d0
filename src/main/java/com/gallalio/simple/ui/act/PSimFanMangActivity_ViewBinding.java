/*
 * Binds the three views that PSimFanMangActivity marks with @BindView. Each is looked up by id in
 * a source view and assigned to the activity's package-visible field, and unbind sets them all
 * back to null. findRequiredViewAsType throws if an id is missing or a view has the wrong type, so
 * the layout must contain all three ids.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimFanMangActivity_ViewBinding implements Unbinder {
  private PSimFanMangActivity target;

  @UiThread
  public PSimFanMangActivity_ViewBinding(PSimFanMangActivity target) {
    // Uses the window's decor view as the source, so the activity's content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimFanMangActivity_ViewBinding(PSimFanMangActivity target, View source) {
    this.target = target;

    target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", RelativeLayout.class);
    target.rv_follow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rv_follow'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimFanMangActivity target = this.target;
    // Unbinding a second time throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nothing = null;
    target.rv_follow = null;
    target.refreshLayout = null;
  }
}
