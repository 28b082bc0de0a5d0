// Generated code from Butter Knife. Do not modify!
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import ka.ee.srr.R;

public class PSimSearchAllScoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private PSimSearchAllScoreFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f0b04a6;

  private View view7f0b04a9;

  private View view7f0b04ac;

  private View view7f0b03c9;

  private View view7f0b04a1;

  @UiThread
  public PSimSearchAllScoreFragment_ViewBinding(final PSimSearchAllScoreFragment target,
      View source) {
    // target is stored before any lookup, so unbind can tell a live binding from a cleared one.
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and the field is named in the message.
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rv_hot_match = Utils.findRequiredViewAsType(source, R.id.rv_hot_match, "field 'rv_hot_match'", RecyclerView.class);
    target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", RelativeLayout.class);
    target.mRvMatch = Utils.findRequiredViewAsType(source, R.id.rv_match, "field 'mRvMatch'", RecyclerView.class);
    target.mRvFinishedMatch = Utils.findRequiredViewAsType(source, R.id.rv_finish_match, "field 'mRvFinishedMatch'", RecyclerView.class);
    target.mRvLeaueMatch = Utils.findRequiredViewAsType(source, R.id.rv_league_match, "field 'mRvLeaueMatch'", RecyclerView.class);
    target.mRvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mRvTeam'", RecyclerView.class);
    target.mLinMatch = Utils.findRequiredViewAsType(source, R.id.lin_match, "field 'mLinMatch'", LinearLayout.class);
    target.mLinFinishedMatch = Utils.findRequiredViewAsType(source, R.id.lin_finished_match, "field 'mLinFinishedMatch'", LinearLayout.class);
    target.mLinLeaueMatch = Utils.findRequiredViewAsType(source, R.id.lin_league_match, "field 'mLinLeaueMatch'", LinearLayout.class);
    target.mLinTeam = Utils.findRequiredViewAsType(source, R.id.lin_team, "field 'mLinTeam'", LinearLayout.class);
    // fl_history is bound as a plain View, with no type check.
    target.fl_history = Utils.findRequiredView(source, R.id.fl_history, "field 'fl_history'");
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_finish_match_more, "field 'mTvFinishedMore' and method 'onViewClick'");
    target.mTvFinishedMore = Utils.castView(view, R.id.tv_finish_match_more, "field 'mTvFinishedMore'", TextView.class);
    view7f0b04a6 = view;
    // The debouncing listener drops extra clicks that come before the first is handled. Every
    // clickable view here calls the same onViewClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_league_match_more, "field 'mTvLeaueMatchMore' and method 'onViewClick'");
    target.mTvLeaueMatchMore = Utils.castView(view, R.id.tv_league_match_more, "field 'mTvLeaueMatchMore'", TextView.class);
    view7f0b04a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_more, "field 'mTvTeamMore' and method 'onViewClick'");
    target.mTvTeamMore = Utils.castView(view, R.id.tv_team_more, "field 'mTvTeamMore'", TextView.class);
    view7f0b04ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_match_more and tv_clear have no field; they are bound only as click targets.
    view = Utils.findRequiredView(source, R.id.tv_match_more, "method 'onViewClick'");
    view7f0b03c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClick'");
    view7f0b04a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimSearchAllScoreFragment target = this.target;
    // A second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment let go of its views.
    target.rv_history = null;
    target.rv_hot_match = null;
    target.rl_nothing = null;
    target.mRvMatch = null;
    target.mRvFinishedMatch = null;
    target.mRvLeaueMatch = null;
    target.mRvTeam = null;
    target.mLinMatch = null;
    target.mLinFinishedMatch = null;
    target.mLinLeaueMatch = null;
    target.mLinTeam = null;
    target.fl_history = null;
    target.ll_history = null;
    target.mTvFinishedMore = null;
    target.mTvLeaueMatchMore = null;
    target.mTvTeamMore = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the fragment.
    view7f0b04a6.setOnClickListener(null);
    view7f0b04a6 = null;
    view7f0b04a9.setOnClickListener(null);
    view7f0b04a9 = null;
    view7f0b04ac.setOnClickListener(null);
    view7f0b04ac = null;
    view7f0b03c9.setOnClickListener(null);
    view7f0b03c9 = null;
    view7f0b04a1.setOnClickListener(null);
    view7f0b04a1 = null;
  }
}
