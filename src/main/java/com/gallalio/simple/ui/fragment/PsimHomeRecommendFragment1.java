/*
 * Shows a home recommendation screen with a horizontal row of recommended anchors and a two-column
 * grid of live rooms, both filled through one presenter. initView attaches the presenter, builds
 * both adapters, wires pull-to-refresh and load-more, and then calls getData, which requests the
 * anchor list and page 1 of live rooms. The presenter answers through getRecommendList,
 * getRealLives or onErrOcurred. Each of these stops the refresh animations, and the two success
 * callbacks update anchorlist and showHotLives, the lists the adapters display. page counts the
 * live-room pages requested so far, and tapping an item in either list goes through goLive to open
 * the player.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimRealLiveAdapter;
import com.gallalio.simple.ui.adapter.PsimRecommendAnchorAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter calls back into the public contract methods below once it is attached in initView.
 */
public class PsimHomeRecommendFragment1 extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_recommend_anchor)
    RecyclerView rv_recommend_anchor;
    @BindView(R.id.rv_live_hot)
    RecyclerView rvLiveHot;
    @BindView(R.id.lin_recommend_anchar)
    CardView linRecommendAnchor;//推荐主播
    @BindView(R.id.cv_live_hot)
    View cvLiveHot;//热门直播
    PsimRecommendAnchorAdapter recommendAnchorAdapter;
    PSimRealLiveAdapter hotLiveAdapter;
    /**
     * Category filter for the live-room request and the anchor filter. "0" keeps every recommended
     * anchor. Any argument bundle replaces it with the "sportId" value, which is null when that
     * key is absent.
     */
    private String sportId = "0";
    /**
     * Page of live rooms last requested. A response that arrives while it is 1 replaces the grid
     * instead of appending to it.
     */
    private int page = 1;
    /**
     * Backing list for the live-room grid, kept across pages. Item clicks index into it by
     * position, so it must stay the same list the adapter shows.
     */
    private ArrayList<PSimHotLive> showHotLives = new ArrayList<>();
    /**
     * Backing list for the anchor row, rebuilt from each non-empty recommend response.
     */
    private ArrayList<PSimUserRegist> anchorlist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend1_psim;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, sportId stays "0" and no anchor is filtered out.
        if (getArguments() != null) {
            sportId = getArguments().getString("sportId");
        }
        // The presenter is attached before the listeners and the first requests, so every callback
        // has a view to reach.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // Both adapters must exist before getData, because the response callbacks submit lists to
        // them without a null check.
        initFirst();
        refreshLayout.setEnableLoadMore(true);
        // The page number is raised before the request is sent and stepped back in onErrOcurred
        // when it fails.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.getRealLives(sportId, "", "", "", ++page));
        // Pull-to-refresh reloads both lists and restarts live rooms from page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());

        getData();
    }

    private void getData() {
        presenter.getRecommendList(1);
        // page is reset before the live request so that its response clears the grid rather than
        // appending.
        page = 1;
        presenter.getRealLives(sportId, "", "", "", 1);
    }

    @Override
    public void getRecommendList(PSimBaseResponse<PSimHomeRecommendData> response) {
        // Both animations are stopped whether or not data came back, since refresh and load-more
        // can both be waiting on this screen.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response != null && response.getData() != null) {
            PSimHomeRecommendData data = response.getData();

            // A missing or empty anchor list leaves the previous row and its visibility as they
            // were.
            if (data.getRec_anchors_all() != null && !data.getRec_anchors_all().isEmpty()) {
                setRecommendAnchors(data.getRec_anchors_all());
            }

        }
    }

    //拿到推荐的主播
    private void setRecommendAnchors(ArrayList<PSimUserRegist> list) {
        // With sportId "0" every entry is copied. Otherwise null entries are dropped, anchors with
        // no live room are kept, and anchors whose room category id equals sportId are kept. For
        // example, with sportId "5" an anchor in category "5" and an anchor not live are kept, and
        // an anchor in category "3" is dropped.
        anchorlist.clear();
        if ("0".equals(sportId)) {
            anchorlist.addAll(list);
        } else {
            for (PSimUserRegist live : list) {
                if (live == null)
                    continue;

                if (live.getLive() == null) {
                    anchorlist.add(live);
                    continue;
                }

                if (TextUtils.equals(live.getLive().getCategoryid(), sportId)) {
                    anchorlist.add(live);
                    continue;
                }

            }
        }
        // The row is shown only when some anchors remain and the user instance allows anchor
        // lives.
        if (anchorlist != null && !anchorlist.isEmpty() && PsimUserInstance.getInstance().isShowAnchorLive()) {
            linRecommendAnchor.setVisibility(View.VISIBLE);
        } else {
            linRecommendAnchor.setVisibility(View.GONE);
        }
        // The same list instance is always submitted, so the click handler's
        // anchorlist.get(position) lines up with the row.
        recommendAnchorAdapter.submitList(anchorlist);
    }


    private void initFirst() {
        initRecommendAnchor();
        initHotLive();
    }

    private void initHotLive() {
        // The adapter is made once and reused, while the layout manager and adapter are set on the
        // RecyclerView on every call.
        if (hotLiveAdapter == null) {
            hotLiveAdapter = new PSimRealLiveAdapter();
            hotLiveAdapter.setHideState(true);
            hotLiveAdapter.submitList(showHotLives);
            hotLiveAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // Taps that isFastClick reports as too quick are ignored.
                if (isFastClick()) return;

                if (showHotLives.get(position) != null) {
                    goLive(showHotLives.get(position));
                }
            });
        }
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvLiveHot.setLayoutManager(manager);
        // Decoration is added only when none exists, so a repeated call does not stack spacing. It
        // gives two columns with a 10dp gap.
        if (rvLiveHot.getItemDecorationCount() == 0) {
            rvLiveHot.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(10.0F, getContext()), false));
        }
        rvLiveHot.setAdapter(hotLiveAdapter);
    }

    private void initRecommendAnchor() {
        if (recommendAnchorAdapter == null) {
            recommendAnchorAdapter = new PsimRecommendAnchorAdapter();
            recommendAnchorAdapter.submitList(anchorlist);
            recommendAnchorAdapter.setOnItemClickListener((adapter, view1, position) -> {
                if (isFastClick()) return;
                // An anchor with no live room gets a resting toast instead of the player.
                if (anchorlist.get(position).getLive() != null) {
                    goLive(anchorlist.get(position).getLive());
                } else {
                    PsimToastUtils.showT("当前主播正在休息");
                }

            });
        }
        rv_recommend_anchor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_recommend_anchor.setHasFixedSize(false);
        rv_recommend_anchor.setAdapter(recommendAnchorAdapter);


    }

    @Override
    public void getRealLives(PSimBaseResponse<PSimRealLives> response) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A failed or null response leaves the list and page as they were.
        if (response != null && response.isSuccess()) {
            if (response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                // Page 1 replaces the grid contents, and later pages are appended.
                if (page == 1)
                    showHotLives.clear();
                showHotLives.addAll(response.getData().getList());

                // The grid card is shown only when the list is non-empty and the user config
                // exists and enables the live tab.
                if (showHotLives != null && !showHotLives.isEmpty() && PsimUserInstance.getInstance().getUserConfig() != null && PsimUserInstance.getInstance().getUserConfig().getConfig() != null && PsimUserInstance.getInstance().getUserConfig().getConfig().isShowLiveTab()) {
                    cvLiveHot.setVisibility(View.VISIBLE);
                } else {
                    cvLiveHot.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                }
                hotLiveAdapter.submitList(showHotLives);
                // Any non-empty page ends with load-more enabled so the next page can be asked
                // for.
                refreshLayout.setEnableLoadMore(true);

            } else {
                // An empty page turns load-more off; on page 1 it also empties the grid. Only a
                // later non-empty response turns load-more back on.
                if (page == 1)
                    showHotLives.clear();
                refreshLayout.setEnableLoadMore(false);
                hotLiveAdapter.submitList(showHotLives);
            }

        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 is never stepped below. A failed load-more takes page back by one, so the next
        // load-more asks for the same page again.
        if (page > 1) {
            page--;
        }
        hidePSimProgress();
    }

    private void goLive(PSimHotLive liveItem) {
        // A null item is ignored, and a visitor who is not logged in gets a toast and the player
        // is not opened.
        if (liveItem != null) {
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // The click event is posted first, then the player is started with the room passed
            // under "studio_info".
            EventBus.getDefault().post(new LiveItemCliclEvent());
            startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", liveItem));
        }
    }

    @Override
    public void onDestroy() {
        // Any running refresh or load-more animation is stopped before the fragment is torn down.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();

    }
}
