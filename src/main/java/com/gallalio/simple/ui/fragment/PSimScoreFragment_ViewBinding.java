/*
 * Binds eight view fields of the score fragment by id from the given root and routes clicks on the
 * hot-room "more" view to the fragment's onClick through a debouncing listener. unbind nulls every
 * field, detaches that click listener and can run only once.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.PSimVerticalScrollLayout;
import com.gallalio.simple.widget.PsimRecyclerView;
import com.gallalio.simple.widget.ScrollListenNestedScrollView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimScoreFragment_ViewBinding implements Unbinder {
  private PSimScoreFragment target;

  /**
   * Kept so unbind can remove the click listener it installed; this view is not stored on the
   * fragment.
   */
  private View hotRoomMoreView;

  @UiThread
  public PSimScoreFragment_ViewBinding(final PSimScoreFragment target, View source) {
    this.target = target;

    // v_hot_room and rl_null are bound as plain View, while the others are cast to their declared
    // types; each lookup throws if the id is missing.
    target.v_hot_room = Utils.findRequiredView(source, R.id.v_hot_room, "field 'v_hot_room'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv_score = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rv_score'", RecyclerView.class);
    target.v_scroll = Utils.findRequiredViewAsType(source, R.id.v_scroll, "field 'v_scroll'", ScrollListenNestedScrollView.class);
    target.rv_hot_room = Utils.findRequiredViewAsType(source, R.id.rv_hot_room, "field 'rv_hot_room'", PsimRecyclerView.class);
    target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", PSimVerticalScrollLayout.class);
    hotRoomMoreView = Utils.findRequiredView(source, R.id.tv_hot_room_more, "method 'onClick'");
    // The debouncing listener filters rapid repeated clicks before passing the click to
    // target.onClick.
    hotRoomMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimScoreFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_hot_room = null;
    target.refreshLayout = null;
    target.rv_score = null;
    target.v_scroll = null;
    target.rv_hot_room = null;
    target.rl_null = null;
    target.mRvTime = null;
    target.scrollLayout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    hotRoomMoreView.setOnClickListener(null);
    hotRoomMoreView = null;
  }
}
