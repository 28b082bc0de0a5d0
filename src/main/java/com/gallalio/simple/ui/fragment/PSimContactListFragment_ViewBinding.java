/*
 * Binds the contact list fragment's views and click handlers to a root view and undoes that on
 * unbind. The constructor looks up each required view by ID, casts it to its field's type and
 * stores it on the target, and for the search field, cancel button and empty view sets click
 * listeners that call clickSearch, cancel and onClickSearchEmpty. Those three views are kept so
 * unbind can detach their listeners.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.IndexBar.widget.IndexBar;
import com.gallalio.simple.widget.PSimClearEditText;

import ka.ee.srr.R;

public class PSimContactListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private PSimContactListFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View etSearchClickView;

  private View tvCancelClickView;

  private View vEmptyClickView;

  @UiThread
  public PSimContactListFragment_ViewBinding(final PSimContactListFragment target, View source) {
    this.target = target;

    View view;
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
    // One lookup serves both the field and its click handler.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'clickSearch'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", PSimClearEditText.class);
    etSearchClickView = view;
    // The debouncing listener forwards a click to clickSearch and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.v_search_result = Utils.findRequiredView(source, R.id.v_search_result, "field 'v_search_result'");
    view = Utils.findRequiredView(source, R.id.v_empty, "field 'v_search_empty' and method 'onClickSearchEmpty'");
    // Stored as a plain View, so no cast is needed.
    target.v_search_empty = view;
    vEmptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchEmpty();
      }
    });
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimContactListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
    target.etSearch = null;
    target.vBg = null;
    target.tvCancel = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
    target.v_search_result = null;
    target.v_search_empty = null;
    target.rv_search = null;

    // Listeners hold the target, so they are detached from views that may outlive this binding.
    etSearchClickView.setOnClickListener(null);
    etSearchClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    vEmptyClickView.setOnClickListener(null);
    vEmptyClickView = null;
  }
}
