/*
 * Connects a RedFormHomeFragment to its inflated layout and later disconnects it. The constructor
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * Views that handle taps get a debouncing listener, and every one of these calls
 * target.onClickView. Those clickable views are also kept in this object so unbind can remove
 * their listeners. unbind clears every field it set on the target and can run only once per
 * binding.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.gallalio.simple.widget.banner.BannerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RedFormHomeFragment_ViewBinding implements Unbinder {
  /**
   * The target stays non-null until unbind runs, so null here means the bindings are already
   * cleared.
   */
  private RedFormHomeFragment target;

  /**
   * These six view fields exist only so that unbind can detach the click listeners set in the
   * constructor.
   */
  private View tvMasterMoreView;

  private View tvHotMatchView;

  private View tvDescTimeView;

  private View vRankRedformView;

  private View vRankContinueView;

  private View vRankHotView;

  @UiThread
  public RedFormHomeFragment_ViewBinding(final RedFormHomeFragment target, View source) {
    this.target = target;

    // This local is reused for each view that needs both a field and a click listener, before that
    // view is stored in its own field.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_master_more, "field 'tv_master_more' and method 'onClickView'");
    target.tv_master_more = Utils.castView(view, R.id.tv_master_more, "field 'tv_master_more'", TextView.class);
    tvMasterMoreView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the main thread
    // re-enables clicks after the previous one, which stops rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All the click-bound views send the clicked view to this same target method.
        target.onClickView(v);
      }
    });
    target.vp_master_foot = Utils.findRequiredViewAsType(source, R.id.vp_master_foot, "field 'vp_master_foot'", ViewPager.class);
    target.mi_master_foot = Utils.findRequiredViewAsType(source, R.id.mi_master_foot, "field 'mi_master_foot'", MagicIndicator.class);
    target.rg_master = Utils.findRequiredViewAsType(source, R.id.rg_master, "field 'rg_master'", RadioGroup.class);
    // Bound as a plain View, so no cast is applied.
    target.v_master_bg = Utils.findRequiredView(source, R.id.v_master_bg, "field 'v_master_bg'");
    view = Utils.findRequiredView(source, R.id.tv_hot_match, "field 'tv_hot_match' and method 'onClickView'");
    target.tv_hot_match = Utils.castView(view, R.id.tv_hot_match, "field 'tv_hot_match'", TextView.class);
    tvHotMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.rg_match = Utils.findRequiredViewAsType(source, R.id.rg_match, "field 'rg_match'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_desc_time, "field 'tv_desc_time' and method 'onClickView'");
    target.tv_desc_time = Utils.castView(view, R.id.tv_desc_time, "field 'tv_desc_time'", TextView.class);
    tvDescTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.rg_plan = Utils.findRequiredViewAsType(source, R.id.rg_plan, "field 'rg_plan'", RadioGroup.class);
    target.rg_buy = Utils.findRequiredViewAsType(source, R.id.rg_buy, "field 'rg_buy'", RadioGroup.class);
    target.mi_match = Utils.findRequiredViewAsType(source, R.id.mi_match, "field 'mi_match'", MagicIndicator.class);
    target.vp_match = Utils.findRequiredViewAsType(source, R.id.vp_match, "field 'vp_match'", ViewPager.class);
    // The field name differs from its layout id, v_appbar.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.v_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.iv_redfor_avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_redfor_avatar1, "field 'iv_redfor_avatar1'", CircleImageView.class);
    target.iv_redfor_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_redfor_avatar2, "field 'iv_redfor_avatar2'", CircleImageView.class);
    target.iv_redfor_avatar3 = Utils.findRequiredViewAsType(source, R.id.iv_redfor_avatar3, "field 'iv_redfor_avatar3'", CircleImageView.class);
    target.iv_crown_redfor = Utils.findRequiredViewAsType(source, R.id.iv_crown_redfor, "field 'iv_crown_redfor'", ImageView.class);
    target.iv_continue_avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_continue_avatar1, "field 'iv_continue_avatar1'", CircleImageView.class);
    target.iv_continue_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_continue_avatar2, "field 'iv_continue_avatar2'", CircleImageView.class);
    target.iv_continue_avatar3 = Utils.findRequiredViewAsType(source, R.id.iv_continue_avatar3, "field 'iv_continue_avatar3'", CircleImageView.class);
    target.iv_crown_continue = Utils.findRequiredViewAsType(source, R.id.iv_crown_continue, "field 'iv_crown_continue'", ImageView.class);
    target.iv_hot_avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_hot_avatar1, "field 'iv_hot_avatar1'", CircleImageView.class);
    target.iv_hot_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_hot_avatar2, "field 'iv_hot_avatar2'", CircleImageView.class);
    target.iv_hot_avatar3 = Utils.findRequiredViewAsType(source, R.id.iv_hot_avatar3, "field 'iv_hot_avatar3'", CircleImageView.class);
    target.iv_crown_hot = Utils.findRequiredViewAsType(source, R.id.iv_crown_hot, "field 'iv_crown_hot'", ImageView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
    // The three rank views are bound only for clicks. No target field is set for them, and the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.v_rank_redform, "method 'onClickView'");
    vRankRedformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_rank_continue, "method 'onClickView'");
    vRankContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_rank_hot, "method 'onClickView'");
    vRankHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFormHomeFragment target = this.target;
    // A second unbind on the same binding fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.refreshLayout = null;
    target.tv_master_more = null;
    target.vp_master_foot = null;
    target.mi_master_foot = null;
    target.rg_master = null;
    target.v_master_bg = null;
    target.tv_hot_match = null;
    target.rg_match = null;
    target.tv_desc_time = null;
    target.rg_plan = null;
    target.rg_buy = null;
    target.mi_match = null;
    target.vp_match = null;
    target.appBarLayout = null;
    target.iv_redfor_avatar1 = null;
    target.iv_redfor_avatar2 = null;
    target.iv_redfor_avatar3 = null;
    target.iv_crown_redfor = null;
    target.iv_continue_avatar1 = null;
    target.iv_continue_avatar2 = null;
    target.iv_continue_avatar3 = null;
    target.iv_crown_continue = null;
    target.iv_hot_avatar1 = null;
    target.iv_hot_avatar2 = null;
    target.iv_hot_avatar3 = null;
    target.iv_crown_hot = null;
    target.bannerLayout = null;

    // Removing the listeners drops each anonymous listener's captured reference to the target, so
    // the retained views no longer keep the fragment reachable.
    tvMasterMoreView.setOnClickListener(null);
    tvMasterMoreView = null;
    tvHotMatchView.setOnClickListener(null);
    tvHotMatchView = null;
    tvDescTimeView.setOnClickListener(null);
    tvDescTimeView = null;
    vRankRedformView.setOnClickListener(null);
    vRankRedformView = null;
    vRankContinueView.setOnClickListener(null);
    vRankContinueView = null;
    vRankHotView.setOnClickListener(null);
    vRankHotView = null;
  }
}
