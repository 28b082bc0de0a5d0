/*
 * ButterKnife binding for PSimMicroVideoFragment. The constructor assigns the refresh layout, the
 * RecyclerView and the placeholder from the inflated layout into the fragment's fields, throwing
 * if any view is missing or has the wrong type. unbind sets them back to null.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ka.ee.srr.R;

public class PSimMicroVideoFragment_ViewBinding implements Unbinder {
    private PSimMicroVideoFragment target;

    @UiThread
    public PSimMicroVideoFragment_ViewBinding(PSimMicroVideoFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRVShortView = Utils.findRequiredViewAsType(source, R.id.rv_short_view, "field 'mRVShortView'", RecyclerView.class);
        target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimMicroVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call throws at the check above instead of
        // running twice.
        this.target = null;

        target.refreshLayout = null;
        target.mRVShortView = null;
        target.rl_null = null;
    }
}
