/*
 * Connects PsimSignDialog's layout to its fields and click handler. The constructor looks up each
 * required view in source, assigns the five view fields, and gives btn_sign, tv_rule and iv_close
 * debouncing listeners that all call target.onViewClicked. It keeps its own references to those
 * three clickable views, so unbind can detach their listeners after nulling the dialog's fields.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PsimSignDialog_ViewBinding implements Unbinder {
  private PsimSignDialog target;

  private View tvRule;

  private View btnSign;

  private View ivClose;

  @UiThread
  public PsimSignDialog_ViewBinding(PsimSignDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has the wrong type.
    target.tvContinueDate = Utils.findRequiredViewAsType(source, R.id.tv_continue_date, "field 'tvContinueDate'", TextView.class);
    target.tvRuleContent = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'tvRuleContent'", TextView.class);
    target.v_rule = Utils.findRequiredView(source, R.id.v_rule, "field 'v_rule'");
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
    // btn_sign is both a field and a click target, so it is found once, cast to Button, and also
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_rule and iv_close are click targets only, and no dialog field holds them.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PsimSignDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinueDate = null;
    target.tvRuleContent = null;
    target.v_rule = null;
    target.rvDate = null;
    target.btnSign = null;

    // Listeners are removed through the saved views, because the dialog's fields are already null
    // at this point.
    btnSign.setOnClickListener(null);
    btnSign = null;
    tvRule.setOnClickListener(null);
    tvRule = null;
    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}
