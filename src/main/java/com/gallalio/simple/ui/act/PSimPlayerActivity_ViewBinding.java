/*
 * Binds a PSimPlayerActivity's view fields and click handlers to views in its layout, and clears
 * them again. The constructor looks up each id in the source view, casts the result to the field's
 * declared type and stores it on the target. Eleven of those views also get a
 * DebouncingOnClickListener that forwards every tap to target.onClick. Those eleven views are kept
 * in this object's own fields so that unbind can detach their listeners. unbind may run only once
 * after construction, and it nulls every bound field on the target.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.common.tools.MarqueeView;
import com.gallalio.simple.widget.PsimMarqueeTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tx.player.PsimPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind. A null value is what marks the
   * bindings as already cleared.
   */
  private PSimPlayerActivity target;

  /**
   * Each of the eleven ...ClickView fields holds the view that received a click listener, so that
   * unbind can remove that listener later.
   */
  private View moreVideoClickView;

  private View attendClickView;

  private View rootClickView;

  private View downApkClickView;

  private View getGiftClickView;

  private View favClickView;

  private View shareClickView;

  /**
   * Like shareClickView and the three fields after this one, this view has a listener but no field
   * on the target. This reference is the only way unbind can reach it to clear the listener.
   */
  private View smallCastClickView;

  private View goAdClickView;

  private View shareInfoClickView;

  private View backClickView;

  @UiThread
  public PSimPlayerActivity_ViewBinding(PSimPlayerActivity target) {
    // Searches the whole activity window through the decor view. It must run after the activity
    // has set its content view, or the required lookups cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimPlayerActivity_ViewBinding(final PSimPlayerActivity target, View source) {
    // The target is stored before any lookup, so unbind always has the activity to clear.
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredView returns a plain View, which suits fields typed as View. The AsType variants
    // also cast the result. If the id is missing or the type does not match, ButterKnife throws,
    // and the quoted text names the field in the message.
    target.v_welfare = Utils.findRequiredView(source, R.id.v_welfare, "field 'v_welfare'");
    target.tv_welfare_title = Utils.findRequiredViewAsType(source, R.id.tv_welfare_title, "field 'tv_welfare_title'", TextView.class);
    target.tv_wel_info = Utils.findRequiredViewAsType(source, R.id.tv_wel_info, "field 'tv_wel_info'", MarqueeView.class);
    target.v_menu = Utils.findRequiredView(source, R.id.v_menu, "field 'v_menu'");
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", PsimMarqueeTextView.class);
    target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
    target.rv_anchor = Utils.findRequiredViewAsType(source, R.id.rv_anchor, "field 'rv_anchor'", RecyclerView.class);
    target.v_anchor_pop = Utils.findRequiredView(source, R.id.v_anchor_pop, "field 'v_anchor_pop'");
    // The field name and the id differ here: v_anchor is bound to R.id.v_anchor_info. The quoted
    // description uses the field name.
    target.v_anchor = Utils.findRequiredView(source, R.id.v_anchor_info, "field 'v_anchor'");
    // The description names both the field and the onClick method, so an error for a missing id
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'tv_more_video' and method 'onClick'");
    // castView checks that the found view is a TextView. The same view object then goes to the
    // target field and to moreVideoClickView.
    target.tv_more_video = Utils.castView(view, R.id.tv_more_video, "field 'tv_more_video'", TextView.class);
    moreVideoClickView = view;
    // ButterKnife's debouncing listener ignores further clicks, on this view or any other
    // debounced view, until the main thread has re-enabled it. A quick double tap therefore
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onClick, so the activity must tell the views apart by
        // p0.getId().
        target.onClick(p0);
      }
    });
    // The field is bound to R.id.superVodPlayerView, not to an id that matches its own name.
    target.mPsimPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mPsimPlayerView'", PsimPlayerView.class);
    target.v_cover_ad = Utils.findRequiredView(source, R.id.v_cover_ad, "field 'v_cover_ad'");
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_cover_ad_time = Utils.findRequiredViewAsType(source, R.id.tv_cover_ad_time, "field 'tv_cover_ad_time'", TextView.class);
    target.cover_video_view = Utils.findRequiredViewAsType(source, R.id.cover_video_view, "field 'cover_video_view'", TXCloudVideoView.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // myViewPager is bound to R.id.viewPager.
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'myViewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.ivAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avatar, "field 'ivAnchorAvatar'", ImageView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvNumFans = Utils.findRequiredViewAsType(source, R.id.tv_num_fans, "field 'tvNumFans'", TextView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.llOnlineNum = Utils.findRequiredViewAsType(source, R.id.ll_online_num, "field 'llOnlineNum'", LinearLayout.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attend, "field 'tv_attend' and method 'onClick'");
    target.tv_attend = Utils.castView(view, R.id.tv_attend, "field 'tv_attend'", TextView.class);
    attendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linAnnouncement = Utils.findRequiredViewAsType(source, R.id.lin_announcement, "field 'linAnnouncement'", LinearLayout.class);
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    // The root layout itself is clickable, so taps outside the other click targets reach onClick
    // with R.id.root.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down_apk, "field 'll_down_apk' and method 'onClick'");
    target.ll_down_apk = Utils.castView(view, R.id.ll_down_apk, "field 'll_down_apk'", LinearLayout.class);
    downApkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_gift, "field 'll_get_gift' and method 'onClick'");
    target.ll_get_gift = Utils.castView(view, R.id.ll_get_gift, "field 'll_get_gift'", LinearLayout.class);
    getGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_left_button_icon = Utils.findRequiredViewAsType(source, R.id.iv_left_button_icon, "field 'iv_left_button_icon'", ImageView.class);
    target.iv_right_button_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_button_icon, "field 'iv_right_button_icon'", ImageView.class);
    target.tv_right_btn_text = Utils.findRequiredViewAsType(source, R.id.tv_right_btn_text, "field 'tv_right_btn_text'", TextView.class);
    target.tv_left_btn_text = Utils.findRequiredViewAsType(source, R.id.tv_left_btn_text, "field 'tv_left_btn_text'", TextView.class);
    target.vDownloadApk = Utils.findRequiredView(source, R.id.v_download_apk, "field 'vDownloadApk'");
    target.tv_league = Utils.findRequiredViewAsType(source, R.id.tv_league, "field 'tv_league'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.v_waiting = Utils.findRequiredView(source, R.id.v_waiting, "field 'v_waiting'");
    target.v_countdown = Utils.findRequiredView(source, R.id.v_countdown, "field 'v_countdown'");
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    // The field attend_iv is bound to R.id.iv_fav, and its listener view is kept as favClickView.
    view = Utils.findRequiredView(source, R.id.iv_fav, "field 'attend_iv' and method 'onClick'");
    target.attend_iv = Utils.castView(view, R.id.iv_fav, "field 'attend_iv'", ImageView.class);
    favClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hometeam_iv = Utils.findRequiredViewAsType(source, R.id.hometeam_iv, "field 'hometeam_iv'", CircleImageView.class);
    target.hometeam_tv = Utils.findRequiredViewAsType(source, R.id.hometeam_tv, "field 'hometeam_tv'", TextView.class);
    target.awayteam_iv = Utils.findRequiredViewAsType(source, R.id.awayteam_iv, "field 'awayteam_iv'", CircleImageView.class);
    target.awayteam_tv = Utils.findRequiredViewAsType(source, R.id.awayteam_tv, "field 'awayteam_tv'", TextView.class);
    target.tv_d_v = Utils.findRequiredViewAsType(source, R.id.tv_d_v, "field 'tv_d_v'", TextView.class);
    target.tv_h_v = Utils.findRequiredViewAsType(source, R.id.tv_h_v, "field 'tv_h_v'", TextView.class);
    target.tv_m_v = Utils.findRequiredViewAsType(source, R.id.tv_m_v, "field 'tv_m_v'", TextView.class);
    target.tv_s_v = Utils.findRequiredViewAsType(source, R.id.tv_s_v, "field 'tv_s_v'", TextView.class);
    // The description names only the method because no target field is kept for this view.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_small_cast, "method 'onClick'");
    smallCastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_ad, "method 'onClick'");
    goAdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_info, "method 'onClick'");
    shareInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control gets the same shared onClick as every other clickable view.
    view = Utils.findRequiredView(source, R.id.v_back, "method 'onClick'");
    backClickView = view;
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
    // A local copy lets this.target be cleared right away while the fields below are still nulled
    // through the local.
    PSimPlayerActivity target = this.target;
    // A second call to unbind finds target null and throws, so it cannot clear the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so any later access in the
    // activity must cope with that.
    target.v_welfare = null;
    target.tv_welfare_title = null;
    target.tv_wel_info = null;
    target.v_menu = null;
    target.tv_weather = null;
    target.iv_weather = null;
    target.rv_anchor = null;
    target.v_anchor_pop = null;
    target.v_anchor = null;
    target.tv_more_video = null;
    target.mPsimPlayerView = null;
    target.v_cover_ad = null;
    target.iv_cover = null;
    target.tv_cover_ad_time = null;
    target.cover_video_view = null;
    target.magic_indicator = null;
    target.myViewPager = null;
    target.title_bar = null;
    target.ivAnchorAvatar = null;
    target.tvAnchorName = null;
    target.tvNumFans = null;
    target.llHot = null;
    target.tvHot = null;
    target.llOnlineNum = null;
    target.tvOnlineNum = null;
    target.tv_attend = null;
    target.linAnnouncement = null;
    target.tvAnnouncement = null;
    target.root = null;
    target.ll_down_apk = null;
    target.ll_get_gift = null;
    target.iv_left_button_icon = null;
    target.iv_right_button_icon = null;
    target.tv_right_btn_text = null;
    target.tv_left_btn_text = null;
    target.vDownloadApk = null;
    target.tv_league = null;
    target.iv_top = null;
    target.v_waiting = null;
    target.v_countdown = null;
    target.tv_status = null;
    target.start_time_tv = null;
    target.attend_iv = null;
    target.hometeam_iv = null;
    target.hometeam_tv = null;
    target.awayteam_iv = null;
    target.awayteam_tv = null;
    target.tv_d_v = null;
    target.tv_h_v = null;
    target.tv_m_v = null;
    target.tv_s_v = null;

    // Removing each listener drops the anonymous listener, and with it the listener's captured
    // reference to the activity, from the view. The binding's own reference to the view is then
    // cleared.
    moreVideoClickView.setOnClickListener(null);
    moreVideoClickView = null;
    attendClickView.setOnClickListener(null);
    attendClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    downApkClickView.setOnClickListener(null);
    downApkClickView = null;
    getGiftClickView.setOnClickListener(null);
    getGiftClickView = null;
    favClickView.setOnClickListener(null);
    favClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    smallCastClickView.setOnClickListener(null);
    smallCastClickView = null;
    goAdClickView.setOnClickListener(null);
    goAdClickView = null;
    shareInfoClickView.setOnClickListener(null);
    shareInfoClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
