/*
 * Connects each view field of ActivityListActivity to the view with its id in the layout, and
 * clears them again on unbind. Each lookup requires the view to exist with the stated type, and
 * the field description string names the field when it does not.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  @UiThread
  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    // With only the activity given, the lookup root is the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
    this.target = target;

    // The order of assignments does not matter, because each one is an independent lookup by id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_living = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rv_living'", RecyclerView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
    target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
    target.btn_acting = Utils.findRequiredViewAsType(source, R.id.btn_acting, "field 'btn_acting'", RadioButton.class);
    target.btn_upcoming = Utils.findRequiredViewAsType(source, R.id.btn_upcoming, "field 'btn_upcoming'", RadioButton.class);
    target.btn_expire = Utils.findRequiredViewAsType(source, R.id.btn_expire, "field 'btn_expire'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null. Code that runs late, such as onErrOcurred,
    // must check them before use.
    target.refreshLayout = null;
    target.rv_living = null;
    target.rl_null = null;
    target.rg_category = null;
    target.btn_acting = null;
    target.btn_upcoming = null;
    target.btn_expire = null;
  }
}
