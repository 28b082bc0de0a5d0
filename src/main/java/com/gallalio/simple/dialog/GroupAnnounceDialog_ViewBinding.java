/*
 * Binds the announcement dialog's two text views and image view into its fields, and routes
 * close-icon and background clicks to onViewClicked, using ButterKnife helpers. unbind reverses
 * both: it clears the dialog's view fields and the click listeners. It may run only once.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class GroupAnnounceDialog_ViewBinding implements Unbinder {
  private GroupAnnounceDialog target;

  private View ivClose;

  private View vBg;

  @UiThread
  public GroupAnnounceDialog_ViewBinding(GroupAnnounceDialog target, View source) {
    this.target = target;

    View view;
    // Assigns directly to the dialog's package-private fields. findRequiredViewAsType throws if
    // the id is missing or the view is not of the given class.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivClose = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps a handle on the dialog after this.target is set to null, so the field
    // clearing below still reaches it.
    GroupAnnounceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_content = null;
    target.iv_img = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
    vBg.setOnClickListener(null);
    vBg = null;
  }
}
