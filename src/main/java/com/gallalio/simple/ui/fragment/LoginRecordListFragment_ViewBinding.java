/*
 * Looks up the record list's RecyclerView in the inflated layout and stores it in the fragment's
 * field. unbind clears it, and works once per binding.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class LoginRecordListFragment_ViewBinding implements Unbinder {
  private LoginRecordListFragment target;

  @UiThread
  public LoginRecordListFragment_ViewBinding(LoginRecordListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_result or it is not a RecyclerView.
    target.rv_result = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_result'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecordListFragment target = this.target;
    // Calling unbind again after it has cleared target throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_result = null;
  }
}
