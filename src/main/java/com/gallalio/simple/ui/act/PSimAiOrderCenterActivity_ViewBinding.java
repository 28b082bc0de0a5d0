/*
 * Connects the activity's annotated fields and click handler to views found under a root view. The
 * constructor looks up nine views by id and assigns them to the activity's fields. It then
 * attaches a debouncing click listener to the back, recharge and confirm views, each forwarding to
 * target.onClick. unbind undoes this by nulling the fields and removing the listeners; it works
 * once, and a second call throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimAiOrderCenterActivity_ViewBinding implements Unbinder {
  private PSimAiOrderCenterActivity target;

  private View ivTopBackView;

  private View tvRechargeView;

  private View tvConfirmView;

  @UiThread
  public PSimAiOrderCenterActivity_ViewBinding(PSimAiOrderCenterActivity target) {
    // The one-argument form binds against the window's decor view, so every id is searched for in
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimAiOrderCenterActivity_ViewBinding(final PSimAiOrderCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
    target.rv_pac = Utils.findRequiredViewAsType(source, R.id.rv_pac, "field 'rv_pac'", RecyclerView.class);
    target.tv_pack_tip = Utils.findRequiredViewAsType(source, R.id.tv_pack_tip, "field 'tv_pack_tip'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_balance_amount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'tv_balance_amount'", TextView.class);
    target.tv_contract_tip = Utils.findRequiredViewAsType(source, R.id.tv_contract_tip, "field 'tv_contract_tip'", TextView.class);
    // These three views are kept in fields only so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimAiOrderCenterActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_tip = null;
    target.rg_category = null;
    target.rv_pac = null;
    target.tv_pack_tip = null;
    target.tv_price = null;
    target.tv_balance_amount = null;
    target.tv_contract_tip = null;

    // Removing the listeners drops their references to the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
