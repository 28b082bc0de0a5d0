// Generated code from Butter Knife. Do not modify!
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import ka.ee.srr.R;

/**
 * Finds tv_all, tv_hot and v_bg in the source view, stores the two text views on the dialog, and
 * sends clicks on all three to onViewClicked; unbind undoes every step.
 */
public class HotMatchSelectDialog_ViewBinding implements Unbinder {
  private HotMatchSelectDialog target;

  /**
   * These fields keep the clicked views so that unbind can clear their listeners later.
   */
  private View view7f0b036c;

  private View view7f0b02c6;

  private View view7f0b034f;

  @UiThread
  public HotMatchSelectDialog_ViewBinding(final HotMatchSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string is
    // what that error reports.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    view7f0b036c = view;
    // Butter Knife's debouncing listener drops quick repeat clicks, so onViewClicked is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onViewClicked'");
    target.tv_hot = Utils.castView(view, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    view7f0b02c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_bg is only listened to, not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    view7f0b034f = view;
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
    HotMatchSelectDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all = null;
    target.tv_hot = null;

    // The anonymous listeners capture the dialog, so clearing them stops the views from keeping it
    // alive.
    view7f0b036c.setOnClickListener(null);
    view7f0b036c = null;
    view7f0b02c6.setOnClickListener(null);
    view7f0b02c6 = null;
    view7f0b034f.setOnClickListener(null);
    view7f0b034f = null;
  }
}
