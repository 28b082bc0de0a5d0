/*
 * Connects PSimSchemeBuyActivity to its layout by looking up each view id under a source view and
 * storing the result in the matching activity field, and undoes this in unbind. Lookups run in the
 * constructor, so the activity's content view must already be in place when the binding is
 * created. If an id is absent or has the wrong type, the ButterKnife lookup throws and the
 * constructor stops at that field. unbind empties every field it filled and can run only once per
 * binding.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimSchemeBuyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, and that null is how a second unbind call is
   * detected.
   */
  private PSimSchemeBuyActivity target;

  @UiThread
  public PSimSchemeBuyActivity_ViewBinding(PSimSchemeBuyActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimSchemeBuyActivity_ViewBinding(PSimSchemeBuyActivity target, View source) {
    // Stored before any lookup so that unbind can later find and clear the fields set here.
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class, and the quoted field name is
    // used in the exception message when the id is missing or the view has a different type.
    target.tv_match_title = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tv_match_title'", TextView.class);
    target.tv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tv_creat_time'", TextView.class);
    target.tv_bought = Utils.findRequiredViewAsType(source, R.id.tv_bought, "field 'tv_bought'", TextView.class);
    target.iv_color_form = Utils.findRequiredViewAsType(source, R.id.iv_color_form, "field 'iv_color_form'", ImageView.class);
    target.civ_ava = Utils.findRequiredViewAsType(source, R.id.civ_ava, "field 'civ_ava'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    // findRequiredView does no cast, so this field takes the view as a plain View; the same holds
    // for each other rl_, ll_ and v_ field bound this way.
    target.rl_attend_color = Utils.findRequiredView(source, R.id.rl_attend_color, "field 'rl_attend_color'");
    target.tv_attend_title = Utils.findRequiredViewAsType(source, R.id.tv_attend_title, "field 'tv_attend_title'", TextView.class);
    target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
    // Only the RecyclerView is bound here; its adapter and layout manager are not set in this
    // binding.
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rv_be = Utils.findRequiredViewAsType(source, R.id.rv_be, "field 'rv_be'", RecyclerView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.iv_league = Utils.findRequiredViewAsType(source, R.id.iv_league, "field 'iv_league'", ImageView.class);
    target.tv_league = Utils.findRequiredViewAsType(source, R.id.tv_league, "field 'tv_league'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_attend_match_color = Utils.findRequiredView(source, R.id.rl_attend_match_color, "field 'rl_attend_match_color'");
    target.tv_attend_match = Utils.findRequiredViewAsType(source, R.id.tv_attend_match, "field 'tv_attend_match'", TextView.class);
    target.tv_home_team = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tv_home_team'", TextView.class);
    target.civ_home_logo = Utils.findRequiredViewAsType(source, R.id.civ_home_logo, "field 'civ_home_logo'", CircleImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_match_status = Utils.findRequiredViewAsType(source, R.id.tv_match_status, "field 'tv_match_status'", TextView.class);
    target.civ_away_logo = Utils.findRequiredViewAsType(source, R.id.civ_away_logo, "field 'civ_away_logo'", CircleImageView.class);
    target.tv_away_team = Utils.findRequiredViewAsType(source, R.id.tv_away_team, "field 'tv_away_team'", TextView.class);
    target.ll_match_beginning = Utils.findRequiredView(source, R.id.ll_match_beginning, "field 'll_match_beginning'");
    target.ll_match_ready = Utils.findRequiredView(source, R.id.ll_match_ready, "field 'll_match_ready'");
    // The WebView is only stored here; nothing in this binding loads content into it.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.tv_sche_title = Utils.findRequiredViewAsType(source, R.id.tv_sche_title, "field 'tv_sche_title'", TextView.class);
    target.tv_hh = Utils.findRequiredViewAsType(source, R.id.tv_hh, "field 'tv_hh'", TextView.class);
    target.tv_mm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tv_mm'", TextView.class);
    target.tv_ss = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tv_ss'", TextView.class);
    target.tv_continue_red = Utils.findRequiredViewAsType(source, R.id.tv_continue_red, "field 'tv_continue_red'", TextView.class);
    target.rl_continue_red = Utils.findRequiredView(source, R.id.rl_continue_red, "field 'rl_continue_red'");
    target.v_info = Utils.findRequiredView(source, R.id.v_info, "field 'v_info'");
    target.rl_view = Utils.findRequiredView(source, R.id.rl_view, "field 'rl_view'");
    target.rl_match_beginning = Utils.findRequiredView(source, R.id.rl_match_beginning, "field 'rl_match_beginning'");
    target.rl_match_ready = Utils.findRequiredView(source, R.id.rl_match_ready, "field 'rl_match_ready'");
    target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
    // The last lookup; a failure on any earlier line leaves the fields after it unset.
    target.rl_pay_for = Utils.findRequiredView(source, R.id.rl_pay_for, "field 'rl_pay_for'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local, so the fields can still be cleared after the member is set to
    // null.
    PSimSchemeBuyActivity target = this.target;
    // A second call finds the member already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are emptied, so the binding holds no reference to the activity
    // once this method returns.
    this.target = null;

    // Each field set in the constructor is set back to null here, in the same order, so the
    // activity stops referencing the views once unbinding is done.
    target.tv_match_title = null;
    target.tv_creat_time = null;
    target.tv_bought = null;
    target.iv_color_form = null;
    target.civ_ava = null;
    target.tv_name = null;
    target.tv_name_title = null;
    target.rl_attend_color = null;
    target.tv_attend_title = null;
    target.tv_win_rate = null;
    target.rv_history = null;
    target.rv_be = null;
    target.tv_day = null;
    target.tv_sport_type = null;
    target.iv_league = null;
    target.tv_league = null;
    target.tv_time = null;
    target.rl_attend_match_color = null;
    target.tv_attend_match = null;
    target.tv_home_team = null;
    target.civ_home_logo = null;
    target.tv_score = null;
    target.tv_match_status = null;
    target.civ_away_logo = null;
    target.tv_away_team = null;
    target.ll_match_beginning = null;
    target.ll_match_ready = null;
    target.wv_content = null;
    target.tv_sche_title = null;
    target.tv_hh = null;
    target.tv_mm = null;
    target.tv_ss = null;
    target.tv_continue_red = null;
    target.rl_continue_red = null;
    target.v_info = null;
    target.rl_view = null;
    target.rl_match_beginning = null;
    target.rl_match_ready = null;
    target.tv_coin_num = null;
    target.rl_pay_for = null;
  }
}
