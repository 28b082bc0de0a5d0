/*
 * Shows a paged list of red-packet return records with pull-to-refresh and load-more, and opens a
 * result dialog when a record is tapped. initView attaches a new presenter, registers this
 * fragment as both refresh listeners, sets up the adapter and requests page 1. The presenter
 * answers through returnHistoryList or onErrOcurred. page is the shared state: refresh resets it
 * to 1, load-more raises it, a failure steps it back, and the response handler uses it to decide
 * whether returnHistoryItems is replaced or extended. disposeAuto hands out converters tied to
 * this fragment's ON_DESTROY event.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.PSimRedpacReturnResultDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimRedpReturnRecordAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimRedPacReturnHistoryFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * The page to request; it is raised before a load-more request and lowered if that request
     * fails.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;
    PSimRedpReturnRecordAdapter adapter;
    /**
     * The adapter is given this same list, so click positions index it directly.
     */
    List returnHistoryItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_packet_send_psim;
    }

    @Override
    protected void initView(View view) {
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        // The adapter and its click handler are made once. The layout manager, divider check and
        // setAdapter run on each call so a recreated RecyclerView is set up again.
        if (adapter == null) {
            adapter = new PSimRedpReturnRecordAdapter();
            adapter.submitList(returnHistoryItems);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Passes the tapped record and its getLmoId value as a string to the dialog, which
                // is shown in the child fragment manager.
                PSimRedpacReturnResultDialog.newInstance((PSimReturnHistory) returnHistoryItems.get(position), "" + ((PSimReturnHistory) returnHistoryItems.get(position)).getLmoId())
                        .show(getChildFragmentManager());

            });
        }
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (rv.getItemDecorationCount() <= 0) {
            rv.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        }
        rv.setAdapter(adapter);

    }

    /**
     * Called after presenter is attached in initView.
     */
    private void loadData() {
        presenter.returnHistoryList(page);
    }


    /**
     * A stream converted with this converter is disposed when this fragment reaches ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * A null response, null data or null list shows the empty view and keeps the current items.
     * Load-more stays enabled only for a page of 20 or more; for example, 20 records on page 1
     * keep it on, and 5 on page 2 turn it off. On page 1 the list is cleared first, so a refresh
     * replaces it.
     */
    @Override
    public void returnHistoryList(PSimBaseResponse<PSimPageInfo<PSimReturnHistory>> response) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response == null) {
            rl_null.setVisibility(View.VISIBLE);
            return;
        }
        if (response.getData() == null || response.getData().getList() == null) {
            rl_null.setVisibility(View.VISIBLE);
            return;
        }

        rl_null.setVisibility(View.GONE);
        if (page == 1) {
            returnHistoryItems.clear();
        }
        refreshLayout.setEnableLoadMore(response.getData().getList().size() >= 20);
        returnHistoryItems.addAll(response.getData().getList());
        adapter.submitList(returnHistoryItems);
    }

    /**
     * Lowering page lets the next load-more retry the failed page; page never goes below 1.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Load-more is enabled again because a short earlier page may have disabled it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    /**
     * page is raised before loadData so the request asks for the next page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    /**
     * Stops any running refresh or load-more animation before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        super.onDestroy();
    }


}
