/*
 * Shows the user's purchased plans as a list fetched 20 per request and filtered by matchType, and
 * runs the buy flow for a plan. A buy click stores planId and asks the presenter for the
 * free-claim count. The presenter replies through getMyFreeClaims, which opens the select dialog,
 * and the dialog button calls purchasePlan. On success a PlanPurchaseEvent is posted, and this
 * fragment also receives it and marks the row purchased. All presenter replies arrive through the
 * PSimHomeContract.View methods.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.SchemeBuySelectDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.PlanPurchaseEvent;
import com.gallalio.simple.model.entity.FreeClaimsData;
import com.gallalio.simple.model.entity.MyPurchasePlan;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimSchemeBuyActivity;
import com.gallalio.simple.ui.adapter.RedFormPurchaseMatchAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 足球 篮球 已购方案
 */
public class MasterPurchaseFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;
    @BindView(R.id.v_refresh)
    SmartRefreshLayout v_refresh;

    /**
     * Created once in initAdapter and backed by redFormMatches; the load-more handler derives the
     * next page from its item count.
     */
    RedFormPurchaseMatchAdapter matchAdapter;
    /**
     * Kept so that an open dialog can be dismissed before a new one replaces it.
     */
    SchemeBuySelectDialog selectDialog;
    //已购
    private ArrayList<MyPurchasePlan> redFormMatches = new ArrayList<>();
    /**
     * Filter sent with every list request; starts at "0" and changes only through setParams.
     */
    private String matchType = "0";
    /**
     * 1-based page to request next; the response handler treats page 1 as replace and any other
     * page as append.
     */
    private int page = 1;

    private void initAdapter() {
        // The adapter and its listeners are built only once, while the RecyclerView setup below
        // runs on every call.
        if (matchAdapter == null) {
            matchAdapter = new RedFormPurchaseMatchAdapter();
            matchAdapter.setFragmentManager(getChildFragmentManager());
            // Keeps the clicked plan for the later purchasePlan call and asks for the free-claim
            // count of that sport; the reply arrives in getMyFreeClaims.
            matchAdapter.setOnClickBuy((planId, sportId) -> {
                this.planId = planId;
                presenter.getMyFreeClaims(sportId);
            });
            matchAdapter.submitList(redFormMatches);
            matchAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Guests get no reaction; logged-in users open the buy screen with the plan id
                // passed as a string extra.
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimSchemeBuyActivity.class).putExtra("plan_id", redFormMatches.get(position).getPlan_id() + ""));
                }

            });
        }
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adds the divider only when none is present, so a repeated call does not stack spacing.
        if (rv.getItemDecorationCount() <= 0)
            rv.addItemDecoration(new PsimVerticalDecoration(getContext()));
        rv.setHasFixedSize(false);
        rv.setAdapter(matchAdapter);
    }

    /**
     * Packs sportId under "sport_id" and playId under "match_id" in the fragment arguments.
     */
    public static MasterPurchaseFragment newInstance(String sportId, String playId) {
        Bundle args = new Bundle();
        args.putString("sport_id", sportId);
        args.putString("match_id", playId);
        MasterPurchaseFragment fragment = new MasterPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //点击购买之后自己刷新数据
    private void updateItemPurchaseStatus(String planId) {
        if (redFormMatches != null && !redFormMatches.isEmpty()) {
            boolean isUpdate = false;
            // Every row whose plan id equals planId is set to purchased "1"; null rows are
            // skipped.
            for (int i = 0; i < redFormMatches.size(); i++) {
                MyPurchasePlan planInfo = redFormMatches.get(i);
                if (planInfo != null && TextUtils.equals(planId, planInfo.getPlan_id())) {
                    planInfo.setIs_purchased("1");
                    redFormMatches.set(i, planInfo);
                    isUpdate = true;
                }
            }
            // The list is resubmitted only when at least one row changed.
            if (isUpdate)
                matchAdapter.submitList(redFormMatches);
        }
    }

    /**
     * Plan of the most recent buy click, read when the dialog button fires and when purchasePlan
     * posts its event, so a newer buy click replaces it.
     */
    private String planId;

    /**
     * Runs on the main thread, also for the event this fragment posts itself in purchasePlan; an
     * empty plan id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlanPurchaseEvent(PlanPurchaseEvent event) {
        if (!TextUtils.isEmpty(event.planId)) {
            updateItemPurchaseStatus(event.planId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master_match;
    }

    @Override
    protected void initView(View view) {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The placeholder stays until a non-empty page arrives; pull-to-refresh is off, so only
        // load-more and the public reload methods fetch data.
        rl_nothing.setVisibility(View.VISIBLE);
        v_refresh.setEnableLoadMore(true);
        v_refresh.setEnableRefresh(false);
        v_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page comes from the rows already shown at 20 per page: with 40 rows
                // currentPage is 2 and surplus 0, so page becomes 3.
                int currentPage = matchAdapter.getItemCount() / 20;
                int surplus = matchAdapter.getItemCount() % 20;
                if (currentPage > 0 && surplus > 0) {
                    page = currentPage + 2;
                } else {
                    page = currentPage + 1;
                }
                getData();
            }
        });

        // The adapter must exist before getData, because the response handler submits to it.
        initAdapter();
        getData();
    }


    public void getData() {
        if (presenter != null) {
            presenter.getMyPurchasedPlans(page, 20, matchType);
        }
    }

    //弹出xxx是否确认购买
    @Override
    public void getMyFreeClaims(String sportId, PSimBaseResponse<FreeClaimsData> response) {
        // Falls back to "0" free claims when the request fails or returns no value, so the dialog
        // still opens.
        String freeClaims = "0";
        if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getFree_claims())) {
            freeClaims = response.getData().getFree_claims();
        }
        if (null != selectDialog && selectDialog.isShowing())
            selectDialog.dismiss();
        selectDialog = SchemeBuySelectDialog.newInstance(freeClaims, sportId);
        selectDialog.setOnClickBtn(free -> {
            // Sends the dialog's free choice with the stored planId.
            presenter.purchasePlan(planId, sportId, free);

        });
        selectDialog.show(getChildFragmentManager());
    }

    @Override
    public void getMyPurchasedPlans(PSimBaseResponse<PSimPageInfo<MyPurchasePlan>> response) {
        // Both loading indicators stop whatever the response holds.
        v_refresh.finishRefresh();
        v_refresh.finishLoadMore();
        if (response != null && response.getData() != null && response.getData().getList() != null) {
            if (!response.getData().getList().isEmpty()) {
                rl_nothing.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) redFormMatches.clear();
                redFormMatches.addAll(response.getData().getList());
                matchAdapter.submitList(redFormMatches);
            } else {
                // An empty later page leaves the rows already shown in place.
                if (page == 1) {
                    rl_nothing.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }
        } else {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        if (null != v_refresh) {
            v_refresh.finishRefresh();
            v_refresh.finishLoadMore();
        }
        hidePSimProgress();
    }

    @Override
    public void purchasePlan(PSimBaseResponse result) {
        if (result.isSuccess()) {
            // This event comes back to PlanPurchaseEvent here and marks the row purchased; other
            // subscribers receive it too.
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(planId));
            presenter.getUserInfo();//刷新金额
            PsimToastUtils.showT("购买成功,专家方案已解锁.");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus event) {
        // A login change restarts the list from page 1.
        page = 1;
        getData();
    }


    /**
     * Switching the filter restarts at page 1, so the response replaces the old rows.
     */
    public void setParams(String matchType) {
        this.matchType = matchType;
        page = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        if (null != v_refresh) {
            v_refresh.finishRefresh();
            v_refresh.finishLoadMore();
        }
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void updateData() {
        page = 1;
        getData();
    }
}
