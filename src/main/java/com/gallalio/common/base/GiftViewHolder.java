package com.gallalio.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates its layout on construction and only joins the parent when attachToParent is called.
 */
public abstract class GiftViewHolder {
    protected Context context;
    protected View rootView;
    protected ViewGroup parent;

    public GiftViewHolder(ViewGroup parent, Context context) {
        // The layout is inflated against the given parent so its root layout params are kept;
        // getLayoutId runs before subclass fields are set.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        this.context = context;
        this.parent = parent;
        // Called from the constructor, so subclass field initialisers have not run yet when this
        // executes.
        setViewAndData();

    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    /**
     * 对控件设置数据,监听等操作
     */
    public abstract void setViewAndData();

    /**
     * parent 容器添加自己
     */
    public void attachToParent() {

        // Does nothing when no parent was supplied.
        if (parent == null || rootView == null) {
            return;
        }
        // rootView 是否已经add,若有需要移除掉
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Safe to call repeatedly: the view is detached from any earlier parent first, so it is
        // never added twice.
        parent.addView(rootView);
    }

}
