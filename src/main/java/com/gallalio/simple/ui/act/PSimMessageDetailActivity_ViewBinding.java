/*
 * Copies the three message TextViews (title, content, time) from a source view into the activity's
 * fields, and later sets them back to null. When no source is given, the window's decor view is
 * used. Each lookup fails if its id is missing or the view has the wrong type.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimMessageDetailActivity_ViewBinding implements Unbinder {
  private PSimMessageDetailActivity target;

  @UiThread
  public PSimMessageDetailActivity_ViewBinding(PSimMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimMessageDetailActivity_ViewBinding(PSimMessageDetailActivity target, View source) {
    this.target = target;

    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimMessageDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgTitle = null;
    target.tvMsgContent = null;
    target.tvMsgTime = null;
  }
}
