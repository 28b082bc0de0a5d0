/*
 * Shows the margin model's match analysis for a chosen day as a paged vertical list, with a strip
 * of up to three leagues and a subscription banner. initViews attaches the presenter, labels the
 * five day buttons, and points the day switch, pull-to-refresh and load-more at the same paged
 * request. initData makes the first request for today. The presenter then calls back into the view
 * methods that fill the lists and the banner. Every request shares the todayPage, startDate and
 * endDate state, and isMember decides whether tapping a match opens its detail page or the order
 * dialog.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.gallalio.simple.model.entity.PSimAIMarginLeague;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimMarginMatchData;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAiMarginAdapter;
import com.gallalio.simple.ui.adapter.PSimMarginLeagueAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIMarginDataActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_index2_more)
    TextView tv_index2_more;
    @BindView(R.id.rv_margin_league)
    RecyclerView rv_margin_league;

    @BindView(R.id.rl_null)
    View rl_null;
    @BindView(R.id.tv_index2)
    TextView tv_index2;
    @BindView(R.id.tv_member_date)
    TextView tv_member_date;
    @BindView(R.id.v_lock)
    View v_lock;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_order_tip)
    TextView tv_order_tip;

    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    @BindView(R.id.rg_category)
    RadioGroup rg_category;

    @BindView(R.id.btn_date0)
    RadioButton btn_date0;
    @BindView(R.id.btn_date1)
    RadioButton btn_date1;
    @BindView(R.id.btn_date2)
    RadioButton btn_date2;
    @BindView(R.id.btn_date3)
    RadioButton btn_date3;
    @BindView(R.id.btn_date4)
    RadioButton btn_date4;


    /**
     * The league strip adapter; it only receives a new list when the league ranking returns data.
     */
    private PSimMarginLeagueAdapter pSimLeagueAdapter;
    private PSimAiMarginAdapter pSimMatchAdapter;
    private PSimRegistSucDialog registSucDialog;
    /**
     * Set only by initData when logged out and by getAiUserStatus; while false, tapping a match
     * opens the order dialog.
     */
    private boolean isMember;

    /**
     * Holds every page loaded so far for the current day range and is emptied when page 1 arrives.
     */
    private ArrayList<PSimMarginMatchData> matchLists = new ArrayList<>();
    /**
     * The entries of matchLists whose status is not "3". It is rebuilt only while today's button
     * is checked and is shown when ended matches are hidden.
     */
    private ArrayList<PSimMarginMatchData> notEndMatchLists = new ArrayList<>();
    private List<PSimAIMarginLeague> leagueLists = new ArrayList<PSimAIMarginLeague>();//联赛列表

    /**
     * Number of status "3" entries in matchLists, shown in the hide/show toggle label.
     */
    int endedCount = 0;
    /**
     * 1-based page index. A day switch or a refresh resets it to 1, which makes the next response
     * replace the list; load-more increments it, which makes the response append.
     */
    private int todayPage = 1;

    /**
     * Range sent with every request; endDate stays empty when today is selected.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_margin_psim;
    }

    @Override
    protected void initViews() {

        setBaseTitle("Margin模型");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // Button n is labelled with the date n days before today, so btn_date0 is today.
        btn_date0.setText(PsimDateUtil.getBeforeTodayMMddWeekStr(0));
        btn_date1.setText(PsimDateUtil.getBeforeTodayMMddWeekStr(1));
        btn_date2.setText(PsimDateUtil.getBeforeTodayMMddWeekStr(2));
        btn_date3.setText(PsimDateUtil.getBeforeTodayMMddWeekStr(3));
        btn_date4.setText(PsimDateUtil.getBeforeTodayMMddWeekStr(4));


        rg_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                todayPage = 1;

                // Each past day is sent as a range ending the following day; for example,
                // btn_date2 gives start two days ago and end yesterday, while btn_date0 sends
                // today with an empty end.
                switch (rg_category.getCheckedRadioButtonId()) {
                    case R.id.btn_date0:
                        startDate = PsimDateUtil.getTodayyyyyMMdd();
                        endDate = "";
                        break;
                    case R.id.btn_date1:
                        startDate = PsimDateUtil.getBeforeTodayyyyyMMdd(1);
                        endDate = PsimDateUtil.getTodayyyyyMMdd();
                        break;
                    case R.id.btn_date2:
                        startDate = PsimDateUtil.getBeforeTodayyyyyMMdd(2);
                        endDate = PsimDateUtil.getBeforeTodayyyyyMMdd(1);
                        break;
                    case R.id.btn_date3:
                        startDate = PsimDateUtil.getBeforeTodayyyyyMMdd(3);
                        endDate = PsimDateUtil.getBeforeTodayyyyyMMdd(2);
                        break;
                    case R.id.btn_date4:
                        startDate = PsimDateUtil.getBeforeTodayyyyyMMdd(4);
                        endDate = PsimDateUtil.getBeforeTodayyyyyMMdd(3);
                        break;
                }

                // Pages hold 50 matches, and the last argument is always empty here.
                mPresenter.getMarginAnylyzeData(todayPage, 50, startDate, endDate, "");
            }
        });

        initMatchList();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page with the same range; getMarginAnylyzeData appends it
                // because todayPage is no longer 1.
                todayPage++;
                mPresenter.getMarginAnylyzeData(todayPage, 50, startDate, endDate, "");
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            todayPage = 1;
            mPresenter.getMarginAnylyzeData(todayPage, 50, startDate, endDate, "");
        });

        // The results come back through getaimodelist, which supplies the price, and
        // searchMarginTournamentRank, which fills the league strip.
        mPresenter.getaimodelist();
        mPresenter.searchMarginTournamentRank();
        // Uses the cached user's balance when present; otherwise it fetches the user and
        // setUserInfo fills the text later.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            PSimUserRegist userInfo = PsimUserInstance.getInstance().getUserinfo();
            if (userInfo == null) {
                mPresenter.getUserInfo();
            } else {
                tv_money.setText("（余额:" + userInfo.getMoney() + "）");
            }
        } else {
            tv_money.setText("");
        }
    }

    private void initMatchList() {

        // The adapter starts on matchLists itself; later submitList calls swap it between
        // matchLists and notEndMatchLists.
        pSimMatchAdapter = new PSimAiMarginAdapter();
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_index.setLayoutManager(manager);

        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isFastClick()) {
                if (matchLists == null || matchLists.size() < position) return;
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                // Non-members get the same order dialog as the order button, for model type "4".
                if (!isMember) {
                    PSimAiOrderDialog orderDialog = new PSimAiOrderDialog();
                    Bundle arg = new Bundle();
                    arg.putString("aiType", "4");
                    orderDialog.setArguments(arg);
                    orderDialog.show(getSupportFragmentManager(), simpleClassName);
                    return;
                }
                // The id comes from the list the adapter currently shows, which may be the
                // filtered not-ended list. Query parameters are then added: the SDK level (for
                // example &system_ver=33), uid and token when logged in, the app version, and
                // brand followed directly by model.
                String baseUrl = PSimAPIService.AI_MARGIN + pSimMatchAdapter.getItems().get(position).getMatch_id();
                String jumpUrl = PsimMatchUtils.getSkinH5Url(baseUrl);
                jumpUrl += "&system_ver=" + Build.VERSION.SDK_INT;
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    jumpUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                jumpUrl = jumpUrl + "&app_ver=" + PsimCommonUtils.getVersion(this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent = new Intent(this, PSimWebShopActivity.class);
                intent.putExtra("jump_url", jumpUrl);
                startActivity(intent);
            }
        });
        rv_index.setAdapter(pSimMatchAdapter);

        pSimLeagueAdapter = new PSimMarginLeagueAdapter();
        pSimLeagueAdapter.submitList(leagueLists);
        // The league strip scrolls horizontally.
        rv_margin_league.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_margin_league.setAdapter(pSimLeagueAdapter);

    }

    /**
     * Both the lock overlay and the order button lead to the login check and then the order
     * dialog.
     */
    @OnClick({R.id.v_order, R.id.v_lock, R.id.tv_index2_more})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_lock:
            case R.id.v_order:
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                PSimAiOrderDialog orderDialog = new PSimAiOrderDialog();
                Bundle arg = new Bundle();
                arg.putString("aiType", "4");
                orderDialog.setArguments(arg);
                orderDialog.show(getSupportFragmentManager(), simpleClassName);
                break;
            case R.id.tv_index2_more:
                // A label containing "隐藏" means all matches are shown, so the tap switches to the
                // not-ended list and relabels it; otherwise it switches back to the full list.
                if (tv_index2_more.getText().toString().contains("隐藏")) {
                    tv_index2_more.setText("显示已截止(" + endedCount + ")");
                    pSimMatchAdapter.submitList(notEndMatchLists);
                } else {
                    tv_index2_more.setText("隐藏已截止(" + endedCount + ")");
                    pSimMatchAdapter.submitList(matchLists);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        startDate = PsimDateUtil.getTodayyyyyMMdd();
        endDate = "";
        // todayPage is still 1 here unless a callback already changed it, so the response replaces
        // the list.
        mPresenter.getMarginAnylyzeData(todayPage, 50, startDate, "", "");
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getAiUserStatus("4");
        } else {
            isMember = false;
            tv_member_date.setVisibility(View.GONE);
            v_lock.setVisibility(View.VISIBLE);
            tv_price.setText("￥" + price + "/月");
            tv_order_tip.setText("点击订阅");
        }
    }

    /**
     * Runs on the main thread after an order succeeds. It refreshes membership, then after one
     * second shows a success dialog, but only if this activity is in front. After five seconds it
     * dismisses that dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiOrderSuc(AiOrderSuccessEvent successEvent) {
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getAiUserStatus("4");
        }

        // Skips creating a second dialog while one is still attached.
        if (registSucDialog != null && registSucDialog.isAdded())
            return;
        rootView.postDelayed(() -> {
            registSucDialog = new PSimRegistSucDialog(this,"服务开通成功");
            if (PsimActivityManager.getAppManager().currentActivity() == this)
                registSucDialog.show(getSupportFragmentManager());
        }, 1000L);

        rootView.postDelayed(() -> {
            if (registSucDialog != null && registSucDialog.isAdded()) {
                registSucDialog.dismissAllowingStateLoss();
                registSucDialog = null;
            }
        }, 5000L);
    }

    /**
     * Stops both refresh and load-more indicators so a failed request does not leave a spinner
     * running.
     */
    @Override
    public void onErrOcurred(Throwable throwable) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }

    @Override
    protected void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Dismissed with state loss allowed because the activity is going away and may already
        // have saved its state.
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserInfo(PSimUserRegist userInfo) {
        if (userInfo != null) {
            tv_money.setText("（余额:" + userInfo.getMoney() + "）");
        }
    }

    @Override
    public void searchMarginTournamentRank(ArrayList<PSimAIMarginLeague> lists) {
        // A null or empty result returns before touching the adapter, so the strip keeps its
        // earlier leagues. Otherwise subList keeps the first three.
        leagueLists = lists;
        if (leagueLists == null || leagueLists.isEmpty())
            return;
        if (leagueLists.size() > 3)
            leagueLists = leagueLists.subList(0, 3);
        pSimLeagueAdapter.submitList(leagueLists);
    }

    @Override
    public void getMarginAnylyzeData(int curPage, PSimPageInfo<PSimMarginMatchData> response) {
        // The indicators are stopped before the null checks, so an empty response still ends the
        // spinner.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (response == null || response.getList() == null)
            return;

        // For today, the header counts only this response's items, not the whole accumulated list.
        if (rg_category.getCheckedRadioButtonId() == R.id.btn_date0) {
            tv_index2_more.setVisibility(View.VISIBLE);
            tv_index2.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);

            tv_index2.setText("本期共" + response.getList().size() + "场");
        } else {
            tv_index2_more.setVisibility(View.GONE);
            tv_index2.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            ArrayList<PSimMarginMatchData> matchDatas = response.getList();
            int rightCount = 0;
            for (PSimMarginMatchData data : matchDatas) {
                if ("1".equals(data.getHit_status()))
                    rightCount++;
            }
            // The hit rate comes from this page only, and the int cast drops the fraction; for
            // example, 2 of 3 hits gives 0.666 and shows 66%.
            float rate = 0f;
            if (matchDatas.size() > 0) {
                rate = (rightCount * 1f) / matchDatas.size();
            }
            tv_info.setText("本期已完赛" + matchDatas.size() + "场，正确" + rightCount + "场，准确率" + (int) (rate * 100) + "%");
        }

        // Page 1 replaces earlier pages; later pages are appended below.
        if (todayPage == 1) {
            matchLists.clear();
            todayCount = response.getCount();
        }
        matchLists.addAll(response.getList());
        // For today, the ended count and the not-ended list are recounted over all loaded pages,
        // and null entries are skipped.
        if (rg_category.getCheckedRadioButtonId() == R.id.btn_date0) {
            endedCount = 0;
            notEndMatchLists.clear();
            for (PSimMarginMatchData data : matchLists) {
                if (data == null)
                    continue;
                if ("3".equals(data.getStatus()))
                    endedCount++;
                else
                    notEndMatchLists.add(data);
            }
            // The label resets to the hide form and the full list is submitted below, so each new
            // page shows all matches again.
            tv_index2_more.setText("隐藏已截止(" + endedCount + ")");
        }
        pSimMatchAdapter.submitList(matchLists);
    }

    ArrayList<PSimAIModelPac> modelPacs = new ArrayList<>();
    private String price = "";

    /**
     * Keeps only type "4" packages. The price comes from the first such package and is not
     * overwritten once set, and it is rendered immediately.
     */
    @Override
    public void getaimodelist(ArrayList<PSimAIModelPac> models) {
        if (models == null || models.isEmpty())
            return;
        modelPacs.clear();
        for (PSimAIModelPac model : models) {
            if ("4".equals(model.getType())) {
                if (TextUtils.isEmpty(price)) {
                    price = model.getDiscount_price();
                    tv_price.setText("￥" + price + "/月");
                }
                modelPacs.add(model);
            }
        }
    }

    private int todayCount = 0;

    /**
     * Re-renders the price, which may have arrived after initData. Subscribers get the lock
     * hidden, their end date shown and a renew tip; others get the lock and the subscribe tip.
     */
    @Override
    public void getAiUserStatus(String type, PSimAIUserStatus status) {
        tv_price.setText("￥" + price + "/月");
        if (status.getIs_subscribed()) {
            isMember = true;
            v_lock.setVisibility(View.GONE);
            tv_member_date.setVisibility(View.VISIBLE);
            tv_member_date.setText("会员截止" + status.getEnd_date() + "到期");
            tv_order_tip.setText("续费");
        } else {
            isMember = false;
            tv_member_date.setVisibility(View.GONE);
            v_lock.setVisibility(View.VISIBLE);
            tv_order_tip.setText("点击订阅");
        }
    }

}
