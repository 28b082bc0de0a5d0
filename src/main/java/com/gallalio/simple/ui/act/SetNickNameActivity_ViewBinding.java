/*
 * Connects SetNickNameActivity to its views for Butter Knife. The constructor finds each required
 * view by id in the source view, casts it into the activity's fields, and routes submit, random
 * and skip clicks through debouncing listeners to the activity's onClick. unbind clears the fields
 * and listeners, and it can run only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class SetNickNameActivity_ViewBinding implements Unbinder {
  private SetNickNameActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View tvSubmitView;
  private View tvRandomView;
  private View tvSkipView;

  @UiThread
  public SetNickNameActivity_ViewBinding(SetNickNameActivity target) {
    // The decor view serves as the source, so the activity's content must already be set or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNickNameActivity_ViewBinding(final SetNickNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    // Clicks that arrive too close to an earlier click on any debounced view are dropped before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "field 'tv_random' and method 'onClick'");
    target.tv_random = Utils.castView(view, R.id.tv_random, "field 'tv_random'", TextView.class);
    tvRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_account_tip = Utils.findRequiredViewAsType(source, R.id.tv_account_tip, "field 'tv_account_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClick'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNickNameActivity target = this.target;
    // The target is cleared first, so a second call throws IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit = null;
    target.tv_random = null;
    target.tv_account_tip = null;
    target.tv_skip = null;
    target.rg_category = null;
    target.et_phone = null;
    target.tv_phone = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvRandomView.setOnClickListener(null);
    tvRandomView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
