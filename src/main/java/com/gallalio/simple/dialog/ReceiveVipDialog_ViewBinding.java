/*
 * Binds ReceiveVipDialog's seven TextView fields to its layout. Taps on tv_receive_tip, tv_close,
 * tv_confirm and v_bg go to target.onViewClicked through debouncing listeners. The three clickable
 * fields are found once and cast to TextView, and they are also stored here. v_bg, which has no
 * dialog field, is stored here too. unbind clears the dialog's fields, then uses these stored
 * references to remove the four listeners.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class ReceiveVipDialog_ViewBinding implements Unbinder {
  private ReceiveVipDialog target;

  private View tvClose;

  private View tvConfirm;

  private View tvReceiveTip;

  private View vBg;

  @UiThread
  public ReceiveVipDialog_ViewBinding(ReceiveVipDialog target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed are looked up with a type check. A missing id or a wrong type
    // fails with the quoted description.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_got_tip = Utils.findRequiredViewAsType(source, R.id.tv_got_tip, "field 'tv_got_tip'", TextView.class);
    target.tv_got_title = Utils.findRequiredViewAsType(source, R.id.tv_got_title, "field 'tv_got_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive_tip, "field 'tv_receive_tip' and method 'onViewClicked'");
    target.tv_receive_tip = Utils.castView(view, R.id.tv_receive_tip, "field 'tv_receive_tip'", TextView.class);
    tvReceiveTip = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    tvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_bg is bound for clicks only, so it is not cast or assigned to the dialog.
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    vBg = view;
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
    ReceiveVipDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_title = null;
    target.tv_got_tip = null;
    target.tv_got_title = null;
    target.tv_receive_tip = null;
    target.tv_close = null;
    target.tv_confirm = null;

    // Listeners are detached through the saved views, because the dialog's fields were just set to
    // null.
    tvReceiveTip.setOnClickListener(null);
    tvReceiveTip = null;
    tvClose.setOnClickListener(null);
    tvClose = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
    vBg.setOnClickListener(null);
    vBg = null;
  }
}
