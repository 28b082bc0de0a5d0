/*
 * Binds the pager and tab-strip views of MasterRankActivity by id, failing at bind time if either
 * is missing or of the wrong class. unbind nulls both fields again. The one-argument constructor
 * searches the activity's window decor view.
 */
package com.gallalio.simple.ui.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MasterRankActivity_ViewBinding implements Unbinder {
    private MasterRankActivity target;

    @UiThread
    public MasterRankActivity_ViewBinding(MasterRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterRankActivity_ViewBinding(MasterRankActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mi_category = Utils.findRequiredViewAsType(source, R.id.mi_category, "field 'mi_category'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterRankActivity target = this.target;
        // target is cleared below, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mi_category = null;
    }
}
