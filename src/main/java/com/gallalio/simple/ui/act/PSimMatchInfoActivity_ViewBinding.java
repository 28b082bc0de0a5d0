/*
 * Attaches the match-detail activity's view fields to the views in its layout, and later detaches
 * them. The constructor looks up each layout id under a root view and writes the result straight
 * into a field of the activity, so those fields must be reachable from this package. unbind then
 * nulls every one of them and drops the activity. Binding has to happen after the activity's
 * layout exists, and unbind may be called only once per binding.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.PsimMarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimMatchInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the two-argument constructor and cleared at the start of unbind; unbind reads it to
   * tell a first call from a repeated one.
   */
  private PSimMatchInfoActivity target;

  @UiThread
  public PSimMatchInfoActivity_ViewBinding(PSimMatchInfoActivity target) {
    // Searches from the window's decor view, which holds the whole window hierarchy including the
    // content given to setContentView, so this form works only once the activity's layout has been
    // inflated; before that the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is not found under source, ButterKnife's Utils throws
   * an IllegalStateException whose message includes the quoted field description, so a layout that
   * drops any of these ids makes the activity fail while binding rather than later with a null
   * field.
   */
  @UiThread
  public PSimMatchInfoActivity_ViewBinding(PSimMatchInfoActivity target, View source) {
    this.target = target;

    // Fields typed as plain View use findRequiredView, which checks only that the id exists; the
    // AsType calls below also cast the view to the given class and throw if the layout declares a
    // different widget type.
    target.ll_right = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.llDownApk = Utils.findRequiredView(source, R.id.ll_down_apk, "field 'llDownApk'");
    target.llGetGift = Utils.findRequiredView(source, R.id.ll_get_gift, "field 'llGetGift'");
    target.ivLeftButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'ivLeftButtonIcon'", ImageView.class);
    target.tvLeftBtnText = Utils.findRequiredViewAsType(source, R.id.tv_left_btn_text, "field 'tvLeftBtnText'", TextView.class);
    target.ivRightButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_button_icon, "field 'ivRightButtonIcon'", ImageView.class);
    target.tvRightBtnText = Utils.findRequiredViewAsType(source, R.id.tv_right_btn_text, "field 'tvRightBtnText'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // The lookup goes by id, not by field name: tv_league_name is filled from matcg_name_tv, and
    // below tv_match_status from match_status, so renaming a field or an id means editing the
    // matching argument here as well.
    target.tv_league_name = Utils.findRequiredViewAsType(source, R.id.matcg_name_tv, "field 'tv_league_name'", TextView.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.attent_iv = Utils.findRequiredViewAsType(source, R.id.attent_iv, "field 'attent_iv'", ImageView.class);
    target.tv_match_status = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'tv_match_status'", TextView.class);
    // The team logos are requested as CircleImageView and the team names as PsimMarqueeTextView,
    // so the layout elements with these ids must be those classes or subclasses of them for the
    // cast to succeed.
    target.leftteam_iv = Utils.findRequiredViewAsType(source, R.id.leftteam_iv, "field 'leftteam_iv'", CircleImageView.class);
    target.leftteam_tv = Utils.findRequiredViewAsType(source, R.id.leftteam_tv, "field 'leftteam_tv'", PsimMarqueeTextView.class);
    target.rightteam_iv = Utils.findRequiredViewAsType(source, R.id.rightteam_iv, "field 'rightteam_iv'", CircleImageView.class);
    target.rightteam_tv = Utils.findRequiredViewAsType(source, R.id.rightteam_tv, "field 'rightteam_tv'", PsimMarqueeTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.iv_match_share = Utils.findRequiredViewAsType(source, R.id.iv_match_share, "field 'iv_match_share'", ImageView.class);
    target.rv_anchor = Utils.findRequiredViewAsType(source, R.id.rv_anchor, "field 'rv_anchor'", RecyclerView.class);
    target.v_anchor = Utils.findRequiredView(source, R.id.v_anchor, "field 'v_anchor'");
    target.iv_left = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_right = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.linAnnouncement = Utils.findRequiredView(source, R.id.lin_announcement, "field 'linAnnouncement'");
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    // rlTop is requested as an ImageView, so whatever element carries rl_top in the layout must be
    // an ImageView or a subclass of it.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", ImageView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.bas_score_per_quarter_away = Utils.findRequiredViewAsType(source, R.id.bas_score_per_quarter_away, "field 'bas_score_per_quarter_away'", TextView.class);
    target.bas_score_per_quarter_home = Utils.findRequiredViewAsType(source, R.id.bas_score_per_quarter_home, "field 'bas_score_per_quarter_home'", TextView.class);
    target.bsket_score_ays = Utils.findRequiredViewAsType(source, R.id.bsket_score_ays, "field 'bsket_score_ays'", TextView.class);
    target.foot_score_quater = Utils.findRequiredViewAsType(source, R.id.foot_score_quater, "field 'foot_score_quater'", TextView.class);
    target.tv_left_result = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tv_left_result'", TextView.class);
    target.tv_right_result = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tv_right_result'", TextView.class);
    target.v_like_right = Utils.findRequiredView(source, R.id.v_like_right, "field 'v_like_right'");
    target.v_like_left = Utils.findRequiredView(source, R.id.v_like_left, "field 'v_like_left'");
    target.v_like = Utils.findRequiredView(source, R.id.v_like, "field 'v_like'");
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", PsimMarqueeTextView.class);
    target.v_menu = Utils.findRequiredView(source, R.id.v_menu, "field 'v_menu'");
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
    target.v_dj = Utils.findRequiredView(source, R.id.v_dj, "field 'v_dj'");
    target.tv_ahead_home = Utils.findRequiredViewAsType(source, R.id.tv_ahead_home, "field 'tv_ahead_home'", TextView.class);
    target.tv_ahead_away = Utils.findRequiredViewAsType(source, R.id.tv_ahead_away, "field 'tv_ahead_away'", TextView.class);
    target.tv_home_score = Utils.findRequiredViewAsType(source, R.id.tv_home_score, "field 'tv_home_score'", TextView.class);
    target.tv_away_score = Utils.findRequiredViewAsType(source, R.id.tv_away_score, "field 'tv_away_score'", TextView.class);
    target.kickoff_time_tv = Utils.findRequiredViewAsType(source, R.id.kickoff_time_tv, "field 'kickoff_time_tv'", TextView.class);
    // The left side gets thirteen ImageView icons, from wr1 through win10, and the right side
    // below repeats the same thirteen names; a layout change to one side usually needs the same
    // change on the other side and in unbind.
    target.iv_left_wr1 = Utils.findRequiredViewAsType(source, R.id.iv_left_wr1, "field 'iv_left_wr1'", ImageView.class);
    target.iv_left_wr2 = Utils.findRequiredViewAsType(source, R.id.iv_left_wr2, "field 'iv_left_wr2'", ImageView.class);
    target.iv_left_dl = Utils.findRequiredViewAsType(source, R.id.iv_left_dl, "field 'iv_left_dl'", ImageView.class);
    target.iv_left_xl = Utils.findRequiredViewAsType(source, R.id.iv_left_xl, "field 'iv_left_xl'", ImageView.class);
    target.iv_left_zz = Utils.findRequiredViewAsType(source, R.id.iv_left_zz, "field 'iv_left_zz'", ImageView.class);
    target.iv_left_bjk = Utils.findRequiredViewAsType(source, R.id.iv_left_bjk, "field 'iv_left_bjk'", ImageView.class);
    target.iv_left_blood = Utils.findRequiredViewAsType(source, R.id.iv_left_blood, "field 'iv_left_blood'", ImageView.class);
    target.iv_left_kill10 = Utils.findRequiredViewAsType(source, R.id.iv_left_kill10, "field 'iv_left_kill10'", ImageView.class);
    target.iv_left_kill5 = Utils.findRequiredViewAsType(source, R.id.iv_left_kill5, "field 'iv_left_kill5'", ImageView.class);
    target.iv_left_tower1 = Utils.findRequiredViewAsType(source, R.id.iv_left_tower1, "field 'iv_left_tower1'", ImageView.class);
    target.iv_left_rsh = Utils.findRequiredViewAsType(source, R.id.iv_left_rsh, "field 'iv_left_rsh'", ImageView.class);
    target.iv_left_win5 = Utils.findRequiredViewAsType(source, R.id.iv_left_win5, "field 'iv_left_win5'", ImageView.class);
    target.iv_left_win10 = Utils.findRequiredViewAsType(source, R.id.iv_left_win10, "field 'iv_left_win10'", ImageView.class);
    target.iv_right_wr1 = Utils.findRequiredViewAsType(source, R.id.iv_right_wr1, "field 'iv_right_wr1'", ImageView.class);
    target.iv_right_wr2 = Utils.findRequiredViewAsType(source, R.id.iv_right_wr2, "field 'iv_right_wr2'", ImageView.class);
    target.iv_right_dl = Utils.findRequiredViewAsType(source, R.id.iv_right_dl, "field 'iv_right_dl'", ImageView.class);
    target.iv_right_xl = Utils.findRequiredViewAsType(source, R.id.iv_right_xl, "field 'iv_right_xl'", ImageView.class);
    target.iv_right_zz = Utils.findRequiredViewAsType(source, R.id.iv_right_zz, "field 'iv_right_zz'", ImageView.class);
    target.iv_right_bjk = Utils.findRequiredViewAsType(source, R.id.iv_right_bjk, "field 'iv_right_bjk'", ImageView.class);
    target.iv_right_blood = Utils.findRequiredViewAsType(source, R.id.iv_right_blood, "field 'iv_right_blood'", ImageView.class);
    target.iv_right_kill10 = Utils.findRequiredViewAsType(source, R.id.iv_right_kill10, "field 'iv_right_kill10'", ImageView.class);
    target.iv_right_kill5 = Utils.findRequiredViewAsType(source, R.id.iv_right_kill5, "field 'iv_right_kill5'", ImageView.class);
    target.iv_right_tower1 = Utils.findRequiredViewAsType(source, R.id.iv_right_tower1, "field 'iv_right_tower1'", ImageView.class);
    target.iv_right_rsh = Utils.findRequiredViewAsType(source, R.id.iv_right_rsh, "field 'iv_right_rsh'", ImageView.class);
    target.iv_right_win5 = Utils.findRequiredViewAsType(source, R.id.iv_right_win5, "field 'iv_right_win5'", ImageView.class);
    target.iv_right_win10 = Utils.findRequiredViewAsType(source, R.id.iv_right_win10, "field 'iv_right_win10'", ImageView.class);
    // The hometeam and awayteam views are bound separately from the leftteam and rightteam pair
    // above, with TextView names here against PsimMarqueeTextView names there, so both sets must
    // be present in the layout.
    target.hometeam_iv = Utils.findRequiredViewAsType(source, R.id.hometeam_iv, "field 'hometeam_iv'", CircleImageView.class);
    target.awayteam_iv = Utils.findRequiredViewAsType(source, R.id.awayteam_iv, "field 'awayteam_iv'", CircleImageView.class);
    target.hometeam_tv = Utils.findRequiredViewAsType(source, R.id.hometeam_tv, "field 'hometeam_tv'", TextView.class);
    target.awayteam_tv = Utils.findRequiredViewAsType(source, R.id.awayteam_tv, "field 'awayteam_tv'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version; otherwise the
   * fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first so the null check and the clearing below act on one
    // value.
    PSimMatchInfoActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set back to null so the activity stops referring to
    // the old view tree; activity code that touches these fields after unbind gets a
    // NullPointerException, and any field added to the constructor needs a matching line here.
    target.ll_right = null;
    target.llDownApk = null;
    target.llGetGift = null;
    target.ivLeftButtonIcon = null;
    target.tvLeftBtnText = null;
    target.ivRightButtonIcon = null;
    target.tvRightBtnText = null;
    target.back_iv = null;
    target.tv_league_name = null;
    target.start_time_tv = null;
    target.attent_iv = null;
    target.tv_match_status = null;
    target.leftteam_iv = null;
    target.leftteam_tv = null;
    target.rightteam_iv = null;
    target.rightteam_tv = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.iv_match_share = null;
    target.rv_anchor = null;
    target.v_anchor = null;
    target.iv_left = null;
    target.iv_right = null;
    target.linAnnouncement = null;
    target.tvAnnouncement = null;
    target.rlTop = null;
    target.score_tv = null;
    target.bas_score_per_quarter_away = null;
    target.bas_score_per_quarter_home = null;
    target.bsket_score_ays = null;
    target.foot_score_quater = null;
    target.tv_left_result = null;
    target.tv_right_result = null;
    target.v_like_right = null;
    target.v_like_left = null;
    target.v_like = null;
    target.tv_weather = null;
    target.v_menu = null;
    target.v_top = null;
    target.v_dj = null;
    target.tv_ahead_home = null;
    target.tv_ahead_away = null;
    target.tv_home_score = null;
    target.tv_away_score = null;
    target.kickoff_time_tv = null;
    target.iv_left_wr1 = null;
    target.iv_left_wr2 = null;
    target.iv_left_dl = null;
    target.iv_left_xl = null;
    target.iv_left_zz = null;
    target.iv_left_bjk = null;
    target.iv_left_blood = null;
    target.iv_left_kill10 = null;
    target.iv_left_kill5 = null;
    target.iv_left_tower1 = null;
    target.iv_left_rsh = null;
    target.iv_left_win5 = null;
    target.iv_left_win10 = null;
    target.iv_right_wr1 = null;
    target.iv_right_wr2 = null;
    target.iv_right_dl = null;
    target.iv_right_xl = null;
    target.iv_right_zz = null;
    target.iv_right_bjk = null;
    target.iv_right_blood = null;
    target.iv_right_kill10 = null;
    target.iv_right_kill5 = null;
    target.iv_right_tower1 = null;
    target.iv_right_rsh = null;
    target.iv_right_win5 = null;
    target.iv_right_win10 = null;
    target.hometeam_iv = null;
    target.awayteam_iv = null;
    target.hometeam_tv = null;
    target.awayteam_tv = null;
  }
}
