/*
 * Wires the seven clickable views of the mute-duration sheet to its onViewClicked handler using
 * ButterKnife helpers, and undoes that wiring on unbind. The constructor looks up each view by id
 * in the source view, keeps a reference to it and attaches a debouncing listener. unbind detaches
 * every listener and drops the references, so the views stop pointing back into the dialog. It may
 * run only once per binding.
 */
package com.gallalio.simple.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class BanTimeSelectDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private BanTimeSelectDialog target;

  private View tvCancel;

  private View vBg;

  private View tvOneMinute;

  private View tvLimitless;

  private View tvFiveSecond;

  private View tvTenSecond;

  private View tvThirtySecond;

  @UiThread
  public BanTimeSelectDialog_ViewBinding(BanTimeSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so every id in the handler's @OnClick
    // list must exist in dialog_ban_time. The string only names the binding in that error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset has run, so a fast double tap cannot post two events. The listener captures the
    // constructor parameter, not the field, so only clearing the listener stops it.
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
    // A second call throws here instead of reaching setOnClickListener on fields that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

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
