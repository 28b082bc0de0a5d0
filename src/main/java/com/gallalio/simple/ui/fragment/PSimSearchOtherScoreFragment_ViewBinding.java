/*
 * Binds the empty placeholder, list and refresh layout of PSimSearchOtherScoreFragment by layout
 * id and releases them. Lookups go through ButterKnife's Utils, which throws when a required view
 * is absent or of the wrong type. unbind nulls the fields and throws if it is called a second
 * time.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimSearchOtherScoreFragment_ViewBinding implements Unbinder {
  private PSimSearchOtherScoreFragment target;

  @UiThread
  public PSimSearchOtherScoreFragment_ViewBinding(PSimSearchOtherScoreFragment target,
      View source) {
    this.target = target;

    target.rl_nothing = Utils.findRequiredView(source, R.id.rl_nothing, "field 'rl_nothing'");
    target.rv_follow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rv_follow'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimSearchOtherScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nothing = null;
    target.rv_follow = null;
    target.refreshLayout = null;
  }
}
