/*
 * Shows a paged two-column grid of short videos from the home presenter: pull-to-refresh starts
 * again at page 1 and load-more requests the next page. page is changed before each request and
 * moved back when a later page comes back empty or a request fails. The videos list builds up
 * across pages and is handed whole to the video screen, along with the tapped position and the
 * time of the last request. On resume, data requested more than fifteen minutes earlier is
 * reloaded from the first page.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimShortVideoActivity;
import com.gallalio.simple.ui.adapter.PSimHomeShortVideoAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import ka.ee.srr.R;

public class PSimMicroVideoFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_short_view)
    RecyclerView mRVShortView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_null)
    FrameLayout   rl_null;

    PSimHomeShortVideoAdapter videoAdapter;
    GridLayoutManager layoutManager;
    private int page = 1;
    /**
     * Stamped when a request is sent, not when it returns; until the first request it holds the
     * construction time.
     */
    private long lastFetchDataTime = System.currentTimeMillis();
    //刷新超过15分锺强制刷新
    private long minute_15 = 1000 * 60 * 15;

    /**
     * Null until the first non-empty response, which becomes this list; later pages are appended
     * to it, and a page-1 response clears it first.
     */
    ArrayList videos;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_micro_video_psim;
    }

    @Override
    protected void initView(View view) {
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadData();
    }

    /**
     * Callers set page before calling this, since it requests whatever page currently holds.
     */
    private void loadData() {
        lastFetchDataTime = System.currentTimeMillis();
        ((PSimHomePresenter) presenter).getShortVideoList(page);
    }


    @Override
    public void getShortVideoList(final ArrayList<PSimShortVideo> dataList) {

        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        // An empty first page only shows the placeholder; any list already on screen and the
        // adapter are left untouched.
        if (dataList.size() == 0 & page == 1) {
            rl_null.setVisibility(View.VISIBLE);
            return;
        }
        refreshLayout.finishRefresh(true);

        // For example, if load-more asks for page 3 and gets nothing, page goes back to 2 and
        // load-more stays off until a refresh or a stale-data reload turns it back on.
        if (dataList.size() == 0 & page > 1) {
            page--;
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        rl_null.setVisibility(View.GONE);

        if (videos == null) {
            videos = dataList;
        } else {
            if (page == 1) {
                videos.clear();
            }
            videos.addAll(dataList);
        }

        // The adapter, grid manager and spacing are created lazily on the first non-empty response
        // and then reused.
        if (videoAdapter == null) {
            videoAdapter = new PSimHomeShortVideoAdapter();
            layoutManager = new GridLayoutManager(getContext(), 2);
            mRVShortView.setLayoutManager(layoutManager);
            if (mRVShortView.getItemDecorationCount() == 0) {
                mRVShortView.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(10.0F, getContext()), false));
            }
            mRVShortView.setNestedScrollingEnabled(false);
            mRVShortView.setFocusable(false);
            mRVShortView.setFocusableInTouchMode(false);
            mRVShortView.setAdapter(videoAdapter);
        }


        videoAdapter.submitList(videos);
        // The listener is reassigned on every response; it reads the videos field when tapped, so
        // it always sees the accumulated list.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                return;
            }
            // The whole accumulated list goes along, and position indexes into it.
            startActivityForResult(new Intent(getContext(), PSimShortVideoActivity.class).putExtra("data", videos).putExtra("lastFetchDataTime", lastFetchDataTime).putExtra("position", position), 1001);
        });

    }


    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // This undoes the increment from onLoadMore so the next load asks for the same page again;
        // page 1 is left as it is.
        if (page > 1) {
            page--;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Turns load-more back on in case an empty later page had turned it off.
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, resuming 16 minutes after the last request gives 960,000 ms, which exceeds
        // 900,000 and triggers a reload.
        if (System.currentTimeMillis() - lastFetchDataTime > minute_15) {
            // Before the views are bound refreshLayout is null, so no reload is attempted.
            if (refreshLayout != null) {
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        }
    }
}
