/*
 * Butter Knife view binder that assigns MyEnquityFragment's grid RecyclerView when constructed and
 * sets it to null on unbind.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class MyEnquityFragment_ViewBinding implements Unbinder {
  private MyEnquityFragment target;

  @UiThread
  public MyEnquityFragment_ViewBinding(MyEnquityFragment target, View source) {
    this.target = target;

    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnquityFragment target = this.target;
    // Target is cleared before the field, so a repeated unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
