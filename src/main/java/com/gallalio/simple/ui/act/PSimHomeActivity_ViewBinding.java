// Generated code from Butter Knife. Do not modify!
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import ka.ee.srr.R;

/**
 * Fills PsimHomeActivity's bottom tab bar: each tab's icon and selected icon, the tv_red_hot text
 * and the chat count. It also routes clicks on five tab containers to the activity's
 * onClick(View). The clickable containers are kept so unbind can drop their listeners.
 */
public class PSimHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws at the guard.
   */
  private PSimHomeActivity target;

  /**
   * Tab containers retained for unbind. my_tab, home_tab and match_tab exist only here, while
   * live_tab and chat_tab are also held as fields on the activity.
   */
  private View view7f0b0232;

  private View view7f0b0235;

  private View view7f0b0239;

  private View view7f0b022c;

  private View view7f0b022f;

  /**
   * Uses the decor view as the search root, so the activity's layout must already be in place.
   */
  @UiThread
  public PSimHomeActivity_ViewBinding(PSimHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimHomeActivity_ViewBinding(final PSimHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_red_hot = Utils.findRequiredViewAsType(source, R.id.tv_red_hot, "field 'tv_red_hot'", TextView.class);
    target.home_tab_iv = Utils.findRequiredViewAsType(source, R.id.home_tab_iv, "field 'home_tab_iv'", ImageView.class);
    target.home_tab_iv_sel = Utils.findRequiredViewAsType(source, R.id.home_tab_iv_sel, "field 'home_tab_iv_sel'", ImageView.class);
    target.match_tab_iv = Utils.findRequiredViewAsType(source, R.id.match_tab_iv, "field 'match_tab_iv'", ImageView.class);
    target.match_tab_iv_sel = Utils.findRequiredViewAsType(source, R.id.match_tab_iv_sel, "field 'match_tab_iv_sel'", ImageView.class);
    // live_tab is declared as a plain View on the activity. The found view is assigned to that
    // field as is and also kept here.
    view = Utils.findRequiredView(source, R.id.live_tab, "field 'live_tab' and method 'onClick'");
    target.live_tab = view;
    view7f0b0232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.live_tab_iv = Utils.findRequiredViewAsType(source, R.id.live_tab_iv, "field 'live_tab_iv'", ImageView.class);
    target.live_tab_iv_sel = Utils.findRequiredViewAsType(source, R.id.live_tab_iv_sel, "field 'live_tab_iv_sel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_tab, "field 'chat_tab' and method 'onClick'");
    target.chat_tab = view;
    view7f0b0235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chat_tab_iv = Utils.findRequiredViewAsType(source, R.id.chat_tab_iv, "field 'chat_tab_iv'", ImageView.class);
    target.chat_tab_iv_sel = Utils.findRequiredViewAsType(source, R.id.chat_tab_iv_sel, "field 'chat_tab_iv_sel'", ImageView.class);
    // The field is named tvChatCount but the view ID is tv_chat_count. The quoted description uses
    // the field name, while the lookup uses the ID.
    target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tvChatCount'", TextView.class);
    target.my_tab_iv = Utils.findRequiredViewAsType(source, R.id.my_tab_iv, "field 'my_tab_iv'", ImageView.class);
    target.my_tab_iv_sel = Utils.findRequiredViewAsType(source, R.id.my_tab_iv_sel, "field 'my_tab_iv_sel'", ImageView.class);
    // my_tab has no activity field; it is bound only so its click reaches onClick.
    view = Utils.findRequiredView(source, R.id.my_tab, "method 'onClick'");
    view7f0b0239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab, "method 'onClick'");
    view7f0b022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_tab, "method 'onClick'");
    view7f0b022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's fields and then each retained listener. Calling it again throws
   * IllegalStateException because target was set to null on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    PSimHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_red_hot = null;
    target.home_tab_iv = null;
    target.home_tab_iv_sel = null;
    target.match_tab_iv = null;
    target.match_tab_iv_sel = null;
    target.live_tab = null;
    target.live_tab_iv = null;
    target.live_tab_iv_sel = null;
    target.chat_tab = null;
    target.chat_tab_iv = null;
    target.chat_tab_iv_sel = null;
    target.tvChatCount = null;
    target.my_tab_iv = null;
    target.my_tab_iv_sel = null;

    // live_tab and chat_tab were already nulled on the activity above. These retained references
    // still reach the same views, so their listeners are cleared through them.
    view7f0b0232.setOnClickListener(null);
    view7f0b0232 = null;
    view7f0b0235.setOnClickListener(null);
    view7f0b0235 = null;
    view7f0b0239.setOnClickListener(null);
    view7f0b0239 = null;
    view7f0b022c.setOnClickListener(null);
    view7f0b022c = null;
    view7f0b022f.setOnClickListener(null);
    view7f0b022f = null;
  }
}
