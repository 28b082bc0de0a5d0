/*
 * Wires the views of a PSimFllowFragment layout into the fragment's fields as a ButterKnife
 * Unbinder, and later releases them. The constructor runs on the UI thread with the inflated root
 * view, looks up each view by id and stores it straight into the fragment. unbind() sets the same
 * fields back to null and is allowed only once per binding.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class PSimFllowFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private PSimFllowFragment target;

  @UiThread
  public PSimFllowFragment_ViewBinding(PSimFllowFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, and the quoted field text goes
    // into the message. The AsType form also checks that the view is the named class, so a layout
    // change that drops or retypes a view fails here rather than later.
    target.rv_living = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rv_living'", RecyclerView.class);
    target.vRoot = Utils.findRequiredView(source, R.id.v_root, "field 'vRoot'");
    target.rv_no_living = Utils.findRequiredViewAsType(source, R.id.rv_no_living, "field 'rv_no_living'", RecyclerView.class);
    target.rv_fllow_match = Utils.findRequiredViewAsType(source, R.id.rv_fllow_match, "field 'rv_fllow_match'", RecyclerView.class);
    target.tv_living_num = Utils.findRequiredViewAsType(source, R.id.tv_living_num, "field 'tv_living_num'", TextView.class);
    target.tv_no_living_num = Utils.findRequiredViewAsType(source, R.id.tv_no_living_num, "field 'tv_no_living_num'", TextView.class);
    target.tv_booking_match_num = Utils.findRequiredViewAsType(source, R.id.tv_booking_match_num, "field 'tv_booking_match_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.rl_follow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rl_follow'", RelativeLayout.class);
    target.mTvMatchMore = Utils.findRequiredViewAsType(source, R.id.tv_match_more, "field 'mTvMatchMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and the field cleared before the views are nulled, so a second
    // call throws instead of running twice.
    PSimFllowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_living = null;
    target.vRoot = null;
    target.rv_no_living = null;
    target.rv_fllow_match = null;
    target.tv_living_num = null;
    target.tv_no_living_num = null;
    target.tv_booking_match_num = null;
    target.refreshLayout = null;
    target.rl_null = null;
    target.ll_all = null;
    target.rl_follow = null;
    target.mTvMatchMore = null;
  }
}
