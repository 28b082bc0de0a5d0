/*
 * Binds the views of PSimAiHomeFragment's layout to the fragment's fields and routes clicks on
 * twelve views to its onClickView. The constructor looks up each id in source, casts the view to
 * the field's type and stores it on target. Clickable views are also kept in private fields so
 * that unbind can later remove their listeners. unbind reverses all of this once: it nulls every
 * bound field on the fragment, detaches each listener and drops the held views, and a second call
 * throws.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimAiHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private PSimAiHomeFragment target;

  /**
   * Views held here only so that unbind can detach their listeners.
   */
  private View viewIndex2More;

  private View viewOffset2More;

  private View viewMargin2More;

  private View viewSbarr2More;

  private View viewAiArr;

  private View viewAiIndex;

  private View viewAiOffset;

  private View viewAiMargin;

  private View viewArr;

  private View viewIndex;

  private View viewOffset;

  private View viewMargin;

  @UiThread
  public PSimAiHomeFragment_ViewBinding(final PSimAiHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up, cast into the fragment field if it
    // has one, remembered here, then given a listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description names both the field and the click method, so an error for a missing
    // tv_index2_more reports both.
    view = Utils.findRequiredView(source, R.id.tv_index2_more, "field 'tv_index2_more' and method 'onClickView'");
    target.tv_index2_more = Utils.castView(view, R.id.tv_index2_more, "field 'tv_index2_more'", TextView.class);
    viewIndex2More = view;
    // The debouncing listener drops further clicks, on this or any other such view, until a reset
    // posted after the first click has run. It passes the tapped view to onClickView, which all
    // twelve views share, so the fragment must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offset2_more, "field 'tv_offset2_more' and method 'onClickView'");
    target.tv_offset2_more = Utils.castView(view, R.id.tv_offset2_more, "field 'tv_offset2_more'", TextView.class);
    viewOffset2More = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_margin2_more, "field 'tv_margin2_more' and method 'onClickView'");
    target.tv_margin2_more = Utils.castView(view, R.id.tv_margin2_more, "field 'tv_margin2_more'", TextView.class);
    viewMargin2More = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sbarr2_more, "field 'tv_sbarr2_more' and method 'onClickView'");
    target.tv_sbarr2_more = Utils.castView(view, R.id.tv_sbarr2_more, "field 'tv_sbarr2_more'", TextView.class);
    viewSbarr2More = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The four pagers and their four indicators are bound as plain fields without listeners.
    target.vp_index = Utils.findRequiredViewAsType(source, R.id.vp_index, "field 'vp_index'", ViewPager.class);
    target.vp_margin = Utils.findRequiredViewAsType(source, R.id.vp_margin, "field 'vp_margin'", ViewPager.class);
    target.vp_sbarr = Utils.findRequiredViewAsType(source, R.id.vp_sbarr, "field 'vp_sbarr'", ViewPager.class);
    // Each lookup is by id alone, so the order of these assignments does not change the result.
    target.vp_offset = Utils.findRequiredViewAsType(source, R.id.vp_offset, "field 'vp_offset'", ViewPager.class);
    target.magic_indicator_offset = Utils.findRequiredViewAsType(source, R.id.magic_indicator_offset, "field 'magic_indicator_offset'", MagicIndicator.class);
    target.magic_indicator_margin = Utils.findRequiredViewAsType(source, R.id.magic_indicator_margin, "field 'magic_indicator_margin'", MagicIndicator.class);
    target.magic_indicator_index = Utils.findRequiredViewAsType(source, R.id.magic_indicator_index, "field 'magic_indicator_index'", MagicIndicator.class);
    target.magic_indicator_sbarr = Utils.findRequiredViewAsType(source, R.id.magic_indicator_sbarr, "field 'magic_indicator_sbarr'", MagicIndicator.class);
    target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
    // rl_null is kept as a plain View, with no cast.
    target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
    target.tv_offset_data = Utils.findRequiredViewAsType(source, R.id.tv_offset_data, "field 'tv_offset_data'", TextView.class);
    target.tv_margin_data = Utils.findRequiredViewAsType(source, R.id.tv_margin_data, "field 'tv_margin_data'", TextView.class);
    target.tv_arr_data = Utils.findRequiredViewAsType(source, R.id.tv_arr_data, "field 'tv_arr_data'", TextView.class);
    target.tv_index_data = Utils.findRequiredViewAsType(source, R.id.tv_index_data, "field 'tv_index_data'", TextView.class);
    target.tv_margin2_sub = Utils.findRequiredViewAsType(source, R.id.tv_margin2_sub, "field 'tv_margin2_sub'", TextView.class);
    target.tv_offset2_sub = Utils.findRequiredViewAsType(source, R.id.tv_offset2_sub, "field 'tv_offset2_sub'", TextView.class);
    // The tv_ai ids only carry a click listener and the fragment gets no field for them, so this
    // binding holds the only reference to the view.
    view = Utils.findRequiredView(source, R.id.tv_ai_arr, "method 'onClickView'");
    viewAiArr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai_index, "method 'onClickView'");
    viewAiIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai_offset, "method 'onClickView'");
    viewAiOffset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai_margin, "method 'onClickView'");
    viewAiMargin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The v_ views forward to the same onClickView as the text views above and likewise have no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.v_arr, "method 'onClickView'");
    viewArr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_index, "method 'onClickView'");
    viewIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_offset, "method 'onClickView'");
    viewOffset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_margin, "method 'onClickView'");
    viewMargin = view;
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
    PSimAiHomeFragment target = this.target;
    // Releasing twice is an error: after the first call target is null, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no view references after
    // unbind.
    target.refreshLayout = null;
    target.tv_index2_more = null;
    target.tv_offset2_more = null;
    target.tv_margin2_more = null;
    target.tv_sbarr2_more = null;
    target.vp_index = null;
    target.vp_margin = null;
    target.vp_sbarr = null;
    target.vp_offset = null;
    target.magic_indicator_offset = null;
    target.magic_indicator_margin = null;
    target.magic_indicator_index = null;
    target.magic_indicator_sbarr = null;
    target.rg_category = null;
    target.rl_null = null;
    target.tv_offset_data = null;
    target.tv_margin_data = null;
    target.tv_arr_data = null;
    target.tv_index_data = null;
    target.tv_margin2_sub = null;
    target.tv_offset2_sub = null;

    // Each listener captured the fragment, so removing it before dropping the view ends the view's
    // reference to the fragment.
    viewIndex2More.setOnClickListener(null);
    viewIndex2More = null;
    viewOffset2More.setOnClickListener(null);
    viewOffset2More = null;
    viewMargin2More.setOnClickListener(null);
    viewMargin2More = null;
    viewSbarr2More.setOnClickListener(null);
    viewSbarr2More = null;
    viewAiArr.setOnClickListener(null);
    viewAiArr = null;
    viewAiIndex.setOnClickListener(null);
    viewAiIndex = null;
    viewAiOffset.setOnClickListener(null);
    viewAiOffset = null;
    viewAiMargin.setOnClickListener(null);
    viewAiMargin = null;
    viewArr.setOnClickListener(null);
    viewArr = null;
    viewIndex.setOnClickListener(null);
    viewIndex = null;
    viewOffset.setOnClickListener(null);
    viewOffset = null;
    viewMargin.setOnClickListener(null);
    // After this the binding holds nothing and cannot be used again.
    viewMargin = null;
  }
}
