/*
 * Looks up the refresh layout, the two lists and the two cards of PsimHomeRecommendFragment1 by id
 * and assigns them to its fields, then clears those fields again when unbind is called.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class PsimHomeRecommendFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private PsimHomeRecommendFragment1 target;

  @UiThread
  public PsimHomeRecommendFragment1_ViewBinding(PsimHomeRecommendFragment1 target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source, and the quoted text names the field in
    // the error if it is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_recommend_anchor = Utils.findRequiredViewAsType(source, R.id.rv_recommend_anchor, "field 'rv_recommend_anchor'", RecyclerView.class);
    target.rvLiveHot = Utils.findRequiredViewAsType(source, R.id.rv_live_hot, "field 'rvLiveHot'", RecyclerView.class);
    target.linRecommendAnchor = Utils.findRequiredViewAsType(source, R.id.lin_recommend_anchar, "field 'linRecommendAnchor'", CardView.class);
    target.cvLiveHot = Utils.findRequiredView(source, R.id.cv_live_hot, "field 'cvLiveHot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PsimHomeRecommendFragment1 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.refreshLayout = null;
    target.rv_recommend_anchor = null;
    target.rvLiveHot = null;
    target.linRecommendAnchor = null;
    target.cvLiveHot = null;
  }
}
