/*
 * Shows a paged, pull-to-refresh list of profit records for one consume type. newInstance passes
 * in that type together with the full type list the adapter uses. initView reads both back,
 * attaches a new presenter, wires refresh and load-more to the page counter and loads the first
 * page. Replies arrive in getProfitList, which replaces the list on page 1 and appends to it on
 * later pages. The page field and the one backing list are shared by the listener, the reply and
 * the error callback, so a failed load-more steps the page back rather than skipping it.
 */
package com.gallalio.simple.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAccountBillsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.jetbrains.annotations.NotNull;

public class PSimAccountBillFragment extends PSimBaseMvpFragment<PSimHomePresenter>  implements PSimHomeContract.View {


    private PSimAccountBillsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_bill;


    /**
     * The single backing list given to the adapter. It is cleared only when page 1 comes back with
     * data, and each later page adds to it.
     */
    private ArrayList<PSimProfit> pSimProfitArrayList = new ArrayList<>();
    private PSimProfitConsumeType pSimProfitConsumeType;
    private View rl_nothing;
    private ArrayList<PSimProfitConsumeType> pSimProfitConsumeTypeArrayList;


    /**
     * One-based page number; reset to 1 by refresh, raised by one on each load-more and stepped
     * back when that load fails.
     */
    private int page = 1;
    /**
     * Runs once: the null check keeps a second call from replacing the adapter and dropping the
     * rows already shown. It needs rv_bill found and the type list read first, as initView does.
     */
    private void initAdapter() {
        if (adapter==null){
            adapter =new PSimAccountBillsAdapter();
            adapter.setpSimProfitConsumeTypeArrayList(pSimProfitConsumeTypeArrayList);
            adapter.submitList(pSimProfitArrayList);
            rv_bill.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
            rv_bill.setAdapter(adapter);


        }
    }

    private void loadData(){
        // Asks the presenter for the current page of records for the selected type's id. page must
        // be set first, and pSimProfitConsumeType must already have been read from the arguments.
        presenter.getProfitList(pSimProfitConsumeType.getId(),page);
    }

    public static PSimAccountBillFragment newInstance(ArrayList<PSimProfitConsumeType> pSimProfitConsumeTypeArrayList,PSimProfitConsumeType type) {
        Bundle bundle = new Bundle();
        // These keys must match the ones initView reads back.
        bundle.putSerializable("ProfitConsumeType", type);
        bundle.putSerializable("ProfitConsumeTypeArrayList", pSimProfitConsumeTypeArrayList);
        PSimAccountBillFragment fragment = new PSimAccountBillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void  reDate(){
        page = 1;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_bills_psim;
    }

    @Override
    protected void initView(View view) {

        if (this.getArguments() != null) {
            pSimProfitConsumeType = (PSimProfitConsumeType) getArguments().getSerializable("ProfitConsumeType");
            pSimProfitConsumeTypeArrayList = (ArrayList<PSimProfitConsumeType>) getArguments().getSerializable("ProfitConsumeTypeArrayList");
        }

        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_bill = view.findViewById(R.id.rv_bill);
        rl_nothing = view.findViewById(R.id.rl_nothing);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // For example, with pages 1 and 2 shown, a pull asks for page 3; if the reply is
                // null or an error is reported, the page is lowered back to 2.
                page ++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                reDate();
            }
        });
        // The adapter is set before the first load, so the first reply has a list and adapter to
        // fill.
        initAdapter();
        loadData();
    }

    @Override
    public void getProfitList(PSimBaseResponse<PSimPageInfo<PSimProfit>> pSimBaseResponse) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty view shows only for page 1; an empty later page leaves the current list
        // unchanged.
        // No reply on a later page is a failed load-more: the page is stepped back to be asked again.
        if (pSimBaseResponse == null) {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        } else if (page == 1 && pSimBaseResponse.getData().getList().isEmpty()) {
            rl_nothing.setVisibility(View.VISIBLE);
        } else {
            // Only a page-1 reply that reaches this branch clears the list, so refresh drops old
            // rows while load-more keeps them.
            if(page == 1){
                pSimProfitArrayList.clear();
            }
            refreshLayout.setEnableLoadMore(true);
            rl_nothing.setVisibility(View.GONE);
            pSimProfitArrayList.addAll(pSimBaseResponse.getData().getList());
            adapter.submitList(pSimProfitArrayList);
        }
    }



    @Override
    public void onDestroy() {
        // Stops any refresh or load-more animation still running before the fragment goes away.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // The null check covers an error that arrives before initView has found the layout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // A failed load-more steps the page back, so the next pull asks for the same page.
        if (page > 1) {
            page--;
        }
        hidePSimProgress();
    }

    @Override
    public boolean isAlreadyLogged(boolean jump) {
        // Always reports not logged in, whatever jump is.
        return false;
    }


}
