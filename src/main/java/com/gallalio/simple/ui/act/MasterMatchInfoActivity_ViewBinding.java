/*
 * Binds the views of a match-info screen to fields of MasterMatchInfoActivity and clears them
 * again. The one-argument constructor takes the activity's window decor view as the search root
 * and hands off to the two-argument one. That constructor looks up each id with
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong class fails at bind time
 * instead of later. unbind nulls the same twelve fields and the stored target, so each binding can
 * be unbound once.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.widget.PsimMarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class MasterMatchInfoActivity_ViewBinding implements Unbinder {
    private MasterMatchInfoActivity target;

    @UiThread
    public MasterMatchInfoActivity_ViewBinding(MasterMatchInfoActivity target) {
        // The decor view is searched, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterMatchInfoActivity_ViewBinding(MasterMatchInfoActivity target, View source) {
        this.target = target;

        // The layout id and the field name differ here; the quoted string only describes the field
        // in the error thrown when the lookup fails.
        target.tv_league_name = Utils.findRequiredViewAsType(source, R.id.matcg_name_tv, "field 'tv_league_name'", TextView.class);
        target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
        target.tv_match_status = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'tv_match_status'", TextView.class);
        target.leftteam_iv = Utils.findRequiredViewAsType(source, R.id.leftteam_iv, "field 'leftteam_iv'", CircleImageView.class);
        target.leftteam_tv = Utils.findRequiredViewAsType(source, R.id.leftteam_tv, "field 'leftteam_tv'", PsimMarqueeTextView.class);
        target.rightteam_iv = Utils.findRequiredViewAsType(source, R.id.rightteam_iv, "field 'rightteam_iv'", CircleImageView.class);
        target.rightteam_tv = Utils.findRequiredViewAsType(source, R.id.rightteam_tv, "field 'rightteam_tv'", PsimMarqueeTextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", ImageView.class);
        target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Field rv_plan is bound to the layout id rv.
        target.rv_plan = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_plan'", RecyclerView.class);
        target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterMatchInfoActivity target = this.target;
        // target doubles as the bound/unbound marker: it is cleared just below, so a second call
        // finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binder stops holding the activity even if it outlives
        // the screen.
        this.target = null;

        target.tv_league_name = null;
        target.start_time_tv = null;
        target.tv_match_status = null;
        target.leftteam_iv = null;
        target.leftteam_tv = null;
        target.rightteam_iv = null;
        target.rightteam_tv = null;
        target.rlTop = null;
        target.score_tv = null;
        target.refreshLayout = null;
        target.rv_plan = null;
        target.rl_nothing = null;
    }
}
