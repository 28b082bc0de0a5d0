/*
 * Binds the views of a profile-style screen to fields of PSimMyFragment and sends taps on twenty
 * of those views to the fragment's single onClick method. The constructor looks each view up by id
 * in the given root and writes it into the fragment. For each clickable view it also installs a
 * debounced listener and keeps the view in a private field of this binder. unbind may run once,
 * after the constructor, and undoes both steps: it nulls the fragment's view fields and detaches
 * every listener it installed.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimMyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes this field the marker that the bindings have already been
   * cleared.
   */
  private PSimMyFragment target;

  /**
   * Each of the twenty private View fields keeps a view that received a click listener, so unbind
   * can detach it even when the fragment has no field for that view.
   */
  private View llMyBalanceView;

  private View llOnlineCustomerView;

  private View ivVipView;

  private View llActivityView;

  private View llFollowView;

  private View llFansView;

  private View llBeanView;

  private View llBalanceView;

  private View llGetLpView;

  private View linMessageView;

  private View tvUserInfoView;

  private View llMyMessageView;

  private View linSignView;

  private View linTaskView;

  private View llSettingView;

  private View tvNoLoginView;

  private View llInviteFriendsView;

  private View llOfflineCustomerView;

  private View llAccountBillsView;

  private View llEnquityCenterView;

  @UiThread
  public PSimMyFragment_ViewBinding(final PSimMyFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between lookup, assignment and listener registration.
    View view;
    target.frag_my_txt_nickname = Utils.findRequiredViewAsType(source, R.id.frag_my_txt_nickname, "field 'frag_my_txt_nickname'", TextView.class);
    target.tv_num_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_num_guanzhu, "field 'tv_num_guanzhu'", TextView.class);
    target.tv_num_fans = Utils.findRequiredViewAsType(source, R.id.tv_num_fans, "field 'tv_num_fans'", TextView.class);
    target.frag_my_img_icon = Utils.findRequiredViewAsType(source, R.id.frag_my_img_icon, "field 'frag_my_img_icon'", CircleImageView.class);
    target.tv_red_hot = Utils.findRequiredViewAsType(source, R.id.tv_red_hot, "field 'tv_red_hot'", TextView.class);
    target.tv_enquity_tip = Utils.findRequiredViewAsType(source, R.id.tv_enquity_tip, "field 'tv_enquity_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_balance, "field 'll_my_balance' and method 'onClick'");
    target.ll_my_balance = view;
    llMyBalanceView = view;
    // DebouncingOnClickListener ignores further clicks, on any view, until the main thread runs
    // the re-enable step it posts after the first click, and only then calls doClick. Every
    // listener here forwards the tapped view to the same target.onClick, so that method receives
    // views from twenty different ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line_online_customer = Utils.findRequiredView(source, R.id.line_online_customer, "field 'line_online_customer'");
    view = Utils.findRequiredView(source, R.id.ll_online_customer, "field 'll_online_customer' and method 'onClick'");
    target.ll_online_customer = view;
    llOnlineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so the fragment field accepts whatever view type the
    // layout uses for this id.
    target.tv_customer_tip = Utils.findRequiredView(source, R.id.tv_customer_tip, "field 'tv_customer_tip'");
    target.rl_no_login = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rl_no_login'", RelativeLayout.class);
    target.rl_top_itmes = Utils.findRequiredViewAsType(source, R.id.rl_top_itmes, "field 'rl_top_itmes'", RelativeLayout.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'iv_vip' and method 'onClick'");
    // The view is looked up once and then cast to ImageView for the fragment field. The uncast
    // reference is the one that gets the listener and is kept for unbind. castView throws if the
    // layout's view is not an ImageView.
    target.iv_vip = Utils.castView(view, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v_info = Utils.findRequiredView(source, R.id.v_info, "field 'v_info'");
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'll_activity' and method 'onClick'");
    target.ll_activity = view;
    llActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v_line_activity = Utils.findRequiredView(source, R.id.v_line_activity, "field 'v_line_activity'");
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onClick'");
    target.ll_follow = view;
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onClick'");
    target.ll_fans = view;
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bean, "field 'll_bean' and method 'onClick'");
    target.ll_bean = view;
    llBeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onClick'");
    target.ll_balance = view;
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_num_balance = Utils.findRequiredViewAsType(source, R.id.tv_num_balance, "field 'tv_num_balance'", TextView.class);
    target.tv_num_bean = Utils.findRequiredViewAsType(source, R.id.tv_num_bean, "field 'tv_num_bean'", TextView.class);
    target.tv_withdraw_text = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_text, "field 'tv_withdraw_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_get_lp, "field 'll_get_lp' and method 'onClick'");
    target.ll_get_lp = view;
    llGetLpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the description names only the method. These views have no field on the
    // fragment, so the binder's private field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.lin_message, "method 'onClick'");
    linMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'onClick'");
    tvUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
    llMyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sign, "method 'onClick'");
    linSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_task, "method 'onClick'");
    linTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_login, "method 'onClick'");
    tvNoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friends, "method 'onClick'");
    llInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offline_customer, "method 'onClick'");
    llOfflineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_bills, "method 'onClick'");
    llAccountBillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enquity_center, "method 'onClick'");
    llEnquityCenterView = view;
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
    // The field is read into a local and then nulled, so a second call finds null and throws
    // instead of clearing the fragment twice.
    PSimMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the view tree, so the views can be
    // released while the fragment object itself lives on.
    target.frag_my_txt_nickname = null;
    target.tv_num_guanzhu = null;
    target.tv_num_fans = null;
    target.frag_my_img_icon = null;
    target.tv_red_hot = null;
    target.tv_enquity_tip = null;
    target.ll_my_balance = null;
    target.line_online_customer = null;
    target.ll_online_customer = null;
    target.tv_customer_tip = null;
    target.rl_no_login = null;
    target.rl_top_itmes = null;
    target.tv_coin = null;
    target.tv_vip = null;
    target.iv_vip = null;
    target.v_info = null;
    target.ll_activity = null;
    target.v_line_activity = null;
    target.ll_follow = null;
    target.ll_fans = null;
    target.ll_bean = null;
    target.ll_balance = null;
    target.tv_num_balance = null;
    target.tv_num_bean = null;
    target.tv_withdraw_text = null;
    target.ll_get_lp = null;

    // Each anonymous listener captures the fragment, so leaving the listeners set would keep the
    // fragment reachable from views that outlive this binding.
    llMyBalanceView.setOnClickListener(null);
    llMyBalanceView = null;
    llOnlineCustomerView.setOnClickListener(null);
    llOnlineCustomerView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    llActivityView.setOnClickListener(null);
    llActivityView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llBeanView.setOnClickListener(null);
    llBeanView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llGetLpView.setOnClickListener(null);
    llGetLpView = null;
    linMessageView.setOnClickListener(null);
    linMessageView = null;
    tvUserInfoView.setOnClickListener(null);
    tvUserInfoView = null;
    llMyMessageView.setOnClickListener(null);
    llMyMessageView = null;
    linSignView.setOnClickListener(null);
    linSignView = null;
    linTaskView.setOnClickListener(null);
    linTaskView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    tvNoLoginView.setOnClickListener(null);
    tvNoLoginView = null;
    llInviteFriendsView.setOnClickListener(null);
    llInviteFriendsView = null;
    llOfflineCustomerView.setOnClickListener(null);
    llOfflineCustomerView = null;
    llAccountBillsView.setOnClickListener(null);
    llAccountBillsView = null;
    llEnquityCenterView.setOnClickListener(null);
    llEnquityCenterView = null;
  }
}
