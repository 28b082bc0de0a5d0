/*
 * Wires the news-detail activity's view fields to views found by id under a root view. It also
 * routes clicks on the comment button to the activity's onClick through a debouncing listener. The
 * constructor does all lookups and listener setup. unbind reverses this by nulling the activity's
 * fields and detaching the listener, and it may run only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimNewsDetailActivity_ViewBinding implements Unbinder {
  private PSimNewsDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the comment button has no matching
   * field on the activity.
   */
  private View viewTvComment;

  @UiThread
  public PSimNewsDetailActivity_ViewBinding(PSimNewsDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimNewsDetailActivity_ViewBinding(final PSimNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.rvRelated = Utils.findRequiredViewAsType(source, R.id.rv_related, "field 'rvRelated'", RecyclerView.class);
    target.linCommentEmpty = Utils.findRequiredViewAsType(source, R.id.lin_comment_empty, "field 'linCommentEmpty'", LinearLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    viewTvComment = view;
    // The debouncing listener ignores clicks that follow an accepted one too closely, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimNewsDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.wvContent = null;
    target.rvRelated = null;
    target.linCommentEmpty = null;
    target.rvComment = null;
    target.tvCommentNum = null;

    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
  }
}
