/*
 * Binds the list dialog's RecyclerView and RelativeLayout fields from the inflated view, and
 * unbind nulls them again. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimRedpacketListDialog_ViewBinding implements Unbinder {
  private PSimRedpacketListDialog target;

  @UiThread
  public PSimRedpacketListDialog_ViewBinding(PSimRedpacketListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.rv_redpacket_list = Utils.findRequiredViewAsType(source, R.id.rv_redpacket_list, "field 'rv_redpacket_list'", RecyclerView.class);
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimRedpacketListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_redpacket_list = null;
    target.rl_view = null;
  }
}
