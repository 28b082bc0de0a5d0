/*
 * Binds the views of an AIDiffDataActivity layout to that activity's fields and routes taps on two
 * of them to its OnClick method, then undoes all of it in unbind. The constructor looks up each id
 * in a source view, which defaults to the window's decor view, and fails at once if an id is
 * missing or has the wrong type. Its own references to the two clickable views let unbind detach
 * their listeners after the activity's fields are nulled. unbind may run only once, and a second
 * call throws.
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

public class AIDiffDataActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private AIDiffDataActivity target;

    /**
     * Kept apart from target.v_lock so the listener can still be removed after unbind nulls the
     * activity's field.
     */
    private View vLock;
    private View vOrder;

    @UiThread
    public AIDiffDataActivity_ViewBinding(AIDiffDataActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIDiffDataActivity_ViewBinding(final AIDiffDataActivity target, View source) {
        this.target = target;

        target.rv_history_index = Utils.findRequiredViewAsType(source, R.id.rv_history_index, "field 'rv_history_index'", RecyclerView.class);
        target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
        // The description string is only used in the exception text when the id cannot be found.
        View view = Utils.findRequiredView(source, R.id.v_lock, "field 'v_lock' and method 'OnClick'");
        target.v_lock = view;
        vLock = view;
        // ButterKnife's debouncing listener drops taps that come in quick succession before
        // passing a click to OnClick.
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
        // v_order only gets a click handler and no activity field, so vOrder is its only reference
        // here.
        view = Utils.findRequiredView(source, R.id.v_order, "method 'OnClick'");
        vOrder = view;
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
        AIDiffDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind hits the check above instead of nulling the
        // fields again.
        this.target = null;

        target.rv_history_index = null;
        target.rv_index = null;
        target.v_lock = null;
        target.tv_index2 = null;
        target.tv_member_date = null;
        target.tv_order_tip = null;
        target.tv_price = null;
        target.tv_money = null;
        target.rl_null = null;
        target.refreshLayout = null;

        // The local references are used because target.v_lock was just nulled and v_order never
        // had a field.
        vLock.setOnClickListener(null);
        vLock = null;
        vOrder.setOnClickListener(null);
        vOrder = null;
    }
}
