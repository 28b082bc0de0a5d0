// Generated code from Butter Knife. Do not modify!
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.Switch;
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

/**
 * Fills PSimGroupSettingActivity's view fields by resource ID and sends every clickable view to
 * the activity's single onClick(View). It also keeps its own reference to each clickable view so
 * that unbind can detach the listeners. The quoted text passed with each lookup names the field
 * and method, and Butter Knife's Utils uses it in the error it raises when a required view is
 * absent or of the wrong type.
 */
public class PSimGroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private PSimGroupSettingActivity target;

  /**
   * These View fields exist only so unbind can clear click listeners. Five clickable views have no
   * field on the activity: tv_exit, rl_group_desc, rl_clear_chat_record, rl_group_annou and
   * rl_report. For those five, the reference held here is the only one kept.
   */
  private View view7f0b021d;

  private View view7f0b0224;

  private View view7f0b0228;

  private View view7f0b0227;

  private View view7f0b0219;

  private View view7f0b0221;

  private View view7f0b0226;

  private View view7f0b0222;

  private View view7f0b0225;

  private View view7f0b022a;

  private View view7f0b021b;

  private View view7f0b0229;

  private View view7f0b021f;

  private View view7f0b01c0;

  /**
   * Searches the activity's whole decor view, so the activity's content view must already be set
   * when this runs. Otherwise every required lookup fails.
   */
  @UiThread
  public PSimGroupSettingActivity_ViewBinding(PSimGroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds views in order. A missing ID or a wrong type throws partway through, and the fields
   * assigned before that point stay set on the target.
   */
  @UiThread
  public PSimGroupSettingActivity_ViewBinding(final PSimGroupSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so that one found instance serves three roles: the activity's
    // field, the listener's host and the reference unbind later clears.
    View view;
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_group_desc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tv_group_desc'", TextView.class);
    // Looked up once as a plain View and then cast to TextView. The same instance therefore ends
    // up both in tv_manager_count and in the retained reference.
    view = Utils.findRequiredView(source, R.id.tv_manager_count, "field 'tv_manager_count' and method 'onClick'");
    target.tv_manager_count = Utils.castView(view, R.id.tv_manager_count, "field 'tv_manager_count'", TextView.class);
    view7f0b021d = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. Every view
    // forwards to the same onClick, so the activity has to tell views apart by p0's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_group_annou = Utils.findRequiredViewAsType(source, R.id.tv_group_annou, "field 'tv_group_annou'", TextView.class);
    target.rv_manager = Utils.findRequiredViewAsType(source, R.id.rv_manager, "field 'rv_manager'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switch_ban_opt, "field 'switch_ban_opt' and method 'onClick'");
    target.switch_ban_opt = Utils.castView(view, R.id.switch_ban_opt, "field 'switch_ban_opt'", Switch.class);
    view7f0b0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_opt, "field 'switch_opt' and method 'onClick'");
    target.switch_opt = Utils.castView(view, R.id.switch_opt, "field 'switch_opt'", Switch.class);
    view7f0b0228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_top_opt, "field 'switch_top_opt' and method 'onClick'");
    target.switch_top_opt = Utils.castView(view, R.id.switch_top_opt, "field 'switch_top_opt'", Switch.class);
    view7f0b0227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'rl_change' and method 'onClick'");
    // rl_change is declared as a plain View on the activity, so no castView step is needed, unlike
    // the TextView and Switch fields.
    target.rl_change = view;
    view7f0b0219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rl_invite' and method 'onClick'");
    target.rl_invite = view;
    view7f0b0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_ban_opt gets a field but no click listener. For that reason unbind only nulls the field
    // and keeps no separate reference to it.
    target.rl_ban_opt = Utils.findRequiredView(source, R.id.rl_ban_opt, "field 'rl_ban_opt'");
    view = Utils.findRequiredView(source, R.id.rl_top_opt, "field 'rl_top_opt' and method 'onClick'");
    target.rl_top_opt = view;
    view7f0b0226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kickout, "field 'rl_kickout' and method 'onClick'");
    target.rl_kickout = view;
    view7f0b0222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rate_set, "field 'rl_rate_set' and method 'onClick'");
    target.rl_rate_set = view;
    view7f0b0225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_exit is bound only for its click. No activity field holds it, so only this reference lets
    // unbind reach it.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    view7f0b022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_desc, "method 'onClick'");
    view7f0b021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_chat_record, "method 'onClick'");
    view7f0b0229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_annou, "method 'onClick'");
    view7f0b021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report, "method 'onClick'");
    view7f0b01c0 = view;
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
    PSimGroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so a repeated call fails at the guard instead of
    // touching fields that were already nulled.
    this.target = null;

    target.tv_group_name = null;
    target.tv_group_desc = null;
    target.tv_manager_count = null;
    target.tv_group_annou = null;
    target.rv_manager = null;
    target.switch_ban_opt = null;
    target.switch_opt = null;
    target.switch_top_opt = null;
    target.rl_change = null;
    target.rl_invite = null;
    target.rl_ban_opt = null;
    target.rl_top_opt = null;
    target.rl_kickout = null;
    target.rl_rate_set = null;

    // None of these references can be null here: the constructor either assigns every one of them
    // or throws before an instance exists.
    view7f0b021d.setOnClickListener(null);
    view7f0b021d = null;
    view7f0b0224.setOnClickListener(null);
    view7f0b0224 = null;
    view7f0b0228.setOnClickListener(null);
    view7f0b0228 = null;
    view7f0b0227.setOnClickListener(null);
    view7f0b0227 = null;
    view7f0b0219.setOnClickListener(null);
    view7f0b0219 = null;
    view7f0b0221.setOnClickListener(null);
    view7f0b0221 = null;
    view7f0b0226.setOnClickListener(null);
    view7f0b0226 = null;
    view7f0b0222.setOnClickListener(null);
    view7f0b0222 = null;
    view7f0b0225.setOnClickListener(null);
    view7f0b0225 = null;
    view7f0b022a.setOnClickListener(null);
    view7f0b022a = null;
    view7f0b021b.setOnClickListener(null);
    view7f0b021b = null;
    view7f0b0229.setOnClickListener(null);
    view7f0b0229 = null;
    view7f0b021f.setOnClickListener(null);
    view7f0b021f = null;
    view7f0b01c0.setOnClickListener(null);
    view7f0b01c0 = null;
  }
}
