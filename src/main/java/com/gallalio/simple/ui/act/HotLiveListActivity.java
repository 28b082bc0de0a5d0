/*
 * Shows a two-column grid of hot live streams loaded by the home presenter; pulling down repeats
 * the request. initViews creates and attaches the presenter and sets up the refresh layout,
 * adapter and grid. initData then requests the list, and the presenter answers through
 * getNoMatchLiveList or onErrOcurred. liveList is shared by the adapter and the click handler, so
 * a tapped position is looked up in the list the grid shows.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.HotLiveAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class HotLiveListActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View{


    HotLiveAdapter hotLiveAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_living)
    RecyclerView rv_living;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;
    /**
     * Raw list handed to the adapter; each non-empty successful response replaces it, so click
     * positions index into the items on screen.
     */
    ArrayList liveList = new ArrayList();

    /**
     * Both refresh and load-more animations are stopped first, whatever the outcome, so a spinner
     * never stays open after a reply.
     */
    @Override
    public void getNoMatchLiveList(PSimBaseResponse<ArrayList<PSimHotLive>> listBaseResponse) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A null response, a failed response or null data all end on the empty view.
        if(null != listBaseResponse && listBaseResponse.isSuccess()  && null != listBaseResponse.getData() ) {
            // An empty successful list shows the empty view but leaves the adapter's previous
            // items in place, only hidden.
            if (listBaseResponse.getData().size() != 0) {
                liveList.clear();
                liveList = listBaseResponse.getData();

                hotLiveAdapter.submitList(liveList);

                rl_null.setVisibility(View.GONE);
                rv_living.setVisibility(View.VISIBLE);
            } else {
                rl_null.setVisibility(View.VISIBLE);
                rv_living.setVisibility(View.GONE);
            }

        }else {
            rl_null.setVisibility(View.VISIBLE);
            rv_living.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hot_live;
    }

    @Override
    protected void initViews() {

        hideBaseTitle(false);
        setBaseTitle("热门主播");

        // The presenter must exist before initData, which calls it directly.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);

        // Load-more is off, so pull-to-refresh is the only way to request the list again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getNoMatchLiveList();
            }
        });

        hotLiveAdapter = new HotLiveAdapter();
        hotLiveAdapter.submitList(liveList);

        hotLiveAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener<PSimHotLive>) (baseQuickAdapter, view, i) -> {

            // Rapid repeated taps are dropped so the player is not opened twice.
            if (isFastClick()) {
                return;
            }

            // Visitors who are not logged in get a toast and stay on this screen.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }


            EventBus.getDefault().post(new LiveItemCliclEvent());
            startActivity(new Intent(HotLiveListActivity.this, PSimPlayerActivity.class)
                    .putExtra("studio_info", (Serializable) liveList.get(i)));

        });

        GridLayoutManager newLivingManager = new GridLayoutManager(this, 2);
        rv_living.setLayoutManager(newLivingManager);
        // Spacing is added only when the RecyclerView has none, so running this setup again does
        // not stack gaps; the 10 dp gap is converted to pixels for the screen density.
        if (rv_living.getItemDecorationCount() <= 0) {
            rv_living.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(10.0F, this), true));//列内边距
        }

        rv_living.setAdapter(hotLiveAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getNoMatchLiveList();
    }

    @Override
    protected void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e){
        // refreshLayout is null-checked before use; the progress indicator is hidden either way.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }
}
