/*
 * Shows two paged lists of match items fetched through the presenter: an upcoming list in rv_index
 * and a history list in rv_history_index. It also shows a subscription panel whose price, lock and
 * expiry text depend on the user's subscription status. initViews attaches the presenter, adapters
 * and refresh callbacks and requests the model packages and user info, then initData fires the
 * first getData and the status check. The presenter answers through the PSimHomeContract.View
 * callbacks below, where isRefreshEvent false means the today list and true means history. An
 * AiOrderSuccessEvent from EventBus re-queries the status and shows a timed success dialog.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimAiOrderDialog;
import com.gallalio.simple.dialog.PSimRegistSucDialog;
import com.gallalio.simple.eventbus.AiOrderSuccessEvent;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimSBRangeHitData;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAiBsAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiSbArrayDataActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    private static final String TAG = "AiSbArrayDataActivity";

    @BindView(R.id.rv_history_index)
    RecyclerView rv_history_index;
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    @BindView(R.id.v_lock)
    View v_lock;
    @BindView(R.id.tv_index3_more)
    TextView tv_index3_more;
    @BindView(R.id.tv_index2)
    TextView tv_index2;
    @BindView(R.id.tv_member_date)
    TextView tv_member_date;
    @BindView(R.id.tv_order_tip)
    TextView tv_order_tip;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rl_null)
    View rl_null;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both adapters share one class: pSimMatchAdapter backs rv_index and historyMatchAdapter backs
     * rv_history_index.
     */
    private PSimAiBsAdapter pSimMatchAdapter,historyMatchAdapter;
    /**
     * Mirrors the rows shown in rv_index; the click handler reads it by adapter position, so it
     * has to grow and clear in step with the adapter.
     */
    private ArrayList<PSimSBRangeHitData> matchLists = new ArrayList<>();
    private ArrayList<PSimSBRangeHitData> historyMatchLists = new ArrayList<>();
    /**
     * One-based page counters; a response that arrives while a counter is 1 replaces that list
     * instead of appending to it.
     */
    private int todayPage =1;
    private int historyPage =1;
    private String startDate = "";
    private String endDate = "";
    ArrayList<PSimAIModelPac> aiModelPacks = new ArrayList<>();
    /**
     * Filled from the first type "2" package in getaimodelist; until that reply arrives it is
     * empty and the price text reads "￥/月".
     */
    private String price = "";
    /**
     * Set from pageInfo.getCount() only when a page-1 response arrives for the matching list.
     */
    private int todayCount = 0;
    private int historyCount = 0;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_ai_bsany_arr_psim;
    }

    /**
     * v_lock and v_order both open the order dialog, while tv_index3_more only flips its own
     * selected state.
     */
    @OnClick({R.id.v_lock, R.id.v_order,R.id.tv_index3_more})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_index3_more:
                tv_index3_more.setSelected(!tv_index3_more.isSelected());
                break;
            case R.id.v_lock:
            case R.id.v_order:
                // Without a login a toast is shown and no dialog opens.
                if (!PsimUserInstance.getInstance().visitorIsLogin()){
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                PSimAiOrderDialog dialog = new PSimAiOrderDialog();
                Bundle bundlex = new Bundle();
                // Passes the same "2" type that getAiUserStatus and the package filter in
                // getaimodelist use.
                bundlex.putString("aiType", "2");
                dialog.setArguments(bundlex);
                dialog.show(getSupportFragmentManager(), TAG);
                break;
        }
    }
    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it has not already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setBaseTitle("泊松分布");
        // The presenter must exist and be attached before the listeners below can call getData on
        // it.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        initMatchList();
        refreshLayout.setEnableLoadMore(true);
        // Load-more advances both counters together, so each pull requests the next page of both
        // lists at once.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                todayPage++;
                historyPage++;
                getData();
            }
        });
        // Pull-to-refresh resets both counters to 1, which makes getBosArrayData clear and replace
        // both lists.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            todayPage = 1;
            historyPage = 1;
            getData();
        });
        mPresenter.getaimodelist();
        // The balance comes from cached user info when present; otherwise it is fetched, and
        // setUserInfo fills it in later.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            PSimUserRegist userinfo = PsimUserInstance.getInstance().getUserinfo();
            if (userinfo == null) {
                mPresenter.getUserInfo();
            } else {
                tv_money.setText("（余额:" + userinfo.getMoney() + "）");
            }
        }else {
            tv_money.setText("");
        }
    }

    /**
     * Both requests use page size 50 and tomorrow's date; getBosArrayData below routes false to
     * the today list and true to history, matching these two calls.
     */
    private void getData() {
        mPresenter.getBosArrayData( todayPage, false, 50, "", PsimDateUtil.geAfterTodayyyyyMMdd(1), "1");
        mPresenter.getBosArrayData(historyPage, true, 50, "",  PsimDateUtil.geAfterTodayyyyyMMdd(1), "0");
    }
    @Override
    protected void initData() {
        getData();
        // Logged-out users get the locked panel at once, priced with whatever price holds at that
        // moment, possibly still empty.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            //ai模型订阅状态
            mPresenter.getAiUserStatus("2");
        } else {
            tv_member_date.setVisibility(View.GONE);
            rv_index.setVisibility(View.GONE);
            v_lock.setVisibility(View.VISIBLE);
            tv_price.setText("￥" + price + "/月");
            tv_order_tip.setText("点击订阅");
        }
    }

    /**
     * Shared between the two delayed posts in onAiOrderSuc and onDestroy, so whichever runs later
     * can dismiss the dialog.
     */
    private PSimRegistSucDialog registSucDialog;

    /**
     * Delivered on the main thread, so views and dialogs are touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiOrderSuc(AiOrderSuccessEvent event) {
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            //ai模型订阅状态
            mPresenter.getAiUserStatus("2");
        }
        // If a dialog from an earlier event is still attached, the status is refreshed but no
        // second dialog is scheduled.
        if (registSucDialog != null && registSucDialog.isAdded()) {
            return;
        }
        // After one second the dialog is created, but it is shown only if this activity is still
        // the current one; otherwise it exists unattached.
        rootView.postDelayed(() -> {
            registSucDialog = new PSimRegistSucDialog(this, "服务开通成功");
            if (PsimActivityManager.getAppManager().currentActivity() == this) {
                registSucDialog.show(getSupportFragmentManager());
            }
        }, 1000);
        // At five seconds the dialog is dismissed if still attached, so it stays up about four
        // seconds; dismissAllowingStateLoss avoids an exception if state was already saved.
        rootView.postDelayed(() -> {
            if (registSucDialog != null && registSucDialog.isAdded()) {
                registSucDialog.dismissAllowingStateLoss();
                registSucDialog = null;
            }
        }, 5*1000);
    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation and drops a still-attached success
        // dialog before the activity is torn down.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    private void initMatchList() {
        //今日推荐
        pSimMatchAdapter = new PSimAiBsAdapter();
        // Starts with matchLists itself; the first page-1 response replaces the adapter content
        // with that page's list.
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_index.setLayoutManager(manager);
        // The tapped row's match id from matchLists is appended to AI_SBARR, then SDK level, uid
        // and token (only under visitorIsLogin2), app version and brand+model are added, and the
        // URL opens in PSimWebShopActivity as jump_url.
        pSimMatchAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Repeated quick taps are dropped.
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            String skinh5url = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_SBARR + matchLists.get(i).getMatch_id())
                    + "&system_ver=" + Build.VERSION.SDK_INT;
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                skinh5url += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId()
                        + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            skinh5url += "&app_ver=" + PsimCommonUtils.getVersion(this)
                    + "&mobile_model=" + Build.BRAND + Build.MODEL;
            Intent intent = new Intent(this, PSimWebShopActivity.class);
            intent.putExtra("jump_url", skinh5url);
            startActivity(intent);
        });
        rv_index.setAdapter(pSimMatchAdapter);

        //命中结果
        historyMatchAdapter = new PSimAiBsAdapter();
        historyMatchAdapter.submitList(historyMatchLists);
        LinearLayoutManager manager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_history_index.setLayoutManager(manager2);
        // Builds the same URL as the today list, but reads the match id from historyMatchLists.
        historyMatchAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (isFastClick()) return;
            if (historyMatchLists == null) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            String skinh5url = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_SBARR + historyMatchLists.get(i).getMatch_id())
                    + "&system_ver=" + Build.VERSION.SDK_INT;
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                skinh5url += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId()
                        + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            skinh5url += "&app_ver=" + PsimCommonUtils.getVersion(this)
                    + "&mobile_model=" + Build.BRAND + Build.MODEL;
            Intent intent = new Intent(this, PSimWebShopActivity.class);
            intent.putExtra("jump_url", skinh5url);
            startActivity(intent);
        });
        rv_history_index.setAdapter(historyMatchAdapter);
    }

    @Override
    public void setUserInfo(PSimUserRegist userRegist) {
        if (null != userRegist) {
            tv_money.setText("（余额:" + userRegist.getMoney() + "）");
        }
    }

    @Override
    public void getaimodelist(ArrayList<PSimAIModelPac> aiModelPacks) {
        if (aiModelPacks != null && !aiModelPacks.isEmpty()) {
            //自己过滤出对应的类型
            this.aiModelPacks.clear();
            for (PSimAIModelPac aiModelPac : aiModelPacks) {
                if ("2".equals(aiModelPac.getType())) {
                    if (TextUtils.isEmpty(price)) {
                        price = aiModelPac.getDiscount_price();
                        tv_price.setText("￥" + price + "/月");
                    }
                    this.aiModelPacks.add(aiModelPac);
                }
            }
        }
    }

    @Override
    public void getAiUserStatus(String type, PSimAIUserStatus aiUserStatus) {
        tv_price.setText("￥" + price + "/月");
        // Subscribed users get the unlocked list, the expiry date and the renew label; everyone
        // else gets the lock overlay and the subscribe label.
        if (aiUserStatus.getIs_subscribed()) {//已订阅
            rv_index.setVisibility(View.VISIBLE);
            v_lock.setVisibility(View.GONE);
            tv_member_date.setVisibility(View.VISIBLE);
            tv_member_date.setText("会员截止" + aiUserStatus.getEnd_date() + "到期");
            tv_order_tip.setText("续费");
        } else {//未订阅
            tv_member_date.setVisibility(View.GONE);
            rv_index.setVisibility(View.GONE);
            v_lock.setVisibility(View.VISIBLE);
            tv_order_tip.setText("点击订阅");
        }
    }

    @Override
    public void getBosArrayData(int type, boolean isRefreshEvent, PSimPageInfo<PSimSBRangeHitData> pageInfo) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (pageInfo != null) {
            tv_index2.setText("今日推荐（" + pageInfo.getNot_start_count() + "场）");
            if (pageInfo.getList() != null) {
                // With todayPage 1, after a refresh or the first load, the 50 old rows are cleared
                // before the new 50 are added, so a refresh never duplicates rows.
                if (!isRefreshEvent && todayPage == 1) {
                    matchLists.clear();
                    todayCount = pageInfo.getCount();
                }
                if (isRefreshEvent && historyPage == 1) {
                    historyMatchLists.clear();
                    historyCount = pageInfo.getCount();
                }
                // The backing list and the adapter grow together, keeping positions aligned for
                // the click handlers: submitList on page 1, addAll after that.
                if (!isRefreshEvent) {
                    matchLists.addAll(pageInfo.getList());
                    if (todayPage == 1) {
                        pSimMatchAdapter.submitList(pageInfo.getList());
                    } else {
                        pSimMatchAdapter.addAll(pageInfo.getList());
                    }
                } else {
                    historyMatchLists.addAll(pageInfo.getList());
                    if (historyPage == 1) {
                        historyMatchAdapter.submitList(pageInfo.getList());
                    } else {
                        historyMatchAdapter.addAll(pageInfo.getList());
                    }
                    // After each history page the list scrolls to its last row once it holds more
                    // than one; 100 rows after page 2 scroll to position 99.
                    if (historyMatchLists.size() > 1) {
                        rv_history_index.smoothScrollToPosition(historyMatchLists.size() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onErrOcurred(Throwable tr) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }
}
