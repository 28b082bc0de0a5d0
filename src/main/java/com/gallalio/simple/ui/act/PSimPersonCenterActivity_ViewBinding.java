/*
 * Binds the profile activity's ten view fields to views looked up under a root view. It sends
 * clicks on the edit, signature, back and share views to the activity's onClick through debouncing
 * listeners. The constructor does every lookup and listener setup. unbind nulls the fields,
 * detaches each listener and may run only once per binding.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class PSimPersonCenterActivity_ViewBinding implements Unbinder {
  private PSimPersonCenterActivity target;

  /**
   * These four references keep the click targets so unbind can remove their listeners; edit and
   * signature are also activity fields, but back and share are not.
   */
  private View viewTvEdit;

  private View viewTvSignature;

  private View viewIvBackWhite;

  private View viewIvShare;

  @UiThread
  public PSimPersonCenterActivity_ViewBinding(PSimPersonCenterActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimPersonCenterActivity_ViewBinding(final PSimPersonCenterActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.iv_user_level = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'iv_user_level'", ImageView.class);
    // A single lookup serves both the field and the click listener; castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // Taps that follow an accepted tap too closely are ignored before onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onClick'");
    target.tvSignature = Utils.castView(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    viewTvSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back has no activity field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back_white, "method 'onClick'");
    viewIvBackWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Share, like back, is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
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
    PSimPersonCenterActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvFollow = null;
    target.tvCoin = null;
    target.tvFans = null;
    target.tvNickname = null;
    target.ivSex = null;
    target.tvAge = null;
    target.iv_user_level = null;
    target.tvEdit = null;
    target.tvSignature = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from the
    // views.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvSignature.setOnClickListener(null);
    viewTvSignature = null;
    viewIvBackWhite.setOnClickListener(null);
    viewIvBackWhite = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
