/*
 * Connects SettingApiLineActivity's single RecyclerView field to its view by id for Butter Knife
 * and clears it in unbind. The one-argument constructor uses the window's decor view as the
 * source, and a second unbind throws IllegalStateException.
 */
package com.gallalio.simple.ui.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class SettingApiLineActivity_ViewBinding implements Unbinder {
  private SettingApiLineActivity target;

  @UiThread
  public SettingApiLineActivity_ViewBinding(SettingApiLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingApiLineActivity_ViewBinding(SettingApiLineActivity target, View source) {
    this.target = target;

    target.rv_line = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rv_line'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingApiLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_line = null;
  }
}
