/*
 * Binds the four TextViews of BalanceFragment from the source view into its fields. Recharge and
 * redeem clicks are routed to the fragment's onClick through debouncing listeners. unbind releases
 * the fields and listeners and may run only once.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View view7f0a0840;

  private View view7f0a0783;

  @UiThread
  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // Each required lookup throws if the id is absent from source, so a layout lacking any of
    // these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    view7f0a0840 = view;
    // Both views share the fragment's single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_use, "field 'tv_goto_use' and method 'onClick'");
    target.tv_goto_use = Utils.castView(view, R.id.tv_goto_use, "field 'tv_goto_use'", TextView.class);
    view7f0a0783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_balance_act = Utils.findRequiredViewAsType(source, R.id.tv_balance_act, "field 'tv_balance_act'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.tv_recharge = null;
    target.tv_goto_use = null;
    target.tv_balance_act = null;

    view7f0a0840.setOnClickListener(null);
    view7f0a0840 = null;
    view7f0a0783.setOnClickListener(null);
    view7f0a0783 = null;
  }
}
