/*
 * Finds the five announcement-detail views by id, casts them and assigns them to the activity's
 * fields. unbind nulls those fields and the stored target, and throws if it is called again. The
 * one-argument constructor searches the activity's decor view, so the layout must be set first.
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

public class PSimAnnoucDetailActivity_ViewBinding implements Unbinder {
  private PSimAnnoucDetailActivity target;

  @UiThread
  public PSimAnnoucDetailActivity_ViewBinding(PSimAnnoucDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimAnnoucDetailActivity_ViewBinding(PSimAnnoucDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the source or the view is not of the given
    // type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimAnnoucDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_nickname = null;
    target.iv_img = null;
  }
}
