/*
 * Looks up the fragment's grid and title views in the inflated layout and stores them in its
 * fields. unbind nulls both fields, and it works only once per binding.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class BeVPFragment_ViewBinding implements Unbinder {
  private BeVPFragment target;

  @UiThread
  public BeVPFragment_ViewBinding(BeVPFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // either view fails here.
    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
    target.tv_be_title = Utils.findRequiredViewAsType(source, R.id.tv_be_title, "field 'tv_be_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeVPFragment target = this.target;
    // A second unbind throws, because target is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
    target.tv_be_title = null;
  }
}
