/*
 * Binds the five views that PSimFollowMangActivity marks with @BindView, including the
 * notification banner and its tappable text. Each is looked up by id in a source view and assigned
 * to the activity's field, and unbind sets every one back to null. A missing id or a view of the
 * wrong type makes findRequiredViewAsType throw, so the layout must contain all five ids.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimFollowMangActivity_ViewBinding implements Unbinder {
  private PSimFollowMangActivity target;

  @UiThread
  public PSimFollowMangActivity_ViewBinding(PSimFollowMangActivity target) {
    // The decor view is the source here, so this only works after the activity's content layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimFollowMangActivity_ViewBinding(PSimFollowMangActivity target, View source) {
    this.target = target;

    target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", RelativeLayout.class);
    target.rv_follow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rv_follow'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_notify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'rl_notify'", RelativeLayout.class);
    target.tv_notify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tv_notify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimFollowMangActivity target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nothing = null;
    target.rv_follow = null;
    target.refreshLayout = null;
    target.rl_notify = null;
    target.tv_notify = null;
  }
}
