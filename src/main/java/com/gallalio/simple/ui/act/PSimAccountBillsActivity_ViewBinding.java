/*
 * Looks up the four views PSimAccountBillsActivity uses (tab strip, ViewPager2, empty placeholder
 * and bills container) and assigns them to its fields, then nulls them in unbind. Each lookup goes
 * through Utils.findRequiredViewAsType, so a missing id or a view of another class fails while
 * binding. The one-argument constructor searches the activity's window decor view.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PSimAccountBillsActivity_ViewBinding implements Unbinder {
    private PSimAccountBillsActivity target;

    @UiThread
    public PSimAccountBillsActivity_ViewBinding(PSimAccountBillsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSimAccountBillsActivity_ViewBinding(PSimAccountBillsActivity target, View source) {
        this.target = target;

        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        // Field viewPager is bound to the layout id vp.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager2.class);
        target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", FrameLayout.class);
        target.ll_account_bills = Utils.findRequiredViewAsType(source, R.id.ll_account_bills, "field 'll_account_bills'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimAccountBillsActivity target = this.target;
        // target doubles as the bound/unbound marker; it is cleared below, so unbinding twice
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magic_indicator = null;
        target.viewPager = null;
        target.rl_nothing = null;
        target.ll_account_bills = null;
    }
}
