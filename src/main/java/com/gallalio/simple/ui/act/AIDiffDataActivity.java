/*
 * Screen that lists match difference analyses in two parts: today's matches in a flat list, and
 * past matches grouped under date titles. Both are paged from the home presenter and reloaded by
 * pull-to-refresh or load-more. The presenter answers through contract callbacks: getDiffMatchData
 * fills the lists, getaimodelist supplies the monthly price of type "3" packages, getAiUserStatus
 * decides whether today's list is shown or covered by a lock view, and setUserInfo shows the
 * balance. Tapping the lock or order view opens a subscription dialog, and an AiOrderSuccessEvent
 * refetches status and briefly shows a success dialog. Tapping a match opens its analysis page in
 * a web activity.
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
import com.gallalio.simple.model.entity.PSimDiffMatchData;
import com.gallalio.simple.model.entity.PSimDiffMatchTitle;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAiDiffAdapter;
import com.gallalio.simple.ui.adapter.PSimAiDiffWithTitleAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ka.ee.srr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 差异分析
 */
public class AIDiffDataActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    /**
     * Bound to the main looper so the delayed success-dialog tasks in onAiOrderSuc run on the UI
     * thread.
     */
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());


    /**
     * Today's matches, accumulated across pages. The same list object is handed to
     * pSimMatchAdapter on each update, and the item click handler indexes into it by position.
     */
    private ArrayList<PSimDiffMatchData> matchLists = new ArrayList<>();
    /**
     * Past matches grouped by date string, one title per date, re-sorted newest date first after
     * each history response.
     */
    private List<PSimDiffMatchTitle> historyMatchLists = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_null)
    View rl_null;
    @BindView(R.id.rv_index)
    RecyclerView rv_index;


    @BindView(R.id.rv_history_index)
    RecyclerView rv_history_index;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_member_date)
    TextView tv_member_date;
    @BindView(R.id.tv_order_tip)
    TextView tv_order_tip;

    @BindView(R.id.tv_index2)
    TextView tv_index2;
    @BindView(R.id.v_lock)
    View v_lock;

    private PSimAiDiffAdapter pSimMatchAdapter;
    private PSimAiDiffWithTitleAdapter historyMatchAdapter;
    /**
     * Page counters start at 1, and a response while a counter is 1 clears its list before
     * appending.
     */
    private int todayPage = 1;
    private int historyPage = 1;
    /**
     * Collects the type "3" model packages from the latest non-empty getaimodelist response.
     */
    ArrayList aiModelPacs = new ArrayList<>();
    /**
     * Monthly price text; stays empty until getaimodelist finds a type "3" package, and is not
     * replaced after that.
     */
    private String price = "";
    private int todayCount = 0;


    private PSimRegistSucDialog registSucDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ai_diff_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("差异分析");
        mPresenter = new PSimHomePresenter();
        // The presenter is attached before its first request here, so its callbacks can reach this
        // activity.
        mPresenter.attachView(this);
        // Adapters are created here because getDiffMatchData and the click handlers use
        // pSimMatchAdapter and historyMatchAdapter directly.
        initMatchList();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both counters advance together, so each load-more asks for the next page of both
                // today's and the history list.
                todayPage++;
                historyPage++;
                getData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets both counters to 1; the page-1 responses then clear the old data
                // in getDiffMatchData.
                todayPage = 1;
                historyPage = 1;
                getData();
            }
        });

        mPresenter.getaimodelist();

        // With a session, the balance comes from cached user info or, when that is missing, from
        // getUserInfo, whose result arrives in setUserInfo.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            PSimUserRegist baseUserResult = PsimUserInstance.getInstance().getUserinfo();
            if (baseUserResult == null) {
                mPresenter.getUserInfo();
            } else {
                tv_money.setText("（余额:" + baseUserResult.getMoney() + "）");
            }
        } else {
            tv_money.setText("");
        }

    }

    private void getData() {
        // Both requests use page size 50 and the same date from geAfterTodayyyyyMMdd(1). The
        // false/"1" pair loads today's list and the true/"0" pair loads history; the boolean comes
        // back in getDiffMatchData to route the result.
        mPresenter.getDiffMatchData(todayPage, false, 50, "", PsimDateUtil.geAfterTodayyyyyMMdd(1), "1");
        mPresenter.getDiffMatchData(historyPage, true, 50, "", PsimDateUtil.geAfterTodayyyyyMMdd(1), "0");
    }

    @Override
    protected void initData() {
        getData();
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getAiUserStatus("3");
        } else {
            // Without a session, today's list is hidden behind v_lock. Price may still be empty
            // here; getaimodelist rewrites tv_price once a type "3" package arrives.
            tv_member_date.setVisibility(View.GONE);
            rv_index.setVisibility(View.GONE);
            v_lock.setVisibility(View.VISIBLE);
            tv_price.setText("￥" + price + "/月");
            tv_order_tip.setText("点击订阅");
        }
    }

    @Override
    public void getDiffMatchData(int page, boolean isHistory, PSimPageInfo<PSimDiffMatchData> pageInfo) {
        // Both refresh states are finished on either response, since the two requests share one
        // refresh layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // A null page or null list leaves both lists as they are.
        if (pageInfo != null && pageInfo.getList() != null) {
            // Clearing is decided by the current page counter rather than the page argument.
            if (!isHistory && todayPage == 1) {
                matchLists.clear();
                todayCount = pageInfo.getCount();
            }
            if (isHistory && historyPage == 1) {
                historyMatchLists.clear();
            }
            if (!isHistory) {
                matchLists.addAll(pageInfo.getList());
                pSimMatchAdapter.submitList(matchLists);
            } else {
                ArrayList<PSimDiffMatchData> matchDataArrayList = pageInfo.getList();
                if (matchDataArrayList != null && !matchDataArrayList.isEmpty()) {
                    // Groups this page's history items by the date string of their match time. For
                    // example, items at 10:00 and 20:00 on 5 March and one at 12:00 on 6 March
                    // give one key with two items and one key with one item.
                    Map<String, ArrayList<PSimDiffMatchData>> hashMap = new HashMap<>(); //定义新的hashMap

                    for (PSimDiffMatchData pSimDiffMatchData : matchDataArrayList) {
                        String date = PsimDateUtil.getMMddTimeStr(pSimDiffMatchData.getMatch_time());
                        // The first item of a date starts a new list in the else branch; later
                        // items of that date are appended to it.
                        if (hashMap.containsKey(date) && hashMap.get(date) != null) {
                            ArrayList<PSimDiffMatchData> contentList = hashMap.get(date);
                            if (contentList != null) {
                                contentList.add(pSimDiffMatchData);
                            }
                            hashMap.put(date, contentList);
                        } else {
                            ArrayList<PSimDiffMatchData> contentList = new ArrayList<>();
                            contentList.add(pSimDiffMatchData);
                            hashMap.put(date, contentList);
                        }
                    }

                    // Merges each date group into historyMatchLists. A date already present from
                    // an earlier page gets the new items appended to its title's list; otherwise a
                    // new title is added, so one date never appears twice.
                    for (Map.Entry<String, ArrayList<PSimDiffMatchData>> entry : hashMap.entrySet()) {//遍历hashMap
                        PSimDiffMatchTitle pSimDiffMatchTitle = new PSimDiffMatchTitle();
                        boolean notContain = true;
                        if (!historyMatchLists.isEmpty()) {
                            for (PSimDiffMatchTitle history : historyMatchLists) {
                                if (TextUtils.equals(history.getDate(), entry.getKey())) {
                                    notContain = false;
                                    // The existing title is modified in place, so the set call
                                    // writes the same object back at its own index.
                                    int his_index = historyMatchLists.indexOf(history);
                                    PSimDiffMatchTitle matchTitle = history;
                                    matchTitle.getList().addAll(entry.getValue());
                                    historyMatchLists.set(his_index, matchTitle);
                                    break;
                                }
                            }
                        }
                        if (notContain) {
                            pSimDiffMatchTitle.setList(entry.getValue());
                            pSimDiffMatchTitle.setDate(entry.getKey());
                            historyMatchLists.add(pSimDiffMatchTitle);
                        }
                    }

                    // Orders titles by the timestamp parsed from MMdd, newest date first. The long
                    // timestamps are compared directly.
                    Collections.sort(historyMatchLists, new Comparator<PSimDiffMatchTitle>() {
                        public int compare(PSimDiffMatchTitle o1, PSimDiffMatchTitle o2) {
                            return Long.compare(PsimDateUtil.getMMdd2TimeStamp(o2.getDate()), PsimDateUtil.getMMdd2TimeStamp(o1.getDate()));
                        }
                    });
                    // Submitted only after sorting, because titles were appended in HashMap order,
                    // which is undefined.
                    historyMatchAdapter.submitList(historyMatchLists);
                    // With more than one date title, scrolls to the last one, which after the sort
                    // is the oldest date.
                    if (historyMatchLists.size() > 1) {
                        rv_history_index.smoothScrollToPosition(historyMatchLists.size() - 1);
                    }
                }


            }
        }
    }

    @Override
    public void getAiUserStatus(String type, PSimAIUserStatus pSimAIUserStatus) {
        // Price text is rewritten here too, using whatever price getaimodelist has set so far.
        tv_price.setText("￥" + price + "/月");
        // Subscribed users see the list, the end date and a renewal prompt. Otherwise the list is
        // hidden behind v_lock and a subscribe prompt is shown.
        if (pSimAIUserStatus.getIs_subscribed()) {
            rv_index.setVisibility(View.VISIBLE);
            v_lock.setVisibility(View.GONE);
            tv_member_date.setVisibility(View.VISIBLE);
            tv_member_date.setText("会员截止" + pSimAIUserStatus.getEnd_date() + "到期");
            tv_order_tip.setText("续费");
        } else {
            tv_member_date.setVisibility(View.GONE);
            rv_index.setVisibility(View.GONE);
            v_lock.setVisibility(View.VISIBLE);
            tv_order_tip.setText("点击订阅");
        }
    }

    private void initMatchList() {
        pSimMatchAdapter = new PSimAiDiffAdapter();
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_index.setLayoutManager(layoutManager);
        // Ignores fast repeated taps and requires visitorIsLogin before building the page URL.
        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) {
                return;
            }
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // The URL is the skin H5 URL for AI_DIFF plus the match id, then system_ver. Uid and
            // token are appended only when visitorIsLogin2 holds, followed by app_ver and
            // mobile_model. The result goes to PSimWebShopActivity as the "jump_url" extra.
            String webUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_DIFF + matchLists.get(position).getMatch_id()) + "&system_ver=" + Build.VERSION.SDK_INT;
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                webUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            webUrl += "&app_ver=" + PsimCommonUtils.getVersion(this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
            Intent intent = new Intent(this, PSimWebShopActivity.class);
            intent.putExtra("jump_url", webUrl);
            startActivity(intent);
        });
        rv_index.setAdapter(pSimMatchAdapter);
        historyMatchAdapter = new PSimAiDiffWithTitleAdapter();
        historyMatchAdapter.submitList(historyMatchLists);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        rv_history_index.setLayoutManager(layoutManager2);
        // History items sit under date titles, so this adapter reports the tapped item itself
        // instead of a position; the URL is built the same way as for today's list.
        historyMatchAdapter.setOnClickSingleItem(new PSimAiDiffWithTitleAdapter.onClickSingleItem() {
            @Override
            public void onClick(PSimDiffMatchData item) {
                if (isFastClick()) {
                    return;
                }
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                String webUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_DIFF + item.getMatch_id()) + "&system_ver=" + Build.VERSION.SDK_INT;
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    webUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                webUrl += "&app_ver=" + PsimCommonUtils.getVersion(AIDiffDataActivity.this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent = new Intent(AIDiffDataActivity.this, PSimWebShopActivity.class);
                intent.putExtra("jump_url", webUrl);
                startActivity(intent);
            }
        });
        rv_history_index.setAdapter(historyMatchAdapter);
    }

    @OnClick({R.id.v_order, R.id.v_lock})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The lock overlay and the order button both open the subscription dialog for aiType
            // "3", and both require visitorIsLogin first.
            case R.id.v_lock:
            case R.id.v_order: {
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                PSimAiOrderDialog aiOrderDialog = new PSimAiOrderDialog();
                Bundle bundle = new Bundle();
                bundle.putString("aiType", "3");
                aiOrderDialog.setArguments(bundle);
                aiOrderDialog.show(getSupportFragmentManager(), simpleClassName);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiOrderSuc(AiOrderSuccessEvent event) {
        // Refetches subscription status so the lock view and end date update after a purchase.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getAiUserStatus("3");
        }
        // Does nothing when a success dialog is already showing; otherwise schedules it to show
        // after 1 s and to be dismissed after 5 s.
        if (registSucDialog != null && registSucDialog.isAdded()) {
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registSucDialog = new PSimRegistSucDialog(AIDiffDataActivity.this, "服务开通成功");
                    // The dialog is created either way but shown only if this activity is still
                    // the current one. A dialog that was not shown is not added, so the 5 s task
                    // leaves it, and a later event may create another.
                    if (PsimActivityManager.getAppManager().currentActivity() == AIDiffDataActivity.this) {
                        registSucDialog.show(getSupportFragmentManager());
                    }
                }
            }, 1000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The isAdded check skips a dialog that was never shown or was already
                    // dismissed in onDestroy.
                    if (registSucDialog != null && registSucDialog.isAdded()) {
                        registSucDialog.dismissAllowingStateLoss();
                        registSucDialog = null;
                    }
                }
            }, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // dismissAllowingStateLoss lets the dismissal go through even after the activity state has
        // been saved.
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Ends both refresh states on any failure so the layout does not stay in loading, then
        // hides the progress indicator.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }


    @Override
    public void getaimodelist(ArrayList<PSimAIModelPac> list) {
        // A null or empty list leaves the stored packages and the price untouched.
        if (list != null && !list.isEmpty()) {
            aiModelPacs.clear();
            for (PSimAIModelPac pSimAIModelPac : list) {
                if ("3".equals(pSimAIModelPac.getType())) {
                    // Only the first type "3" package's discount price is used. For example,
                    // packages priced 30 then 25 give "￥30/月"; since price is never cleared, later
                    // responses keep 30 as well.
                    if (TextUtils.isEmpty(price)) {
                        price = pSimAIModelPac.getDiscount_price();
                        tv_price.setText("￥" + price + "/月");
                    }
                    aiModelPacs.add(pSimAIModelPac);
                }
            }
        }
    }

    @Override
    public void setUserInfo(PSimUserRegist userinfo) {
        // A null userinfo leaves the balance text unchanged.
        if (userinfo != null) {
            tv_money.setText("（余额:" + userinfo.getMoney() + "）");
        }
    }
}
