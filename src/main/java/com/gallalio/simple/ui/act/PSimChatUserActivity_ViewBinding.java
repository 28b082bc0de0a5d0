/*
 * Binds the views of PSimChatUserActivity's layout into the activity's fields and routes the
 * clicks of eight of them to the activity's single OnClick method. The constructor finds each view
 * by id under the given root, casts it where the field has a narrower type, and gives each
 * clickable view a debouncing listener. The binding keeps its own reference to every clickable
 * view so that unbind can later detach those listeners. unbind works once; a second call throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimChatUserActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, and that null is the "already cleared"
   * signal unbind checks.
   */
  private PSimChatUserActivity target;

  /**
   * This and the seven View fields below exist only so unbind can remove the click listeners it
   * set.
   */
  private View tvRemarkView;

  private View tvLevelView;

  private View vKickView;

  private View tvBlockStatusView;

  private View tvBanStatusView;

  private View vSendView;

  private View ivBackView;

  private View tvVipTitleView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity; otherwise the required-view lookups throw.
   */
  @UiThread
  public PSimChatUserActivity_ViewBinding(PSimChatUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimChatUserActivity_ViewBinding(final PSimChatUserActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tv_remark' and method 'OnClick'");
    target.tv_remark = Utils.castView(view, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    tvRemarkView = view;
    // The debouncing listener drops a repeat click that arrives before it is re-enabled on the
    // main thread, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same OnClick, which has to tell them apart by the view
        // passed in.
        target.OnClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tv_level' and method 'OnClick'");
    target.tv_level = Utils.castView(view, R.id.tv_level, "field 'tv_level'", TextView.class);
    tvLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // These five fields are plain View, so no cast is needed.
    target.v_ban_status = Utils.findRequiredView(source, R.id.v_ban_status, "field 'v_ban_status'");
    target.v_block_status = Utils.findRequiredView(source, R.id.v_block_status, "field 'v_block_status'");
    target.v_enter_info = Utils.findRequiredView(source, R.id.v_enter_info, "field 'v_enter_info'");
    target.v_enter_time = Utils.findRequiredView(source, R.id.v_enter_time, "field 'v_enter_time'");
    target.v_msg_count = Utils.findRequiredView(source, R.id.v_msg_count, "field 'v_msg_count'");
    view = Utils.findRequiredView(source, R.id.v_kick, "field 'v_kick' and method 'OnClick'");
    // v_kick is also a plain View, so the found view is assigned without castView.
    target.v_kick = view;
    vKickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.v_vip = Utils.findRequiredView(source, R.id.v_vip, "field 'v_vip'");
    target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    target.tv_enter_time = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'tv_enter_time'", TextView.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_block_status, "field 'tv_block_status' and method 'OnClick'");
    target.tv_block_status = Utils.castView(view, R.id.tv_block_status, "field 'tv_block_status'", TextView.class);
    tvBlockStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ban_status, "field 'tv_ban_status' and method 'OnClick'");
    target.tv_ban_status = Utils.castView(view, R.id.tv_ban_status, "field 'tv_ban_status'", TextView.class);
    tvBanStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // v_send, iv_back and tv_vip_title have no activity field; this binding's reference is the
    // only one kept for them.
    view = Utils.findRequiredView(source, R.id.v_send, "method 'OnClick'");
    vSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_title, "method 'OnClick'");
    tvVipTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears target first so a repeated call fails fast, then nulls the activity fields, then
   * detaches listeners; each anonymous listener captures the activity, so leaving them would keep
   * it reachable from its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PSimChatUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remark = null;
    target.tv_nickname = null;
    target.tv_id = null;
    target.tv_level = null;
    target.iv_online = null;
    target.iv_avatar = null;
    target.v_ban_status = null;
    target.v_block_status = null;
    target.v_enter_info = null;
    target.v_enter_time = null;
    target.v_msg_count = null;
    target.v_kick = null;
    target.v_vip = null;
    target.rv_vip = null;
    target.tv_invite = null;
    target.tv_enter_time = null;
    target.tv_msg_count = null;
    target.tv_block_status = null;
    target.tv_ban_status = null;

    // Calls each view's setOnClickListener(null) before dropping the binding's own reference to
    // that view.
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    vKickView.setOnClickListener(null);
    vKickView = null;
    tvBlockStatusView.setOnClickListener(null);
    tvBlockStatusView = null;
    tvBanStatusView.setOnClickListener(null);
    tvBanStatusView = null;
    vSendView.setOnClickListener(null);
    vSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvVipTitleView.setOnClickListener(null);
    tvVipTitleView = null;
  }
}
