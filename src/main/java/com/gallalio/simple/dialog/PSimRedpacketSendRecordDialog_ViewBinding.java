/*
 * Binds the send-record dialog's refresh layout, list and close view onto its fields, and routes
 * close taps to its no-argument onClick. unbind clears the fields and the listener, and it can run
 * only once.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class PSimRedpacketSendRecordDialog_ViewBinding implements Unbinder {
  private PSimRedpacketSendRecordDialog target;

  private View ivCloseView;

  @UiThread
  public PSimRedpacketSendRecordDialog_ViewBinding(PSimRedpacketSendRecordDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout lacks this id or the view has a different type.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Debouncing stops a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimRedpacketSendRecordDialog target = this.target;
    // Throws on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvRecord = null;
    target.ivClose = null;

    // Clears the listener so the close view no longer keeps the dialog reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
