/*
 * Binds the open dialog's six view fields and routes iv_open and iv_close clicks to its onClick.
 * Both use DebouncingOnClickListener, which drops repeated rapid clicks. The two clickable views
 * are kept so unbind can remove their listeners after nulling the fields, so no click reaches the
 * dialog once its views are cleared. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.gallalio.simple.dialog;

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

public class PSimRedpacketOpenDialog_ViewBinding implements Unbinder {
  private PSimRedpacketOpenDialog target;

  private View ivOpenView;

  private View ivCloseView;

  @UiThread
  public PSimRedpacketOpenDialog_ViewBinding(final PSimRedpacketOpenDialog target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // iv_open is looked up once as a plain View so the same object fills ivOpen and carries the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onClick'");
    target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    ivOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    // iv_close has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimRedpacketOpenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.ivOpen = null;
    target.ivLogo = null;
    target.tvCount = null;
    target.tvValue = null;

    // Listeners are removed before the view references are dropped, so the cleared target no
    // longer gets clicks.
    ivOpenView.setOnClickListener(null);
    ivOpenView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
