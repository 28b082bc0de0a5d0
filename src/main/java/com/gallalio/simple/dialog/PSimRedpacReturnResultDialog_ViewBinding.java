/*
 * Connects PSimRedpacReturnResultDialog's ButterKnife-annotated fields and click method to the
 * inflated views. The constructor finds seven required views: avatar, name, summary, both layout
 * rows, the image and the count. Each required view must exist in source, or the lookup fails.
 * tv_check and iv_close get debouncing listeners that ignore rapid repeat clicks and forward to
 * target.onClick. unbind clears every field and listener and throws if it is called twice.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ka.ee.srr.R;

/**
 * 退回红包成功
 */

public class PSimRedpacReturnResultDialog_ViewBinding implements Unbinder {
    private PSimRedpacReturnResultDialog target;

    /**
     * Kept so unbind can remove the listeners from exactly the views that received them.
     */
    private View viewCheck;
    private View viewClose;

    @UiThread
    public PSimRedpacReturnResultDialog_ViewBinding(final PSimRedpacReturnResultDialog target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        // The two rows and the image and count views are the ones initViewAndData toggles between
        // the gift and coin layouts, so they must be present even when unused.
        target.ll_tv = Utils.findRequiredViewAsType(source, R.id.ll_tv, "field 'll_tv'", LinearLayout.class);
        target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
        viewCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both buttons share the dialog's onClick, which switches on the clicked view's
                // id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimRedpacReturnResultDialog target = this.target;
        // Clearing target first makes a repeated unbind throw here rather than reach null fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven bound fields are nulled so the dialog holds no views after unbinding.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvSummary = null;
        target.ll_tv = null;
        target.ll_image = null;
        target.iv_image = null;
        target.tv_num = null;

        // Listeners are removed before the saved views are dropped, so those views no longer call
        // back into the dialog.
        viewCheck.setOnClickListener(null);
        viewCheck = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
