/*
 * Shows a paged, pull-to-refresh list of masters fetched through PSimHomePresenter. A type
 * argument of 0 requests the user's subscribed masters, and any other value is passed to
 * getPersonalInfo. initView registers on EventBus, attaches the presenter, reads the type, wires
 * refresh and load-more, and makes the first request; newInstance is what puts the type argument
 * in place. Both list callbacks go through handleData, which fills the shared matchLists page by
 * page. A row button records subscribingUserId before calling subscribeMaster, and the reply uses
 * that id to flip the row's subscribed flag.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.MasterInfo;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.MasterInfoActivity;
import com.gallalio.simple.ui.adapter.ItemMasterInfoAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大师列表，type 为 0 时显示已订阅的大师
 */

public class MasterListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;
    @BindView(R.id.v_refresh)
    SmartRefreshLayout v_refresh;
    @BindView(R.id.v_nothing)
    View v_nothing;

    /**
     * Source selector read from the arguments in initView; it stays 0, the subscribed-masters
     * request, when no arguments were set.
     */
    private int type;

    private ItemMasterInfoAdapter pSimMatchAdapter;
    /**
     * Backing list handed to the adapter; handleData replaces it on page 1 and appends on later
     * pages, and subscribeMaster edits its entries in place.
     */
    private List<MasterInfo> matchLists = new ArrayList<>();
    /**
     * Page of the latest request; handleData reads it to choose between replacing and appending,
     * so it must be set before each request is sent.
     */
    private int page = 1;

    /**
     * Id of the master whose button was last tapped, kept so the later subscribeMaster reply can
     * find the matching row.
     */
    String subscribingUserId;

    /**
     * Puts type into the arguments bundle so that initView can read it back after the fragment is
     * created.
     */
    public static MasterListFragment newInstance(int type) {
        MasterListFragment fragment = new MasterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master_list;
    }

    @Override
    protected void initView(View view) {
        //EventBus注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter is attached before any request below, because results come back through
        // this fragment's View callbacks.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        v_refresh.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts at page 1, so handleData clears the old rows instead of
            // appending.
            page = 1;
            if (type == 0) {
                presenter.getMySubscribedMasters(page, 20);
            } else {
                presenter.getPersonalInfo(page, 20, type);
            }
        });
        // 上拉加载
        v_refresh.setOnLoadMoreListener(refreshLayout -> {
            // The next page comes from the adapter's row count with a page size of 20. For
            // example, 40 rows give max 2, yu 0 and page 3, 45 rows give max 2, yu 5 and page 4,
            // and 5 rows give max 0 and page 1.
            int totalItemCount = pSimMatchAdapter.getItemCount();
            int max = totalItemCount / 20;
            int yu = totalItemCount % 20;
            if (max > 0 && yu > 0) {
                page = max + 2;
            } else {
                page = max + 1;
            }
            if (type == 0) {
                presenter.getMySubscribedMasters(page, 20);
            } else {
                presenter.getPersonalInfo(page, 20, type);
            }
        });
        // The adapter is built only after type has been read, since setType passes it on.
        initMatchList();

        if (type == 0) {
            presenter.getMySubscribedMasters(page, 20);
        } else {
            presenter.getPersonalInfo(page, 20, type);
        }
    }

    private void initMatchList() {
        pSimMatchAdapter = new ItemMasterInfoAdapter();
        // The id is stored before the request so that the asynchronous reply can be matched to its
        // row.
        pSimMatchAdapter.setOnBtnClick(masterInfo -> {
            subscribingUserId = masterInfo.getUser_id();
            presenter.subscribeMaster(masterInfo.getUser_id());
        });
        pSimMatchAdapter.setType(type);
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_rank.setLayoutManager(layoutManager);
        pSimMatchAdapter.setOnItemClickListener((adapter1, view, i) -> {
            if (isFastClick()) {
                return; // 防止快速点击
            }
            // Only a logged-in visitor may open a master's page. A master whose
            // is_master_has_detail is "0" gets a toast instead; otherwise MasterInfoActivity opens
            // with the user_id extra.
            if (matchLists != null && matchLists.size() >= i) {
                // 判断是否登录
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }

                MasterInfo masterInfo = matchLists.get(i);
                if (masterInfo != null) {
                    if ("0".equals(masterInfo.getIs_master_has_detail())) {
                        PsimToastUtils.showT("该大师隐藏了个人主页");
                        return;
                    }
                    startActivity(new Intent(getActivity(), MasterInfoActivity.class)
                            .putExtra("user_id", masterInfo.getUser_id()));
                }
            }
        });
        rv_rank.setAdapter(pSimMatchAdapter);
    }

    /**
     * Shared handler for both list replies. It first stops the refresh and load-more indicators.
     * On a failed, null or empty reply it shows the empty view only when page is 1, leaving
     * earlier rows visible otherwise. A page-1 reply replaces matchLists, and later pages append
     * to it before the list is resubmitted.
     */
    private void handleData(PSimBaseResponse<PSimPageInfo<MasterInfo>> t) {
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }
        if (t == null || !t.isSuccess()) {
            if (page == 1) {
                v_nothing.setVisibility(View.VISIBLE);
                rv_rank.setVisibility(View.GONE);
            }
            return;
        }

        if (t.getData() == null || t.getData().getList() == null || t.getData().getList().isEmpty()) {
            if (page == 1) {
                v_nothing.setVisibility(View.VISIBLE);
                rv_rank.setVisibility(View.GONE);
            }
            return;
        }

        ArrayList<MasterInfo> data = t.getData().getList();
        if (page == 1) {
            matchLists.clear();
            matchLists.addAll(data);
        } else {
            matchLists.addAll(data);
        }

        if (!matchLists.isEmpty()) {
            v_nothing.setVisibility(View.GONE);
            rv_rank.setVisibility(View.VISIBLE);
        } else {
            v_nothing.setVisibility(View.VISIBLE);
            rv_rank.setVisibility(View.GONE);
        }
        pSimMatchAdapter.submitList(matchLists);
    }

    /**
     * 监听登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus loginChangeBus) {
    }

    @Override
    public void getMySubscribedMasters(PSimBaseResponse<PSimPageInfo<MasterInfo>> response) {
        handleData(response);
    }

    /**
     * The echoed user_info_type is ignored, so results are placed by the fragment's page field
     * alone.
     */
    @Override
    public void getPersonalInfo(int user_info_type, PSimBaseResponse<PSimPageInfo<MasterInfo>> t) {
        handleData(t);
    }

    /**
     * 开关 大师 订阅
     */
    @Override
    public void subscribeMaster(PSimBaseResponse t) {
        // On success, each row whose user id equals subscribingUserId flips is_subscribed: "1"
        // becomes "0", and anything else, including null, becomes "1", with a toast for each
        // change. The list is resubmitted only if some row matched, and a failed reply changes
        // nothing.
        if (t.isSuccess()) {
            if (matchLists == null || matchLists.isEmpty()) {
                return;
            }
            boolean isCommit = false;
            for (int i = 0; i < matchLists.size(); i++) {
                MasterInfo masterInfo = matchLists.get(i);
                if (masterInfo != null && TextUtils.equals(subscribingUserId, masterInfo.getUser_id())) {
                    isCommit = true;
                    String isSubScribed = masterInfo.getIs_subscribed();
                    if ("1".equals(isSubScribed)) {
                        masterInfo.setIs_subscribed("0");
                        PsimToastUtils.showT("取消订阅成功.");
                    } else {
                        masterInfo.setIs_subscribed("1");
                        PsimToastUtils.showT("订阅成功.");
                    }
                    matchLists.set(i, masterInfo);
                }
            }
            if (isCommit) {
                pSimMatchAdapter.submitList(matchLists);
            }
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Stops both indicators after a failed request so the user can pull again; the rows
        // already shown stay as they are.
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }
        hidePSimProgress();
    }

    @Override
    public void onDestroy() {
        // Indicators are stopped before teardown, and the EventBus unregister below pairs with the
        // registration in initView.
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }

        hidePSimProgress();

        //EventBus注销事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
