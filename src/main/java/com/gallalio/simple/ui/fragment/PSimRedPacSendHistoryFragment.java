/*
 * Shows a paged list of sent records. The fragment attaches its own PSimPlayerPresenter, requests
 * page 1 when the view is set up, and renders each reply in sendHistoryList. A reply either
 * appends to the shared items list or, on page 1, replaces it. Pull-to-refresh resets page to 1
 * and load-more increments it; onErrOcurred rolls the increment back so the failed page is asked
 * for again. The refresh layout's spinners are stopped on each reply, error and destroy.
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
import com.gallalio.simple.dialog.PSimRedpacketSendRecordDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimRedpSendRecordAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimRedPacSendHistoryFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;

    /**
     * 1-based page to request next; only a reply for page 1 clears the existing items before
     * appending.
     */
    private int page = 1;
    PSimRedpSendRecordAdapter recordAdapter;
    /**
     * Backing list handed to the adapter and read by the item click handler, so a clicked position
     * indexes straight into it.
     */
    List<PSimSendHistory> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_packet_send_psim;
    }

    @Override
    protected void initView(View view) {
        // The presenter must be attached before loadData runs, because loadData calls it at once.
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        // The adapter and its click handler are built once; the layout manager and adapter are set
        // on every initView so a recreated view shows the rows already loaded.
        if (null == recordAdapter) {
            recordAdapter = new PSimRedpSendRecordAdapter();
            recordAdapter.submitList(items);
            recordAdapter.setOnItemClickListener((adapter, view, position) -> {
                PSimRedpacketSendRecordDialog.newInstance(items.get(position).getId() + "").show(getChildFragmentManager());
            });
        }
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Keeps a second divider from stacking up when initView runs again on the same
        // RecyclerView.
        if (rv.getItemDecorationCount() <= 0) {
            rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        rv.setAdapter(recordAdapter);
    }

    private void loadData() {
        presenter.sendHistoryList(page);
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Streams converted with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroy() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
        // Undoes onLoadMore's increment so a retry asks for the page that failed; the guard keeps
        // page from dropping below 1.
        if (page > 1) {
            --page;
        }
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ++page;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Turns load-more back on, since sendHistoryList may have switched it off after a short
        // last page.
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    @Override
    public void sendHistoryList(PSimBaseResponse<PSimPageInfo<PSimSendHistory>> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A null reply shows the empty placeholder but leaves the items already listed untouched.
        if (null == data) {
            rl_null.setVisibility(View.VISIBLE);
            return;
        }

        if (null != data.getData() && null != data.getData().getList()) {
            rl_null.setVisibility(View.GONE);
            if (page == 1) {
                items.clear();
            }
            // A page with fewer than 20 items counts as the last one: 13 items disables load-more,
            // 20 keeps it on.
            refreshLayout.setEnableLoadMore(data.getData().getList().size() >= 20);
            items.addAll(data.getData().getList());
            recordAdapter.submitList(items);
        } else {
            rl_null.setVisibility(View.VISIBLE);
        }
    }
}
