/*
 * Binds ResetPasswordSuccessActivity's two tip text views and forwards taps on next_tv to its
 * onClick(View). next_tv has no activity field, so the private reference held here is the only way
 * unbind() can later remove its listener.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class ResetPasswordSuccessActivity_ViewBinding implements Unbinder {
  private ResetPasswordSuccessActivity target;

  private View nextTvView;

  @UiThread
  public ResetPasswordSuccessActivity_ViewBinding(ResetPasswordSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordSuccessActivity_ViewBinding(final ResetPasswordSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Both text views must exist and be TextViews, or binding throws before the activity's
    // initViews can set their text.
    target.tv_suc_tip = Utils.findRequiredViewAsType(source, R.id.tv_suc_tip, "field 'tv_suc_tip'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // Bound for its click only, so the description names the method and no field is assigned.
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    nextTvView = view;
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
    ResetPasswordSuccessActivity target = this.target;
    // Guards against a second call; after the first, target and nextTvView are both null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_suc_tip = null;
    target.tv_tip = null;

    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
