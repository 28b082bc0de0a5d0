/*
 * Wires HomeFragment's views from its inflated layout. Most views are stored in the fragment's
 * fields. Nine of them also get a debounced click listener that forwards every click to the same
 * target.onClick(View), so that method must tell the clicks apart by the view it receives. Each
 * clickable view is kept in a private field of its own so that unbind can detach its listener.
 * unbind throws if called twice, and after one successful call every bound field in the target is
 * null.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tx.player.PsimPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ka.ee.srr.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the click listeners. The search, match-more and hot-news-more
     * views appear only here, not in any target field.
     */
    private View viewMicroVideoMore, viewLiveMore, viewLogin, viewAvatar, viewMatchMore, viewSearch, viewHotNewsMore, viewPlay, viewMute;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // btn_dj is stored as a plain View and is not cast. It gets no listener.
        target.btn_dj = Utils.findRequiredView(source, R.id.btn_dj, "field 'btn_dj'");
        // One local is reused for each clickable view: lookup, optional cast into the field, save
        // for unbind, then attach the listener.
        View view;
        // The description string only appears in the exception thrown when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_micro_video_more, "field 'tv_micro_video_more' and method 'onClick'");
        // castView throws if the found view is not a TextView, so a layout type change fails at
        // bind time rather than at first use.
        target.tv_micro_video_more = Utils.castView(view, R.id.tv_micro_video_more, "field 'tv_micro_video_more'", TextView.class);
        viewMicroVideoMore = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
        target.tv_live_more = Utils.castView(view, R.id.tv_live_more, "field 'tv_live_more'", TextView.class);
        viewLiveMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The avatar must be a CircleImageView in the layout, or the cast throws.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These views are only stored; none of them has a listener here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // cvMatch, cvLiveHot, cl_micro_video, cl_hot_news, iv_head_bg and v_top_search are stored
        // as plain Views without a type check.
        target.cvMatch = Utils.findRequiredView(source, R.id.cl_match, "field 'cvMatch'");
        target.rvRecommendMatch = Utils.findRequiredViewAsType(source, R.id.rv_recommend_match, "field 'rvRecommendMatch'", RecyclerView.class);
        target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
        target.cvLiveHot = Utils.findRequiredView(source, R.id.cl_live_hot, "field 'cvLiveHot'");
        target.rvLiveHot = Utils.findRequiredViewAsType(source, R.id.rv_live_hot, "field 'rvLiveHot'", RecyclerView.class);
        target.cl_micro_video = Utils.findRequiredView(source, R.id.cl_micro_video, "field 'cl_micro_video'");
        target.rvMicroVideo = Utils.findRequiredViewAsType(source, R.id.rv_micro_video, "field 'rvMicroVideo'", RecyclerView.class);
        target.cl_hot_news = Utils.findRequiredView(source, R.id.cl_hot_news, "field 'cl_hot_news'");
        target.rv_hot_news = Utils.findRequiredViewAsType(source, R.id.rv_hot_news, "field 'rv_hot_news'", RecyclerView.class);
        target.iv_head_bg = Utils.findRequiredView(source, R.id.iv_head_bg, "field 'iv_head_bg'");
        target.v_top_search = Utils.findRequiredView(source, R.id.v_top_search, "field 'v_top_search'");

        // The play card is both stored as a CardView and made clickable. Its clicks and the mute
        // icon's clicks both reach the same onClick.
        view = Utils.findRequiredView(source, R.id.cv_play, "field 'cv_play' and method 'onClick'");
        target.cv_play = Utils.castView(view, R.id.cv_play, "field 'cv_play'", CardView.class);
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The player view must be a PsimPlayerView, or the cast throws.
        target.superPlayerView = Utils.findRequiredViewAsType(source, R.id.superPlayerView, "field 'superPlayerView'", PsimPlayerView.class);
        view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
        target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
        viewMute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The search view is looked up only to attach the listener; the target has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.v_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the search view, this one is kept only in viewMatchMore so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.tv_match_more, "method 'onClick'");
        viewMatchMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hot_news_more, "method 'onClick'");
        viewHotNewsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run on a live binding: it clears the target reference first, then the fields, then the
     * listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a double unbind. After the first call target is null, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a layout that is being
        // discarded.
        target.btn_dj = null;
        target.tv_micro_video_more = null;
        target.tv_live_more = null;

        target.tvLogin = null;
        target.ivAvatar = null;

        target.refreshLayout = null;
        target.cvMatch = null;
        target.rvRecommendMatch = null;
        target.rg_category = null;
        target.cvLiveHot = null;
        target.rvLiveHot = null;
        target.cl_micro_video = null;
        target.rvMicroVideo = null;
        target.cl_hot_news = null;
        target.rv_hot_news = null;
        target.iv_head_bg = null;
        target.v_top_search = null;
        target.cv_play = null;
        target.superPlayerView = null;
        target.iv_mute = null;

        // Detaching each listener drops the anonymous listener's reference to the fragment before
        // the saved view is released.
        viewMicroVideoMore.setOnClickListener(null);
        viewMicroVideoMore = null;
        viewLiveMore.setOnClickListener(null);
        viewLiveMore = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewMute.setOnClickListener(null);
        viewMute = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewMatchMore.setOnClickListener(null);
        viewMatchMore = null;
        viewHotNewsMore.setOnClickListener(null);
        viewHotNewsMore = null;

    }
}
