/*
 * Shows a paged list of red-packet draw records with pull-to-refresh and load-more, and opens a
 * result dialog when a record is tapped. initView attaches a new presenter, registers this
 * fragment as both refresh listeners, sets up the adapter and requests page 1. The presenter
 * answers through drawHistoryList or onErrOcurred. page is the shared state: refresh resets it to
 * 1, load-more raises it, a failure steps it back, and the response handler uses it to choose
 * between replacing and appending drawHistoryItems.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.PSimRedpacDrawResultDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimDrawHistory;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimRedpDrawRecordAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimRedPacDrawHistoryFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * The page to request; load-more raises it before the call.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;
    PSimRedpDrawRecordAdapter adapter;
    /**
     * The same list object is handed to the adapter, so click positions index it directly.
     */
    List drawHistoryItems = new ArrayList<>();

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
        // The adapter and click handler are built once; a recreated view gets the layout manager,
        // divider and adapter again.
        if (adapter == null) {
            adapter = new PSimRedpDrawRecordAdapter();
            adapter.submitList(drawHistoryItems);
            // The tapped record and its getLmoId value, turned into a string, go to the dialog,
            // which is shown in the child fragment manager.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                PSimRedpacDrawResultDialog.newInstance((PSimDrawHistory) drawHistoryItems.get(position),"" + ((PSimDrawHistory) drawHistoryItems.get(position)).getLmoId())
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
        presenter.drawHistoryList(page);
    }


    /**
     * A null response, null data or null list shows the empty view and keeps the current items.
     * Load-more stays on only after a full page of 20 or more; for example, 7 records on page 2
     * turns it off. Page 1 clears the list first, so a refresh replaces it.
     */
    @Override
    public void drawHistoryList(PSimBaseResponse<PSimPageInfo<PSimDrawHistory>> response) {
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
            drawHistoryItems.clear();
        }
        refreshLayout.setEnableLoadMore(response.getData().getList().size() >= 20);
        drawHistoryItems.addAll(response.getData().getList());
        adapter.submitList(drawHistoryItems);
    }

    /**
     * Stepping page back means the next load-more asks for the failed page again; page 1 is never
     * lowered.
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
     * Load-more is turned back on because a short earlier page may have switched it off.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    /**
     * Ends any running refresh or load-more animation before the fragment goes.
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
