/*
 * Looks up the views that AIMarginDataActivity uses in its layout and stores them in that
 * activity's fields. It sends clicks on three of those views to the activity's OnClick method, and
 * unbind later reverses all of this. The lookups search either a root view you pass in or the
 * activity's window decor view. Each required lookup fails with an exception if the id is missing
 * or the view has the wrong type. A binding can be cleared only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class AIMarginDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets it to null, and that null marks the binding as
   * already cleared.
   */
  private AIMarginDataActivity target;

  /**
   * This field and the two below hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View vLockView;

  private View tvIndex2MoreView;

  private View vOrderView;

  @UiThread
  public AIMarginDataActivity_ViewBinding(AIMarginDataActivity target) {
    // Passing the decor view means the lookups search the whole window, so they only succeed after
    // the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIMarginDataActivity_ViewBinding(final AIMarginDataActivity target, View source) {
    this.target = target;

    target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
    target.btn_date0 = Utils.findRequiredViewAsType(source, R.id.btn_date0, "field 'btn_date0'", RadioButton.class);
    target.btn_date1 = Utils.findRequiredViewAsType(source, R.id.btn_date1, "field 'btn_date1'", RadioButton.class);
    target.btn_date2 = Utils.findRequiredViewAsType(source, R.id.btn_date2, "field 'btn_date2'", RadioButton.class);
    target.btn_date3 = Utils.findRequiredViewAsType(source, R.id.btn_date3, "field 'btn_date3'", RadioButton.class);
    target.btn_date4 = Utils.findRequiredViewAsType(source, R.id.btn_date4, "field 'btn_date4'", RadioButton.class);
    target.rv_margin_league = Utils.findRequiredViewAsType(source, R.id.rv_margin_league, "field 'rv_margin_league'", RecyclerView.class);
    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
    View view;
    // v_lock is kept twice: once in the activity field and once in vLockView for unbind.
    view = Utils.findRequiredView(source, R.id.v_lock, "field 'v_lock' and method 'OnClick'");
    target.v_lock = view;
    vLockView = view;
    // All three listeners forward to the same OnClick and pass in the clicked view, so that method
    // has to tell the sources apart by the view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index2_more, "field 'tv_index2_more' and method 'OnClick'");
    // The view was fetched untyped so that it could also get a listener, so the TextView type
    // check happens here in a separate cast.
    target.tv_index2_more = Utils.castView(view, R.id.tv_index2_more, "field 'tv_index2_more'", TextView.class);
    tvIndex2MoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_index2 = Utils.findRequiredViewAsType(source, R.id.tv_index2, "field 'tv_index2'", TextView.class);
    target.tv_member_date = Utils.findRequiredViewAsType(source, R.id.tv_member_date, "field 'tv_member_date'", TextView.class);
    target.tv_order_tip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tv_order_tip'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // v_order has no field on the activity and is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.v_order, "method 'OnClick'");
    vOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIMarginDataActivity target = this.target;
    // A second call to unbind lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_category = null;
    target.btn_date0 = null;
    target.btn_date1 = null;
    target.btn_date2 = null;
    target.btn_date3 = null;
    target.btn_date4 = null;
    target.rv_margin_league = null;
    target.rv_index = null;
    target.v_lock = null;
    target.tv_index2_more = null;
    target.tv_info = null;
    target.tv_index2 = null;
    target.tv_member_date = null;
    target.tv_order_tip = null;
    target.tv_price = null;
    target.tv_money = null;
    target.rl_null = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes' references to the old target activity.
    vLockView.setOnClickListener(null);
    vLockView = null;
    tvIndex2MoreView.setOnClickListener(null);
    tvIndex2MoreView = null;
    vOrderView.setOnClickListener(null);
    vOrderView = null;
  }
}
