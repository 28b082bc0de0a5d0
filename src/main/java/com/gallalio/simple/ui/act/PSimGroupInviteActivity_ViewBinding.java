/*
 * Fills the activity's annotated view fields. Each one is looked up by id under a root view and
 * cast to its type, failing if the view is missing or has the wrong type. unbind nulls every field
 * and clears the target, so a second call throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimGroupInviteActivity_ViewBinding implements Unbinder {
  private PSimGroupInviteActivity target;

  @UiThread
  public PSimGroupInviteActivity_ViewBinding(PSimGroupInviteActivity target) {
    // The one-argument form searches the whole window, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimGroupInviteActivity_ViewBinding(PSimGroupInviteActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_announce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tv_announce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimGroupInviteActivity target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_introduction = null;
    target.tv_sumbit = null;
    target.iv_avatar = null;
    target.iv_img = null;
    target.tv_announce = null;
  }
}
