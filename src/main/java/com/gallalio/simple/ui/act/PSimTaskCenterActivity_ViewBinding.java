// Generated code from Butter Knife. Do not modify!
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import ka.ee.srr.R;

/**
 * Holds target and the clickable views between binding and unbind. Six views route clicks into
 * target.onClick: five tap targets on the task rows plus the back icon. All of them share that
 * single handler, so target.onClick must tell them apart by view id.
 */
public class PSimTaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private PSimTaskCenterActivity target;

  /**
   * Each view field holds one clickable view. It is kept only so unbind can detach that view's
   * listener.
   */
  private View view7f0b02f7;

  private View view7f0b02f9;

  private View view7f0b02fb;

  private View view7f0b02fd;

  private View view7f0b02ff;

  private View view7f0b01b0;

  @UiThread
  public PSimTaskCenterActivity_ViewBinding(PSimTaskCenterActivity target) {
    // Binding against the decor view means ids are looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimTaskCenterActivity_ViewBinding(final PSimTaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or of another type. The quoted field
    // name is only used in that error message.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvStartLevel = Utils.findRequiredViewAsType(source, R.id.tv_start_level, "field 'tvStartLevel'", TextView.class);
    target.tvEndLevel = Utils.findRequiredViewAsType(source, R.id.tv_end_level, "field 'tvEndLevel'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvGiftProgress = Utils.findRequiredViewAsType(source, R.id.tv_gift_progress, "field 'tvGiftProgress'", TextView.class);
    // findRequiredView followed by castView lets the same view serve both as a target field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.iv_gift_state, "field 'ivGiftState' and method 'onClick'");
    target.ivGiftState = Utils.castView(view, R.id.iv_gift_state, "field 'ivGiftState'", ImageView.class);
    view7f0b02f7 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_message, "field 'iv_share_message' and method 'onClick'");
    target.iv_share_message = Utils.castView(view, R.id.iv_share_message, "field 'iv_share_message'", ImageView.class);
    view7f0b02f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentProgress = Utils.findRequiredViewAsType(source, R.id.tv_comment_progress, "field 'tvCommentProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_state, "field 'ivCommentState' and method 'onClick'");
    target.ivCommentState = Utils.castView(view, R.id.iv_comment_state, "field 'ivCommentState'", ImageView.class);
    view7f0b02fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWatchProgress = Utils.findRequiredViewAsType(source, R.id.tv_watch_progress, "field 'tvWatchProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_watch_state, "field 'ivWatchState' and method 'onClick'");
    target.ivWatchState = Utils.castView(view, R.id.iv_watch_state, "field 'ivWatchState'", ImageView.class);
    view7f0b02fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInviteProgress = Utils.findRequiredViewAsType(source, R.id.tv_invite_progress, "field 'tvInviteProgress'", TextView.class);
    target.tv_share_message = Utils.findRequiredViewAsType(source, R.id.tv_share_message, "field 'tv_share_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_state, "field 'ivInviteState' and method 'onClick'");
    target.ivInviteState = Utils.castView(view, R.id.iv_invite_state, "field 'ivInviteState'", ImageView.class);
    view7f0b02ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.linNewReward = Utils.findRequiredViewAsType(source, R.id.lin_new_reward, "field 'linNewReward'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The back icon is bound for its click only and is stored in no target field.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view7f0b01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimTaskCenterActivity target = this.target;
    // Guards against unbinding twice or unbinding after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind fails at the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.pbProgress = null;
    target.tvStartLevel = null;
    target.tvEndLevel = null;
    target.tvProgress = null;
    target.tvGiftProgress = null;
    target.ivGiftState = null;
    target.iv_share_message = null;
    target.tvCommentProgress = null;
    target.ivCommentState = null;
    target.tvWatchProgress = null;
    target.ivWatchState = null;
    target.tvInviteProgress = null;
    target.tv_share_message = null;
    target.ivInviteState = null;
    target.tvCoin = null;
    target.tvNickname = null;
    target.linNewReward = null;
    target.ivAvatar = null;

    // Each listener is an anonymous class that captures target, so it is removed before the view
    // reference is dropped.
    view7f0b02f7.setOnClickListener(null);
    view7f0b02f7 = null;
    view7f0b02f9.setOnClickListener(null);
    view7f0b02f9 = null;
    view7f0b02fb.setOnClickListener(null);
    view7f0b02fb = null;
    view7f0b02fd.setOnClickListener(null);
    view7f0b02fd = null;
    view7f0b02ff.setOnClickListener(null);
    view7f0b02ff = null;
    view7f0b01b0.setOnClickListener(null);
    view7f0b01b0 = null;
  }
}
