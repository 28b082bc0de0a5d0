/*
 * Binds SchemeBuySelectDialog's views and click handling from the inflated layout, then releases
 * them again. The constructor looks up each required id and stores views into the dialog's fields.
 * It also routes clicks on seven views to the dialog's onViewClicked through debouncing listeners.
 * The clickable views are kept here so unbind can detach their listeners; unbind may run only once
 * per binding, after which the dialog's view fields are null.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class SchemeBuySelectDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SchemeBuySelectDialog target;

  /**
   * Held only so unbind can remove the click listeners installed on these views.
   */
  private View ivRuleClickable;
  private View tvConfirmClickable;
  private View vBalanceClickable;
  private View vFreeClickable;
  private View ivCloseClickable;
  private View vBgClickable;
  private View ivQuesClickable;

  @UiThread
  public SchemeBuySelectDialog_ViewBinding(final SchemeBuySelectDialog dialog, View source) {
    this.target = dialog;

    View view;
    // findRequiredView throws when the id is absent from the layout, so every listed view must
    // exist there.
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'iv_rule' and method 'onViewClicked'");
    dialog.iv_rule = Utils.castView(view, R.id.iv_rule, "field 'iv_rule'", ImageView.class);
    ivRuleClickable = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still pending, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    // Views without click handling are only looked up and cast to their declared type.
    dialog.iv_balance_sel = Utils.findRequiredViewAsType(source, R.id.iv_balance_sel, "field 'iv_balance_sel'", ImageView.class);
    dialog.iv_free_sel = Utils.findRequiredViewAsType(source, R.id.iv_free_sel, "field 'iv_free_sel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    dialog.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    dialog.tv_free_tip = Utils.findRequiredViewAsType(source, R.id.tv_free_tip, "field 'tv_free_tip'", TextView.class);
    dialog.tv_balance_tip = Utils.findRequiredViewAsType(source, R.id.tv_balance_tip, "field 'tv_balance_tip'", TextView.class);
    dialog.tv_free_count = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'tv_free_count'", TextView.class);
    dialog.tv_balance_count = Utils.findRequiredViewAsType(source, R.id.tv_balance_count, "field 'tv_balance_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_balance, "field 'v_balance' and method 'onViewClicked'");
    dialog.v_balance = view;
    vBalanceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_free, "field 'v_free' and method 'onViewClicked'");
    dialog.v_free = view;
    vFreeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    // Close, background and question views are click-only, so the dialog keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    vBgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ques, "method 'onViewClicked'");
    ivQuesClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears target first, so a repeated call throws instead of nulling fields twice.
    SchemeBuySelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to views of the layout being released.
    target.iv_rule = null;
    target.iv_balance_sel = null;
    target.iv_free_sel = null;
    target.tv_confirm = null;
    target.tv_free_tip = null;
    target.tv_balance_tip = null;
    target.tv_free_count = null;
    target.tv_balance_count = null;
    target.v_balance = null;
    target.v_free = null;

    // Each listener is detached before its reference is dropped, so these views no longer call
    // into the dialog.
    ivRuleClickable.setOnClickListener(null);
    ivRuleClickable = null;
    tvConfirmClickable.setOnClickListener(null);
    tvConfirmClickable = null;
    vBalanceClickable.setOnClickListener(null);
    vBalanceClickable = null;
    vFreeClickable.setOnClickListener(null);
    vFreeClickable = null;
    ivCloseClickable.setOnClickListener(null);
    ivCloseClickable = null;
    vBgClickable.setOnClickListener(null);
    vBgClickable = null;
    ivQuesClickable.setOnClickListener(null);
    ivQuesClickable = null;
  }
}
