/*
 * Shows a paged list of matches fetched with getRedformMatchs, filtered by the isHot and matchType
 * strings that setParams replaces. initView registers on EventBus, attaches the presenter, builds
 * the adapter, wires load-more and requests page 1. getData is the single request path and does
 * nothing until the presenter exists. Replies arrive in getRedformMatchs, which replaces the
 * shared redFormMatches on page 1 and appends otherwise. setParams, updateData and a login event
 * each reset page to 1 and reload.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.RedFormMatch;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.MasterMatchInfoActivity;
import com.gallalio.simple.ui.adapter.RedFormMatchAdapter;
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
 * 大师赛事列表
 */
public class MasterMatchFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;
    @BindView(R.id.v_refresh)
    SmartRefreshLayout v_refresh;
    RedFormMatchAdapter redFormAdapter;
    private ArrayList<RedFormMatch> redFormMatches = new ArrayList<>();

    /**
     * Filters sent with every request; they keep these defaults until setParams replaces them.
     */
    private String isHot = "1";
    private String matchType = "0";
    /**
     * Page of the latest request; getRedformMatchs reads it to choose between replacing and
     * appending.
     */
    private int page = 1;

    public MasterMatchFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master_match;
    }

    @Override
    protected void initView(View view) {
        //EventBus注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The empty view starts visible until the first non-empty reply hides it.
        rl_nothing.setVisibility(View.VISIBLE);
        initAdapter();
        v_refresh.setEnableLoadMore(true);
        v_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the same page rule as the master list: 20 rows give page 2, 25 rows give
                // page 3, and fewer than 20 give page 1.
                int totalItemCount = redFormAdapter.getItemCount();
                int max = totalItemCount / 20;
                int yu = totalItemCount % 20;
                if (max > 0 && yu > 0) {
                    page = max + 2;
                } else {
                    page = max + 1;
                }
                getData();
            }
        });

        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Calls made before initView are skipped because presenter is still null.
        if (presenter != null) {
            presenter.getRedformMatchs(page, 20, matchType, isHot);
        }
    }

    /**
     * 设置参数
     */
    public void setParams(String isHot, String matchType) {
        // New filters restart paging at 1 so the reply replaces the current rows.
        this.isHot = isHot;
        this.matchType = matchType;
        page = 1;
        getData();
    }

    private void initAdapter() {
        redFormAdapter = new RedFormMatchAdapter();
        redFormAdapter.submitList(redFormMatches);
        redFormAdapter.setOnItemClickListener((adapter1, view, i) -> {
            // Login is required. The match id, its match_type parsed to an int as sport_id, and a
            // "matchroom_"-prefixed room id go to MasterMatchInfoActivity.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            RedFormMatch redFormMatch = redFormMatches.get(i);
            startActivity(new Intent(getContext(), MasterMatchInfoActivity.class)
                    .putExtra("match_id", redFormMatch.getMatch_id())
                    .putExtra("sport_id", PSimUtils.parseInt(redFormMatch.getMatch_type()))
                    .putExtra("matchroomID", "matchroom_" + redFormMatch.getMatch_id())

            );
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider is added only when none exists, so a repeated initAdapter on the same
        // RecyclerView does not stack decorations.
        if (rv.getItemDecorationCount() <= 0)
            rv.addItemDecoration(new PsimVerticalDecoration(getContext()));
        rv.setHasFixedSize(false);
        rv.setAdapter(redFormAdapter);
    }

    @Override
    public void getRedformMatchs(PSimBaseResponse<PSimPageInfo<RedFormMatch>> response) {
        // Indicators are stopped first on every reply. A null reply or list shows the empty view
        // only on page 1. A non-empty list clears the old rows on page 1, appends, and shows the
        // list; an empty later page leaves the existing rows as they are.
        v_refresh.finishRefresh();
        v_refresh.finishLoadMore();

        if (response == null || response.getData() == null || response.getData().getList() == null) {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
            return;
        }

        if (!response.getData().getList().isEmpty()) {
            if (page == 1) {
                redFormMatches.clear();
            }
            rl_nothing.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            redFormMatches.addAll(response.getData().getList());
            redFormAdapter.submitList(redFormMatches);
        } else {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 监听登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus loginChangeBus) {
        // A login change reloads from the first page.
        page = 1;
        this.getData();
    }

    /**
     * 更新数据
     */
    public void updateData() {
        page = 1;
        this.getData();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration made in initView.
        if (v_refresh != null) {
            v_refresh.finishRefresh();
            v_refresh.finishLoadMore();
        }
        //EventBus注销事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        if (v_refresh != null) {
            v_refresh.finishRefresh();
            v_refresh.finishLoadMore();
        }
        hidePSimProgress();
    }


}
