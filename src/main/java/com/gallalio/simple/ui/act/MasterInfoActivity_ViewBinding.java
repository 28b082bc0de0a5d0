/*
 * Connects MasterInfoActivity's annotated view fields to views found under a source view, and
 * routes clicks on the two filter labels to its onClick through debounced listeners. The
 * one-argument constructor uses the activity's window decor view as the source, so the layout must
 * already be set. unbind clears every bound field and both listeners, and it can run only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class MasterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MasterInfoActivity target;

  /**
   * Stored so that unbind can remove the click listeners set on these two views.
   */
  private View descTimeView;
  private View descTypeView;

  @UiThread
  public MasterInfoActivity_ViewBinding(MasterInfoActivity target) {
    // Searches the whole window view tree for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterInfoActivity_ViewBinding(final MasterInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is of another
    // type, and the error message names the field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_ava, "field 'ivAvatar'", CircleImageView.class);
    target.rv_plan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rv_plan'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_level = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rv_level'", RecyclerView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_sub_count = Utils.findRequiredViewAsType(source, R.id.tv_sub_count, "field 'tv_sub_count'", TextView.class);
    target.tv_fans_count = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tv_fans_count'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    target.tv_continue_red = Utils.findRequiredViewAsType(source, R.id.tv_continue_red, "field 'tv_continue_red'", TextView.class);
    // rl_continue_red and rl_attend_color are fetched without a type cast because the fields are
    // declared as View.
    target.rl_continue_red = Utils.findRequiredView(source, R.id.rl_continue_red, "field 'rl_continue_red'");
    target.tv_rank_redfor = Utils.findRequiredViewAsType(source, R.id.tv_rank_redfor, "field 'tv_rank_redfor'", TextView.class);
    target.tv_rank_continue = Utils.findRequiredViewAsType(source, R.id.tv_rank_continue, "field 'tv_rank_continue'", TextView.class);
    target.tv_rank_hot = Utils.findRequiredViewAsType(source, R.id.tv_rank_hot, "field 'tv_rank_hot'", TextView.class);
    target.tv_scheme_count = Utils.findRequiredViewAsType(source, R.id.tv_scheme_count, "field 'tv_scheme_count'", TextView.class);
    // The view is looked up once: it serves as the click source and is then cast to TextView for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_desc_time, "field 'tv_desc_time' and method 'onClick'");
    target.tv_desc_time = Utils.castView(view, R.id.tv_desc_time, "field 'tv_desc_time'", TextView.class);
    descTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity, which
    // has its own isFastClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc_type, "field 'tv_desc_type' and method 'onClick'");
    target.tv_desc_type = Utils.castView(view, R.id.tv_desc_type, "field 'tv_desc_type'", TextView.class);
    descTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_attend_title = Utils.findRequiredViewAsType(source, R.id.tv_attend_title, "field 'tv_attend_title'", TextView.class);
    target.rl_attend_color = Utils.findRequiredView(source, R.id.rl_attend_color, "field 'rl_attend_color'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterInfoActivity target = this.target;
    // A second call fails immediately instead of clearing an activity that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rv_plan = null;
    target.tv_name = null;
    target.refreshLayout = null;
    target.rv_level = null;
    target.rv_history = null;
    target.iv_vip = null;
    target.tv_sub_count = null;
    target.tv_fans_count = null;
    target.tv_name_title = null;
    target.tv_continue_red = null;
    target.rl_continue_red = null;
    target.tv_rank_redfor = null;
    target.tv_rank_continue = null;
    target.tv_rank_hot = null;
    target.tv_scheme_count = null;
    target.tv_desc_time = null;
    target.tv_desc_type = null;
    target.tv_attend_title = null;
    target.rl_attend_color = null;

    // Removing the listeners stops these views from holding listeners that refer to the activity.
    descTimeView.setOnClickListener(null);
    descTimeView = null;
    descTypeView.setOnClickListener(null);
    descTypeView = null;
  }
}
