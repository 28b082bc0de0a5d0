/*
 * Binds eleven views of PSimChatFragment's layout to its fields by id, with no click listeners,
 * and clears them again on unbind. The constructor throws if any id is missing or has the wrong
 * type, and unbind throws if it is called a second time.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeat call.
   */
  private PSimChatFragment target;

  @UiThread
  public PSimChatFragment_ViewBinding(PSimChatFragment target, View source) {
    this.target = target;

    target.chat_gitf_iv = Utils.findRequiredViewAsType(source, R.id.chat_gitf_iv, "field 'chat_gitf_iv'", ImageView.class);
    // iv_new_notify, rl_toast and v_enter_msg are bound as plain Views, without a cast.
    target.iv_new_notify = Utils.findRequiredView(source, R.id.iv_new_notify, "field 'iv_new_notify'");
    target.chat_list_view = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'chat_list_view'", RecyclerView.class);
    // chat_et is bound as a TextView, so any TextView subclass placed under this id in the layout
    // is accepted.
    target.chat_et = Utils.findRequiredViewAsType(source, R.id.chat_et, "field 'chat_et'", TextView.class);
    target.iv_redpacket = Utils.findRequiredViewAsType(source, R.id.iv_redpacket, "field 'iv_redpacket'", ImageView.class);
    target.iv_expression_switch = Utils.findRequiredViewAsType(source, R.id.iv_expression_switch, "field 'iv_expression_switch'", ImageView.class);
    target.iv_disable_effect = Utils.findRequiredViewAsType(source, R.id.iv_disable_effect, "field 'iv_disable_effect'", ImageView.class);
    target.rl_toast = Utils.findRequiredView(source, R.id.rl_toast, "field 'rl_toast'");
    target.v_enter_msg = Utils.findRequiredView(source, R.id.v_enter_msg, "field 'v_enter_msg'");
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_ban_msg = Utils.findRequiredViewAsType(source, R.id.tv_ban_msg, "field 'tv_ban_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set; with no listeners, there is nothing else to detach.
    target.chat_gitf_iv = null;
    target.iv_new_notify = null;
    target.chat_list_view = null;
    target.chat_et = null;
    target.iv_redpacket = null;
    target.iv_expression_switch = null;
    target.iv_disable_effect = null;
    target.rl_toast = null;
    target.v_enter_msg = null;
    target.tv_user_name = null;
    target.tv_ban_msg = null;
  }
}
