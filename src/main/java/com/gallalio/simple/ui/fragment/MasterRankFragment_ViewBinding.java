/*
 * Looks up every view that MasterRankFragment uses inside the given source view, casts each one to
 * its expected type and stores it in the fragment's fields. It also sends clicks on six views to
 * the fragment's OnclickView through debouncing listeners. The constructor must run on the UI
 * thread before the fragment touches any of these fields. unbind reverses the work: it clears the
 * fragment's fields, then removes the six listeners through the references this object kept, and
 * it may run only once.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class MasterRankFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in and later cleared; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private MasterRankFragment target;

  /**
   * The six clickable views are also kept here, not only in the fragment, because unbind nulls the
   * fragment's fields before it removes the listeners and so needs its own references.
   */
  private View viewFirstSubscribe;

  private View viewSecondSubscribe;

  private View viewThirdSubscribe;

  private View viewSecond;

  private View viewFirst;

  private View viewThird;

  @UiThread
  public MasterRankFragment_ViewBinding(final MasterRankFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the source view or the view is not of the
    // given class, and the description string names the field in that error.
    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
    target.tv_rate2_title = Utils.findRequiredViewAsType(source, R.id.tv_rate2_title, "field 'tv_rate2_title'", TextView.class);
    target.tv_rate1_title = Utils.findRequiredViewAsType(source, R.id.tv_rate1_title, "field 'tv_rate1_title'", TextView.class);
    target.tv_rate3_title = Utils.findRequiredViewAsType(source, R.id.tv_rate3_title, "field 'tv_rate3_title'", TextView.class);
    target.tv_sale_count1 = Utils.findRequiredViewAsType(source, R.id.tv_sale_count1, "field 'tv_sale_count1'", TextView.class);
    target.tv_sale_count2 = Utils.findRequiredViewAsType(source, R.id.tv_sale_count2, "field 'tv_sale_count2'", TextView.class);
    target.tv_sale_count3 = Utils.findRequiredViewAsType(source, R.id.tv_sale_count3, "field 'tv_sale_count3'", TextView.class);
    target.tv_nickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tv_nickname1'", TextView.class);
    target.tv_nickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname2, "field 'tv_nickname2'", TextView.class);
    target.tv_nickname3 = Utils.findRequiredViewAsType(source, R.id.tv_nickname3, "field 'tv_nickname3'", TextView.class);
    target.tv_rate1 = Utils.findRequiredViewAsType(source, R.id.tv_rate1, "field 'tv_rate1'", TextView.class);
    target.tv_rate2 = Utils.findRequiredViewAsType(source, R.id.tv_rate2, "field 'tv_rate2'", TextView.class);
    target.tv_rate3 = Utils.findRequiredViewAsType(source, R.id.tv_rate3, "field 'tv_rate3'", TextView.class);
    // Finding and casting are separate steps here because the same view is both stored in the
    // field and given a listener. The description names both the field and the method, so a
    // missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_first_subscribe, "field 'tv_first_subscribe' and method 'OnclickView'");
    target.tv_first_subscribe = Utils.castView(view, R.id.tv_first_subscribe, "field 'tv_first_subscribe'", TextView.class);
    viewFirstSubscribe = view;
    // The debouncing listener drops a repeat click that arrives before the previous debounced
    // click has been handled, so fast double taps reach OnclickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views call the same OnclickView, so that method has to tell them apart
        // by the view it receives.
        target.OnclickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_subscribe, "field 'tv_second_subscribe' and method 'OnclickView'");
    target.tv_second_subscribe = Utils.castView(view, R.id.tv_second_subscribe, "field 'tv_second_subscribe'", TextView.class);
    viewSecondSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnclickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third_subscribe, "field 'tv_third_subscribe' and method 'OnclickView'");
    target.tv_third_subscribe = Utils.castView(view, R.id.tv_third_subscribe, "field 'tv_third_subscribe'", TextView.class);
    viewThirdSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnclickView(clickedView);
      }
    });
    target.iv_avatar_first = Utils.findRequiredViewAsType(source, R.id.iv_avatar_first, "field 'iv_avatar_first'", CircleImageView.class);
    target.iv_avatar_second = Utils.findRequiredViewAsType(source, R.id.iv_avatar_second, "field 'iv_avatar_second'", CircleImageView.class);
    target.iv_avatar_third = Utils.findRequiredViewAsType(source, R.id.iv_avatar_third, "field 'iv_avatar_third'", CircleImageView.class);
    // The three v_ views are bound as plain View with no cast, but they get the same click routing
    // as the subscribe labels.
    view = Utils.findRequiredView(source, R.id.v_second, "field 'v_second' and method 'OnclickView'");
    target.v_second = view;
    viewSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnclickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_first, "field 'v_first' and method 'OnclickView'");
    target.v_first = view;
    viewFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnclickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_third, "field 'v_third' and method 'OnclickView'");
    target.v_third = view;
    viewThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnclickView(clickedView);
      }
    });
    // v_nothing is stored without a listener, so unbind only has to null it.
    target.v_nothing = Utils.findRequiredView(source, R.id.v_nothing, "field 'v_nothing'");
    target.v_refresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'v_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterRankFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
    target.tv_rate2_title = null;
    target.tv_rate1_title = null;
    target.tv_rate3_title = null;
    target.tv_sale_count1 = null;
    target.tv_sale_count2 = null;
    target.tv_sale_count3 = null;
    target.tv_nickname1 = null;
    target.tv_nickname2 = null;
    target.tv_nickname3 = null;
    target.tv_rate1 = null;
    target.tv_rate2 = null;
    target.tv_rate3 = null;
    target.tv_first_subscribe = null;
    target.tv_second_subscribe = null;
    target.tv_third_subscribe = null;
    target.iv_avatar_first = null;
    target.iv_avatar_second = null;
    target.iv_avatar_third = null;
    target.v_second = null;
    target.v_first = null;
    target.v_third = null;
    target.v_nothing = null;
    target.v_refresh = null;

    // Each anonymous listener captures the fragment, so removing it stops a view that outlives the
    // fragment from keeping the fragment reachable.
    viewFirstSubscribe.setOnClickListener(null);
    viewFirstSubscribe = null;
    viewSecondSubscribe.setOnClickListener(null);
    viewSecondSubscribe = null;
    viewThirdSubscribe.setOnClickListener(null);
    viewThirdSubscribe = null;
    viewSecond.setOnClickListener(null);
    viewSecond = null;
    viewFirst.setOnClickListener(null);
    viewFirst = null;
    viewThird.setOnClickListener(null);
    viewThird = null;
  }
}
