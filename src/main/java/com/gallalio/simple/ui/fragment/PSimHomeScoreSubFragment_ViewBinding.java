/*
 * Connects the seven views that PSimHomeScoreSubFragment marks with @BindView to its fields, using
 * the required lookup, which fails if a view is missing or of the wrong type. unbind sets all of
 * them to null and drops the target, so the fragment's views cannot be used after that. A second
 * unbind throws because the target is already cleared. The constructor must run before any code
 * that touches the bound fields, as the lookups are done only once there.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimHomeScoreSubFragment_ViewBinding implements Unbinder {
    private PSimHomeScoreSubFragment target;

    @UiThread
    public PSimHomeScoreSubFragment_ViewBinding(PSimHomeScoreSubFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.mLLcalendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'mLLcalendar'", CardView.class);
        target.mFlcalendar = Utils.findRequiredViewAsType(source, R.id.fl_calendar, "field 'mFlcalendar'", FrameLayout.class);
        target.mIvCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'mIvCalendar'", ImageView.class);
        target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btn_done'", RadioButton.class);
        target.rg_status = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rg_status'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimHomeScoreSubFragment target = this.target;
        // Guards against unbinding twice: the first call clears the target, so a second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.magic_indicator = null;
        target.mLLcalendar = null;
        target.mFlcalendar = null;
        target.mIvCalendar = null;
        target.btn_done = null;
        target.rg_status = null;
    }
}
