/*
 * Shows a paged list of bean transaction logs for one category, 20 per page, with pull-to-refresh
 * and load-more. initView reads the category and type list from the arguments, attaches a
 * presenter, finds its views and requests page 1. The presenter answers through
 * getTaskGoldBeanTransLogs, which replaces the list on page 1 and appends on later pages.
 * onErrOcurred winds the page counter back after a failed load-more. The fields page and
 * miniProfitArrayList are shared by the request, the callbacks and the adapter.
 */
package com.gallalio.simple.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.BeanTransLogs;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.MiniBeanBillsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.jetbrains.annotations.NotNull;

public class MiniBeanBillListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    private RecyclerView rv_bill;
    private FrameLayout rl_nothing;
    private MiniBeanBillsAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private ArrayList<BeanTransLogs> miniProfitArrayList = new ArrayList<>();
    /**
     * One-based page number. onLoadMore raises it before requesting, and a failed load-more lowers
     * it again.
     */
    private int page = 1;
    /**
     * The default is replaced from the arguments. The value was stored with putSerializable but
     * can be read with getString because the stored value is a String.
     */
    private String category = "1";
    private ArrayList<PSimProfitConsumeType> miniProfitConsumeTypeArrayList;

    @BindView(R.id.v_nav)
    View v_nav;

    private void initAdapter() {
        // The adapter is built only once, and it keeps the same list object that the response
        // callback later fills.
        if (adapter == null) {
            adapter = new MiniBeanBillsAdapter();
            adapter.setMiniProfitConsumeTypeArrayList(miniProfitConsumeTypeArrayList);
            adapter.setCategory(category);
            adapter.submitList(miniProfitArrayList);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_bill.setLayoutManager(linearLayoutManager);
        rv_bill.setAdapter(adapter);
    }

    private void loadData(){
        presenter.getTaskGoldBeanTransLogs("",page,20,category);
    }

    public static MiniBeanBillListFragment newInstance(ArrayList<PSimProfitConsumeType> miniProfitConsumeTypeArrayList, String category) {

        Bundle args = new Bundle();
        args.putSerializable("category",category);
        args.putSerializable("ProfitConsumeTypeArrayList", miniProfitConsumeTypeArrayList);
        MiniBeanBillListFragment fragment = new MiniBeanBillListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resetting to page 1 makes the next response clear the list before adding rows, so a refresh
     * replaces the list rather than appending to it.
     */
    private void reDate(){
        page = 1;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_bills_psim;
    }

    @Override
    protected void initView(View view) {
        v_nav.setVisibility(View.GONE);
        if (getArguments() != null) {
            category = getArguments().getString("category");
            miniProfitConsumeTypeArrayList = (ArrayList<PSimProfitConsumeType>) getArguments().getSerializable("ProfitConsumeTypeArrayList");
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_bill = view.findViewById(R.id.rv_bill);
        rl_nothing = view.findViewById(R.id.rl_nothing);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                page ++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                reDate();
            }
        });
        // The request goes out before initAdapter creates the adapter, so the response callback,
        // which uses the adapter, must not run synchronously inside loadData.
        loadData();
        initAdapter();
    }


    @Override
    public void getTaskGoldBeanTransLogs(PSimBaseResponse<PSimPageInfo<BeanTransLogs>> pSimPageInfoPSimBaseResponse) {
        // Both indicators are stopped first, whichever gesture started the request, so neither
        // spinner stays on after an early return.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null response only shows the empty view and leaves the list and page unchanged.
        if (pSimPageInfoPSimBaseResponse == null){
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        // An empty first page shows the empty view and returns before the list is cleared.
        if (page == 1 && pSimPageInfoPSimBaseResponse.getData().getList().isEmpty()){
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        if (page == 1){
            miniProfitArrayList.clear();
        }
        // A full page suggests more data. For example, 20 rows keep load-more enabled, while 7
        // rows disable it.
        refreshLayout.setEnableLoadMore(pSimPageInfoPSimBaseResponse.getData().getList().size() >= 20);
        rl_nothing.setVisibility(View.GONE);
        miniProfitArrayList.addAll(pSimPageInfoPSimBaseResponse.getData().getList());
        adapter.submitList(miniProfitArrayList);
    }

    @Override
    public void onErrOcurred(Throwable e) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // For example, if loading page 3 fails, page returns to 2, so the next load-more asks for
        // 3 again. Page 1 is never lowered.
        if (page > 1){
            page --;
        }
        hidePSimProgress();
    }
}
