/*
 * Finds the fragment's WebView in the inflated layout and assigns it to the field, then sets the
 * field back to null on unbind.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

public class PSimWebFragment_ViewBinding implements Unbinder {
  private PSimWebFragment target;

  @UiThread
  public PSimWebFragment_ViewBinding(PSimWebFragment target, View source) {
    this.target = target;

    // Throws if v_webview is missing from the layout or is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.v_webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimWebFragment target = this.target;
    // Unbinding twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
