/*
 * Screen for cold-index AI picks: a list of today's recommendations that only subscribers see and
 * a list of past hits, both paged through one SmartRefreshLayout. The presenter answers through
 * the View callbacks. getColdIndexData fills one list or the other by its isHistory flag,
 * getAiUserStatus picks between the unlocked list and the lock overlay, getaimodelist sets the
 * monthly price, and setUserInfo sets the balance. Tapping the lock or the order area opens the
 * purchase dialog, and a successful order event from EventBus makes the screen ask for the
 * subscription status again.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimAiOrderDialog;
import com.gallalio.simple.eventbus.AiOrderSuccessEvent;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimColdMatchData;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAiIndexAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 爆冷指数：今日推荐（会员可见）和历史命中，AI 类型 "1"
 */
public class AiColdIndexActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * The AI type for this screen, used to ask for the subscription status, to pick the price
     * package and as the order dialog's argument.
     */
    private static final String AI_TYPE = "1";

    SmartRefreshLayout refreshLayout;
    RecyclerView rv_index;
    RecyclerView rv_history_index;
    View v_lock;
    TextView tv_index2;
    TextView tv_member_date;
    TextView tv_order_tip;
    TextView tv_price;
    TextView tv_money;

    private PSimAiIndexAdapter matchAdapter, historyMatchAdapter;
    private ArrayList<PSimColdMatchData> matchLists = new ArrayList<>();
    private ArrayList<PSimColdMatchData> historyMatchLists = new ArrayList<>();
    /**
     * One-based page of each list; an answer for page 1 replaces that list instead of appending to
     * it.
     */
    private int todayPage = 1;
    private int historyPage = 1;
    /**
     * Empty until getaimodelist fills it once; while empty, the price label shows only the
     * currency sign and the unit.
     */
    private String price = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ai_diff_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("爆冷指数");
        refreshLayout = findViewById(R.id.refreshLayout);
        rv_index = findViewById(R.id.rv_index);
        rv_history_index = findViewById(R.id.rv_history_index);
        v_lock = findViewById(R.id.v_lock);
        tv_index2 = findViewById(R.id.tv_index2);
        tv_member_date = findViewById(R.id.tv_member_date);
        tv_order_tip = findViewById(R.id.tv_order_tip);
        tv_price = findViewById(R.id.tv_price);
        tv_money = findViewById(R.id.tv_money);
        v_lock.setOnClickListener(v -> showOrderDialog());
        findViewById(R.id.v_order).setOnClickListener(v -> showOrderDialog());

        // Must be attached before any request below; initData and the refresh listeners also rely
        // on it.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        matchAdapter = initList(rv_index, matchLists);
        historyMatchAdapter = initList(rv_history_index, historyMatchLists);
        refreshLayout.setEnableLoadMore(true);
        // One gesture pages both lists together.
        refreshLayout.setOnLoadMoreListener(layout -> {
            todayPage++;
            historyPage++;
            getData();
        });
        refreshLayout.setOnRefreshListener(layout -> {
            todayPage = 1;
            historyPage = 1;
            getData();
        });
        // Fetches the AI packages so getaimodelist can fill in the price.
        mPresenter.getaimodelist();
        // Balance: a logged-in user with cached info sees it at once, one without cached info gets
        // it later through setUserInfo, and a visitor sees none.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            PSimUserRegist userinfo = PsimUserInstance.getInstance().getUserinfo();
            if (userinfo == null) {
                mPresenter.getUserInfo();
            } else {
                tv_money.setText("（余额:" + userinfo.getMoney() + "）");
            }
        } else {
            tv_money.setText("");
        }
    }

    @Override
    protected void initData() {
        getData();
        // Only a logged-in user can hold a subscription, so everyone else is shown the lock
        // without a request.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getAiUserStatus(AI_TYPE);
        } else {
            showLocked();
        }
    }

    /**
     * Today's picks ("1", flag false) and the history ("0", flag true), 50 a page, up to tomorrow.
     */
    private void getData() {
        // Both lists are requested at once with the same end date; each answer comes back
        // separately to getColdIndexData with its own page and flag.
        String endDate = PsimDateUtil.geAfterTodayyyyyMMdd(1);
        mPresenter.getColdIndexData(todayPage, false, 50, "", endDate, "", "", "", "", "1");
        mPresenter.getColdIndexData(historyPage, true, 50, "", endDate, "", "", "", "", "0");
    }

    private PSimAiIndexAdapter initList(RecyclerView recyclerView, ArrayList<PSimColdMatchData> list) {
        PSimAiIndexAdapter adapter = new PSimAiIndexAdapter();
        adapter.submitList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Double taps are dropped, and visitors who are not logged in only get a toast.
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // The detail URL is the cold-index address plus the match id, passed through
            // getSkinH5Url, then the system version, the user id and token for fully logged-in
            // users, the app version, and the device brand joined to the model.
            String url = PsimMatchUtils.getSkinH5Url(PSimAPIService.AI_COLDINDEX + list.get(position).getMatch_id()) + "&system_ver=" + Build.VERSION.SDK_INT;
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                // The uid and token are added only when visitorIsLogin2 holds; a user who passes
                // only visitorIsLogin opens the page without them.
                url += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            url += "&app_ver=" + PsimCommonUtils.getVersion(this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
            startActivity(new Intent(this, PSimWebShopActivity.class).putExtra("jump_url", url));
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void showOrderDialog() {
        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
            PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
            return;
        }
        PSimAiOrderDialog dialog = new PSimAiOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("aiType", AI_TYPE);
        dialog.setArguments(bundle);
        // simpleClassName from the base activity serves as the fragment tag.
        dialog.show(getSupportFragmentManager(), simpleClassName);
    }

    /**
     * Lock state: hides today's list and the member date, shows the lock overlay and invites the
     * user to subscribe, while the history list stays visible.
     */
    private void showLocked() {
        tv_member_date.setVisibility(View.GONE);
        rv_index.setVisibility(View.GONE);
        v_lock.setVisibility(View.VISIBLE);
        tv_price.setText("￥" + price + "/月");
        tv_order_tip.setText("点击订阅");
    }

    @Override
    public void getColdIndexData(int page, boolean isHistory, PSimPageInfo<PSimColdMatchData> pageInfo) {
        // Each answer stops both the refresh and the load-more indicators, whichever list it
        // belongs to.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A missing page or list leaves the rows as they were, even on page 1.
        if (pageInfo == null || pageInfo.getList() == null) {
            return;
        }
        if (!isHistory) {
            // The heading counts matches not yet started, taken from the answer, not the number of
            // rows loaded.
            tv_index2.setText("今日推荐（" + pageInfo.getNot_start_count() + "场）");
            // Page 1 replaces the rows and later pages append; for example, page 2 adds up to 50
            // matches below the first 50.
            if (page == 1) {
                matchLists.clear();
            }
            matchLists.addAll(pageInfo.getList());
            matchAdapter.submitList(matchLists);
            matchAdapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                historyMatchLists.clear();
            }
            historyMatchLists.addAll(pageInfo.getList());
            historyMatchAdapter.submitList(historyMatchLists);
            historyMatchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAiUserStatus(String type, PSimAIUserStatus status) {
        // Only a status with is_subscribed true unlocks the list; a null status counts as not
        // subscribed.
        if (status != null && status.getIs_subscribed()) {
            tv_price.setText("￥" + price + "/月");
            rv_index.setVisibility(View.VISIBLE);
            v_lock.setVisibility(View.GONE);
            tv_member_date.setVisibility(View.VISIBLE);
            // Shows the end date and changes the order button text to renewal.
            tv_member_date.setText("会员截止" + status.getEnd_date() + "到期");
            tv_order_tip.setText("续费");
        } else {
            showLocked();
        }
    }

    @Override
    public void getaimodelist(ArrayList<PSimAIModelPac> list) {
        // The price shown is the first cold-index package's.
        if (list == null || !TextUtils.isEmpty(price)) return;
        // Once price is set, later answers are ignored; in a list with types "2", "1", "1", the
        // first type-"1" package supplies the discount price.
        for (PSimAIModelPac pac : list) {
            if (AI_TYPE.equals(pac.getType())) {
                price = pac.getDiscount_price();
                tv_price.setText("￥" + price + "/月");
                return;
            }
        }
    }

    @Override
    public void setUserInfo(PSimUserRegist userinfo) {
        if (userinfo != null) {
            tv_money.setText("（余额:" + userinfo.getMoney() + "）");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiOrderSuc(AiOrderSuccessEvent event) {
        // The status is requested again only for a fully logged-in user; getAiUserStatus then
        // switches to the unlocked view.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getAiUserStatus(AI_TYPE);
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Stops both indicators so a failed request does not leave them spinning.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }
}
