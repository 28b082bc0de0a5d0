/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. Both gestures and the
 * first display go through loadData, which asks the presenter for the current page. The answer
 * comes back in getMoneyProfitList, which replaces the shared list on page 1 and appends to it
 * otherwise. A failed request rolls the page counter back. Tapping an item opens
 * RechargeDetailActivity with that record's resid as "order_id".
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.RechargeDetailActivity;
import com.gallalio.simple.ui.adapter.RechargeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

public class RechargeRecordFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    private RecyclerView rv_bill;
    /**
     * The adapter holds this same list instance. It is cleared only when page 1 returns data, and
     * later pages are appended to it.
     */
    private ArrayList<MoneyProfit> pSimProfitArrayList = new ArrayList<>();

    /**
     * The page number starts at 1. reDate sets it back to 1, load-more raises it, and onErrOcurred
     * lowers it again.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private View rl_nothing;
    private RechargeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record;
    }

    @Override
    protected void initView(View view) {
        // The presenter must be created and attached before loadData runs at the end of initView,
        // because loadData calls it.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_bill = view.findViewById(R.id.rv_bill);
        rl_nothing = view.findViewById(R.id.rl_nothing);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request and is rolled back in
                // onErrOcurred when the request fails.
                page = page + 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1.
                reDate();
            }
        });

        initAdapter();
        loadData();
    }

    private void initAdapter() {
        // Only one adapter is ever created, but the layout manager and adapter are set on the
        // RecyclerView on every call.
        if(adapter==null) {
            adapter = new RechargeAdapter();
            adapter.submitList(pSimProfitArrayList);

            adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
                try {
                    // The record is read from the adapter's current items. Any exception from this
                    // lookup or from startActivity is caught, so the tap then does nothing.
                    MoneyProfit profit = adapter.getItems().get(position);
                    startActivity(new Intent(getActivity(), RechargeDetailActivity.class)
                            .putExtra("order_id", profit.getResid()));
                }catch (Exception e){

                }
            });
        }
        rv_bill.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rv_bill.setAdapter(adapter);
    }

    private void loadData() {
        // Asks for the current page, with the fixed first argument "9".
        presenter.getMoneyProfitList("9",page);
    }

    private void reDate(){
        page = 1;
        loadData();
    }


    @Override
    public void getMoneyProfitList(PSimBaseResponse<PSimPageInfo<MoneyProfit>> moneyProfitList) {
        // Both indicators are stopped, because the response does not say whether a refresh or a
        // load-more triggered it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A null response on the first page only shows the empty view; on later pages a null
        // response is ignored.
        if(page == 1 && moneyProfitList==null) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }else if(moneyProfitList==null) {
            return;
        }else if(page == 1 && moneyProfitList.getData().getList().isEmpty() ){
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }else  if(page == 1 ){
            pSimProfitArrayList.clear();
        }
        // A page after the first that comes back empty still reaches this point and adds nothing.
        refreshLayout.setEnableLoadMore(true);
        rl_nothing.setVisibility(View.GONE);
        pSimProfitArrayList.addAll(moneyProfitList.getData().getList());
        // The same list instance is submitted again after it changes.
        adapter.submitList(pSimProfitArrayList);
    }

    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public boolean isAlreadyLogged(boolean isGoToLogin) {
        // Always reports not logged in, whatever isGoToLogin is.
        return false;
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        if(refreshLayout!=null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // Rollback example: if loading page 3 fails, page becomes 2, so the next load-more asks
        // for 3 again. A failure on page 1 leaves page at 1.
        if(page > 1) {
            page = page - 1;
        }
        hidePSimProgress();
    }
}
