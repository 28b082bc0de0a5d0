/*
 * Lists expert plans 20 per page, with refresh disabled and load-more working out the next page
 * from the number of rows shown. A buy click stores planId and asks the presenter for free claims.
 * getMyFreeClaims then opens SchemeBuySelectDialog, and the type chosen there is sent to
 * purchasePlan. A successful purchase posts PlanPurchaseEvent, which this fragment also receives
 * to mark matching rows as purchased. The fragment registers with EventBus in initView and
 * unregisters in onDestroy. Login changes, setParams and updateData all restart from page 1.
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
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.RedFormPlans;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimSchemeBuyActivity;
import com.gallalio.simple.ui.adapter.PSimRSchemeExpertPlanAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimSchemeFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;

    String sportId = "";
    String matchId = "";

    /**
     * Plan id from the last buy click; it is set before the free-claims request so purchasePlan
     * and the posted event refer to that plan.
     */
    private String planId;

    private ArrayList<RedFormPlans> getExpertPlans = new ArrayList<>();

    PSimRSchemeExpertPlanAdapter planAdapter;
    /**
     * Filter and sort values sent with every plan request; setParams replaces both and restarts
     * from page 1.
     */
    private String order_by = "0";
    private String match_type = "0";
    private int page = 1;
    SchemeBuySelectDialog buyDialog;

    private void initAdapter() {
        if (null == planAdapter) {
            planAdapter = new PSimRSchemeExpertPlanAdapter();
            planAdapter.setFragmentManager(getChildFragmentManager());
            // A buy click only fetches free claims for this amount; the purchase itself is sent
            // later from the dialog that getMyFreeClaims opens.
            planAdapter.setOnClickBuy((planId,amount) -> {
                this.planId = planId;
                presenter.getMyFreeClaims(amount);

            });
            planAdapter.submitList(getExpertPlans);
            planAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Opening a plan's purchase screen needs a logged-in user; otherwise only a toast
                // is shown.
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                } else {
                    startActivity(new Intent(getContext(), PSimSchemeBuyActivity.class)
                            .putExtra("plan_id", getExpertPlans.get(position).getPlan_id() + ""));
                }
            });
        }
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (rv.getItemDecorationCount() <= 0) {
            rv.addItemDecoration(new PsimVerticalDecoration(getContext()));
        }
        rv.setHasFixedSize(false);
        rv.setAdapter(planAdapter);
    }

    public static PSimSchemeFragment newInstance(String sportId, String matchId) {
        Bundle bundle = new Bundle();
        bundle.putString("sport_id", sportId);
        bundle.putString("match_id", matchId);
        PSimSchemeFragment fragment = new PSimSchemeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scheme_psim;
    }

    @Override
    protected void initView(View view) {
        // Skips registering when already registered, since EventBus throws on a second register of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The empty placeholder stays visible until getRedformPlans receives a non-empty page.
        rl_nothing.setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            sportId = getArguments().getString("sport_id");
            matchId = getArguments().getString("match_id");
        }
        initAdapter();
        refreshLayout.setEnableLoadMore(true);
        // Only load-more is used here; reloads from page 1 come from setParams, updateData and the
        // login event.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page comes from the row count at 20 per page: 40 rows give 2 remainder
                // 0, so page 3; 45 rows give 2 remainder 5, so page 4.
                int pageSize = planAdapter.getItemCount() / 20;
                int pageYu = planAdapter.getItemCount() % 20;
                if (pageSize > 0 && pageYu > 0) {
                    page = pageSize + 2;
                } else {
                    page = pageSize + 1;
                }
                getData();
            }
        });
        getData();
    }

    public void getData() {
        if (presenter != null) {
            // Requests 20 plans per page with an empty third argument and the current match_type
            // and order_by.
            presenter.getRedformPlans(page, 20, "", match_type, order_by);
        }
    }


    @Override
    public void getMyFreeClaims(String amount,PSimBaseResponse<FreeClaimsData> response) {
        // Stays "0" when the reply failed, has no data or carries an empty free_claims value.
        String claims = "0";
        if (response != null && response.isSuccess() && response.getData() != null) {
            if (!TextUtils.isEmpty(response.getData().getFree_claims())) {
                claims = response.getData().getFree_claims();
            }
        }
        // A dialog still showing from an earlier buy click is closed so only one is on screen.
        if (buyDialog != null && buyDialog.isShowing()) {
            buyDialog.dismiss();
        }
        buyDialog = SchemeBuySelectDialog.newInstance(claims,amount);
        buyDialog.setOnClickBtn((type) -> {
            // Sends the chosen type together with the planId and amount captured from the buy
            // click.
            presenter.purchasePlan(planId,amount,type);
        });
        buyDialog.show(getChildFragmentManager());
    }

    @Override
    public void getRedformPlans(PSimBaseResponse<PSimPageInfo<RedFormPlans>> response) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Spinners are stopped first; failed or empty replies show the placeholder only on page 1,
        // so a failed load-more keeps the rows already listed.
        if (response == null || !response.isSuccess() || response.getData() == null || response.getData().getList() == null) {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<RedFormPlans> plansList = response.getData().getList();
        if (plansList == null || plansList.isEmpty()) {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
            }
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            getExpertPlans.clear();
        }
        getExpertPlans.addAll(plansList);
        planAdapter.submitList(getExpertPlans);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus bean) {
        // After a login change, the list is reloaded from page 1.
        page = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Matches the register in initView so the destroyed fragment receives no further events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    @Override
    public void purchasePlan(PSimBaseResponse data) {
        // On success the event reaches every subscriber, including this fragment's
        // PlanPurchaseEvent handler, which marks the matching row purchased; user info is then
        // reloaded.
        if (data.isSuccess()) {
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(planId));
            PsimToastUtils.showT("购买成功,专家方案已解锁.");
            presenter.getUserInfo();
        }
    }


    public void setParams(String match_type, String order_by) {
        this.match_type = match_type;
        this.order_by = order_by;
        page = 1;
        getData();
    }

    public void updateData() {
        page = 1;
        getData();
    }

    /**
     * Sets is_purchased to "1" on every row whose plan_id equals planId, and resubmits the list
     * only if at least one row matched.
     */
    private void updateItemPurchaseStatus(String planId) {
        if (getExpertPlans != null && !getExpertPlans.isEmpty()) {
            boolean isUpdate = false;
            for (int x = 0; x < getExpertPlans.size(); x++) {
                RedFormPlans formPlans = getExpertPlans.get(x);
                if (formPlans != null && TextUtils.equals(planId, formPlans.getPlan_id())) {
                    isUpdate = true;
                    formPlans.setIs_purchased("1");
                    getExpertPlans.set(x, formPlans);
                }
            }
            if (isUpdate) {
                planAdapter.submitList(getExpertPlans);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlanPurchaseEvent(PlanPurchaseEvent bus) {
        // Events with an empty plan id are ignored.
        if (!TextUtils.isEmpty(bus.planId)) {
            updateItemPurchaseStatus(bus.planId);
        }
    }
}
