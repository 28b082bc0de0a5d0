/*
 * Wires the rate sheet's cancel, background and five option views to its onViewClicked handler
 * through ButterKnife helpers. Each view is looked up by id, kept in a field and given a
 * debouncing click listener. unbind later removes every listener and drops the view references, so
 * the views no longer point back at the dialog. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.gallalio.simple.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class GroupRateSettingDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to reject a repeated call.
   */
  private GroupRateSettingDialog target;

  private View tvCancel;

  private View vBg;

  private View tvOneMinute;

  private View tvLimitless;

  private View tvFiveSecond;

  private View tvTenSecond;

  private View tvThirtySecond;

  @UiThread
  public GroupRateSettingDialog_ViewBinding(GroupRateSettingDialog target, View source) {
    this.target = target;

    View view;
    // Throws if dialog_goup_msg_rate lacks this id, so the layout must contain every id the
    // handler's @OnClick list names. The string is only used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
    // Debouncing drops a click that arrives before the previous one's posted reset runs, so one
    // fast double tap posts a single GroupRateSetEvent. The anonymous class captures the
    // constructor parameter, so removing the listener is what stops it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    vBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_minute, "method 'onViewClicked'");
    tvOneMinute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limitless, "method 'onViewClicked'");
    tvLimitless = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five_second, "method 'onViewClicked'");
    tvFiveSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten_second, "method 'onViewClicked'");
    tvTenSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty_second, "method 'onViewClicked'");
    tvThirtySecond = view;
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
    // Checking first means a repeated call throws a clear error instead of calling a method
    // through an already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener before dropping the reference releases the listener's hold on the
    // dialog.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    vBg.setOnClickListener(null);
    vBg = null;
    tvOneMinute.setOnClickListener(null);
    tvOneMinute = null;
    tvLimitless.setOnClickListener(null);
    tvLimitless = null;
    tvFiveSecond.setOnClickListener(null);
    tvFiveSecond = null;
    tvTenSecond.setOnClickListener(null);
    tvTenSecond = null;
    tvThirtySecond.setOnClickListener(null);
    tvThirtySecond = null;
  }
}
