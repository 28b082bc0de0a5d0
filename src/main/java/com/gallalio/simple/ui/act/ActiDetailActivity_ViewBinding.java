/*
 * Looks up the thirteen views that ActiDetailActivity uses in its layout and assigns each one to
 * the matching field of that activity. unbind sets all thirteen fields back to null. No click
 * listeners are attached. Each lookup throws if its id is missing or the view has the wrong type.
 * A binding can be cleared only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.PsimRoundRectImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class ActiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private ActiDetailActivity target;

  @UiThread
  public ActiDetailActivity_ViewBinding(ActiDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiDetailActivity_ViewBinding(ActiDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_view needs no type check because the field is declared as a plain View.
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", PsimRoundRectImageView.class);
    target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_act_name = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tv_act_name'", TextView.class);
    target.tv_act_time = Utils.findRequiredViewAsType(source, R.id.tv_act_time, "field 'tv_act_time'", TextView.class);
    target.tv_act_content = Utils.findRequiredViewAsType(source, R.id.tv_act_content, "field 'tv_act_content'", TextView.class);
    target.tv_act_rule = Utils.findRequiredViewAsType(source, R.id.tv_act_rule, "field 'tv_act_rule'", TextView.class);
    target.tv_act_way = Utils.findRequiredViewAsType(source, R.id.tv_act_way, "field 'tv_act_way'", TextView.class);
    target.tv_act_obj = Utils.findRequiredViewAsType(source, R.id.tv_act_obj, "field 'tv_act_obj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiDetailActivity target = this.target;
    // A second call to unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_view = null;
    target.rl_null = null;
    target.iv_cover = null;
    target.rv_tag = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_act_name = null;
    target.tv_act_time = null;
    target.tv_act_content = null;
    target.tv_act_rule = null;
    target.tv_act_way = null;
    target.tv_act_obj = null;
  }
}
