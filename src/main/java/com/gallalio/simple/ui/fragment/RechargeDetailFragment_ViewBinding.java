/*
 * Looks up each text and container view of RechargeDetailFragment by id and assigns it to the
 * matching field, and routes clicks on the copy and support buttons to the fragment's onClick.
 * unbind reverses all of this: it clears the fields, removes both click listeners and drops the
 * fragment reference. Because of that, it can be called only once per binding.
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

public class RechargeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private RechargeDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the tv_copy view.
   */
  private View view7f0a0747;

  /**
   * Kept so unbind can remove the click listener from the tv_customer view.
   */
  private View view7f0a0751;

  @UiThread
  public RechargeDetailFragment_ViewBinding(final RechargeDetailFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, and the quoted field name appears in the error if the id is
    // missing under source.
    target.tv_deposit_amount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tv_deposit_amount'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_amount_tip = Utils.findRequiredViewAsType(source, R.id.tv_amount_tip, "field 'tv_amount_tip'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.v_order_status = Utils.findRequiredView(source, R.id.v_order_status, "field 'v_order_status'");
    target.v_receive_date = Utils.findRequiredView(source, R.id.v_receive_date, "field 'v_receive_date'");
    target.tv_receive_date = Utils.findRequiredViewAsType(source, R.id.tv_receive_date, "field 'tv_receive_date'", TextView.class);
    target.tv_create_date = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tv_create_date'", TextView.class);
    target.tv_pay_tip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tv_pay_tip'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // Both buttons call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view7f0a0747 = view;
    // The debouncing listener drops clicks that arrive in quick succession, on top of the
    // fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
    view7f0a0751 = view;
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
    RechargeDetailFragment target = this.target;
    // Throws on a second call instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deposit_amount = null;
    target.tv_status = null;
    target.tv_amount_tip = null;
    target.tv_rate = null;
    target.tv_fee = null;
    target.v_order_status = null;
    target.v_receive_date = null;
    target.tv_receive_date = null;
    target.tv_create_date = null;
    target.tv_pay_tip = null;
    target.tv_order_time = null;
    target.tv_order_num = null;
    target.tv_remark = null;

    // The listeners hold the fragment, so they are removed from the views before the stored
    // references are dropped.
    view7f0a0747.setOnClickListener(null);
    view7f0a0747 = null;
    view7f0a0751.setOnClickListener(null);
    view7f0a0751 = null;
  }
}
