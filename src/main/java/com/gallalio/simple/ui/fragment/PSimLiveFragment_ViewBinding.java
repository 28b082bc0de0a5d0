/*
 * ButterKnife binding for PSimLiveFragment. The constructor looks up each bound view in the
 * inflated layout and assigns it to the matching fragment field, throwing if a view is missing or
 * has the wrong type. It also connects the "more" view to the fragment's onClick through a
 * debouncing listener. unbind reverses this once.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class PSimLiveFragment_ViewBinding implements Unbinder {
    private PSimLiveFragment target;
    /**
     * Kept so unbind can remove the click listener after the fragment's field has been cleared.
     */
    private View tvLiveMoreView;

    @UiThread
    public PSimLiveFragment_ViewBinding(PSimLiveFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_living = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rv_living'", RecyclerView.class);
        target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
        target.tv_living_num = Utils.findRequiredViewAsType(source, R.id.tv_living_num, "field 'tv_living_num'", TextView.class);
        // A missing view causes an exception whose message names both the field and the onClick
        // method that depend on it.
        View view = Utils.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
        target.tv_live_more = Utils.castView(view, R.id.tv_live_more, "field 'tv_live_more'", TextView.class);
        tvLiveMoreView = view;
        // The debouncing listener passes the clicked view through, so the fragment can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimLiveFragment target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_living = null;
        target.rl_null = null;
        target.tv_living_num = null;
        target.tv_live_more = null;
        target.ll_view = null;

        // Removing the listener drops the listener's reference to the fragment.
        tvLiveMoreView.setOnClickListener(null);
        tvLiveMoreView = null;
    }
}
