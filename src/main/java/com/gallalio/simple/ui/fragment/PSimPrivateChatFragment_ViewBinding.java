/*
 * Binds the conversation list, the chat layout and the back text view of PSimPrivateChatFragment.
 * The back view gets a debounced listener that forwards taps to the fragment's onClick. unbind,
 * allowed once, nulls the three fields and detaches that listener.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.im.modules.chat.PsimChatLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import ka.ee.srr.R;

public class PSimPrivateChatFragment_ViewBinding implements Unbinder {
  private PSimPrivateChatFragment target;

  /**
   * Uncast reference to the back view, kept only so unbind can remove its click listener.
   */
  private View tvBackToConversationView;

  @UiThread
  public PSimPrivateChatFragment_ViewBinding(final PSimPrivateChatFragment target, View source) {
    this.target = target;

    View view;
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_to_conversation, "field 'tvBackToConversation' and method 'onClick'");
    // Looked up once as a plain view for the listener, then cast to TextView for the fragment
    // field. castView throws if the layout uses another view type.
    target.tvBackToConversation = Utils.castView(view, R.id.tv_back_to_conversation, "field 'tvBackToConversation'", TextView.class);
    tvBackToConversationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", PsimChatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimPrivateChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
    target.tvBackToConversation = null;
    target.chatLayout = null;

    // The listener captures the fragment, so removing it stops the view from keeping the fragment
    // reachable.
    tvBackToConversationView.setOnClickListener(null);
    tvBackToConversationView = null;
  }
}
