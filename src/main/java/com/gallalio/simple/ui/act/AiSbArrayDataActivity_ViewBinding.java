/*
 * Connects AiSbArrayDataActivity's view fields to views found under a given root. Clicks on
 * v_lock, tv_index3_more and v_order are routed to the activity's OnClick through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that root. unbind undoes
 * it all: it nulls each assigned field, detaches the three listeners, and works only once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ka.ee.srr.R;

public class AiSbArrayDataActivity_ViewBinding implements Unbinder {
    private AiSbArrayDataActivity target;

    /**
     * The three clicked views are kept only so unbind can remove their listeners.
     */
    private View view7f0a0919;
    private View view7f0a079d;
    private View view7f0a0928;

    @UiThread
    public AiSbArrayDataActivity_ViewBinding(AiSbArrayDataActivity target) {
        // Searches the whole window, so the activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AiSbArrayDataActivity_ViewBinding(final AiSbArrayDataActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the view is missing or
        // has the wrong type.
        target.rv_history_index = Utils.findRequiredViewAsType(source, R.id.rv_history_index, "field 'rv_history_index'", RecyclerView.class);
        target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
        View view;
        // v_lock is a plain View, so it is stored without a cast and also gets the click
        // forwarder.
        view = Utils.findRequiredView(source, R.id.v_lock, "field 'v_lock' and method 'OnClick'");
        target.v_lock = view;
        view7f0a0919 = view;
        // The debouncing listener collapses rapid repeat clicks before forwarding the view to
        // OnClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_index3_more, "field 'tv_index3_more' and method 'OnClick'");
        // The raw view is looked up once, then cast to TextView for the field, while the same
        // instance also receives the listener.
        target.tv_index3_more = Utils.castView(view, R.id.tv_index3_more, "field 'tv_index3_more'", TextView.class);
        view7f0a079d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_index2 = Utils.findRequiredViewAsType(source, R.id.tv_index2, "field 'tv_index2'", TextView.class);
        target.tv_member_date = Utils.findRequiredViewAsType(source, R.id.tv_member_date, "field 'tv_member_date'", TextView.class);
        target.tv_order_tip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tv_order_tip'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // v_order has no field on the activity; only its listener is bound and kept for unbind.
        view = Utils.findRequiredView(source, R.id.v_order, "method 'OnClick'");
        view7f0a0928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AiSbArrayDataActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_history_index = null;
        target.rv_index = null;
        target.v_lock = null;
        target.tv_index3_more = null;
        target.tv_index2 = null;
        target.tv_member_date = null;
        target.tv_order_tip = null;
        target.tv_price = null;
        target.tv_money = null;
        target.rl_null = null;
        target.refreshLayout = null;

        // Clearing the listeners stops these views from keeping a reference to the activity after
        // unbind.
        view7f0a0919.setOnClickListener(null);
        view7f0a0919 = null;
        view7f0a079d.setOnClickListener(null);
        view7f0a079d = null;
        view7f0a0928.setOnClickListener(null);
        view7f0a0928 = null;
    }
}
