/*
 * Binds the activity's five view fields by id, from its window decor view or a given root, and
 * clears them again on unbind.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimShortVideoActivity_ViewBinding implements Unbinder {
  private PSimShortVideoActivity target;

  @UiThread
  public PSimShortVideoActivity_ViewBinding(PSimShortVideoActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set for the
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimShortVideoActivity_ViewBinding(PSimShortVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // puts the quoted field name into the message.
    target.rv_short = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_short'", RecyclerView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    target.back_video = Utils.findRequiredView(source, R.id.back_video, "field 'back_video'");
    target.rl_back2 = Utils.findRequiredViewAsType(source, R.id.rl_back2, "field 'rl_back2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimShortVideoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_short = null;
    target.tv_comment = null;
    target.iv_emoji = null;
    target.back_video = null;
    target.rl_back2 = null;
  }
}
