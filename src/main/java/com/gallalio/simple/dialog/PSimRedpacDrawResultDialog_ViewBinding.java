/*
 * Connects PSimRedpacDrawResultDialog's ButterKnife-annotated fields and click method to the
 * inflated views. The constructor looks up the avatar, name and summary views as required views,
 * and a missing id fails there. It also routes both tv_check and iv_close to target.onClick
 * through debouncing listeners, which ignore clicks fired in quick succession. unbind undoes all
 * of this and may run only once.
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

import ka.ee.srr.R;

/**
 * 领取红包成功
 */

public class PSimRedpacDrawResultDialog_ViewBinding implements Unbinder {
    private PSimRedpacDrawResultDialog target;

    /**
     * Held only so unbind can detach the click listeners it installed.
     */
    private View viewCheck;
    private View viewClose;

    @UiThread
    public PSimRedpacDrawResultDialog_ViewBinding(final PSimRedpacDrawResultDialog target, View source) {
        this.target = target;

        // One local is reused for both clickable views, each saved to its own field before being
        // overwritten.
        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
        viewCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both listeners call the same onClick, which tells the buttons apart by view id.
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
        PSimRedpacDrawResultDialog target = this.target;
        // A second unbind finds target already cleared and throws instead of detaching the
        // listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the dialog's fields and listeners drops the references between the views and
        // the dialog once bindings end.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvSummary = null;

        viewCheck.setOnClickListener(null);
        viewCheck = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
