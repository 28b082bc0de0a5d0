/*
 * Connects the activity's layout views to its fields and sends clicks on four of them to its
 * onClick. The constructor looks up each view by resource id under the source view, casts it to
 * the declared type and stores it on the target. For the back button, signature text, attend row
 * and report row, it also keeps the view in a private field and installs a debounced listener.
 * unbind reverses this: it nulls every target field, detaches the four listeners and drops the
 * target, so it can run only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class PSimAnchorCenterFollowActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private PSimAnchorCenterFollowActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the same holds for the three view
   * fields below.
   */
  private View ivBackView;

  private View tvSignatureView;

  private View rlAttendColorView;

  private View rlReportView;

  @UiThread
  public PSimAnchorCenterFollowActivity_ViewBinding(PSimAnchorCenterFollowActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimAnchorCenterFollowActivity_ViewBinding(final PSimAnchorCenterFollowActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for both the typed field and the listener.
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // absent, and castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back_white, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on a
    // later main-thread pass, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tv_tend = Utils.findRequiredViewAsType(source, R.id.tv_tend, "field 'tv_tend'", TextView.class);
    target.tv_attented = Utils.findRequiredViewAsType(source, R.id.tv_attented, "field 'tv_attented'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.iv_user_level = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'iv_user_level'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onClick'");
    target.tvSignature = Utils.castView(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    tvSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attend_color, "field 'rl_attend_color' and method 'onClick'");
    target.rl_attend_color = Utils.castView(view, R.id.rl_attend_color, "field 'rl_attend_color'", RelativeLayout.class);
    rlAttendColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_attend_title = Utils.findRequiredViewAsType(source, R.id.tv_attend_title, "field 'tv_attend_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rl_report' and method 'onClick'");
    target.rl_report = Utils.castView(view, R.id.rl_report, "field 'rl_report'", RelativeLayout.class);
    rlReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimAnchorCenterFollowActivity target = this.target;
    // A second call fails here instead of touching a target that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivBack = null;
    target.ivAvatar = null;
    target.tv_tend = null;
    target.tv_attented = null;
    target.tvFans = null;
    target.tvNickname = null;
    target.ivSex = null;
    target.tvAge = null;
    target.iv_user_level = null;
    target.tvSignature = null;
    target.rl_attend_color = null;
    target.tv_attend_title = null;
    target.rl_report = null;
    target.rv = null;
    target.refreshLayout = null;

    // Clearing the listeners drops the anonymous classes' hold on the target, so the views no
    // longer call into it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSignatureView.setOnClickListener(null);
    tvSignatureView = null;
    rlAttendColorView.setOnClickListener(null);
    rlAttendColorView = null;
    rlReportView.setOnClickListener(null);
    rlReportView = null;
  }
}
