/*
 * Shows a two-column grid of live rooms fetched through the home presenter, with pull-to-refresh
 * reloading the data and an empty placeholder when nothing comes back. initView reads the filters
 * stored by newInstance, attaches the presenter, builds the adapter and makes the first fetch, and
 * setParams can later swap the filters and fetch again. Results arrive in getRealLives, which
 * refills the shared lives list that both the adapter and the item click handler read. Tapping a
 * room as a logged-in visitor posts a LiveItemCliclEvent and opens the player with that room.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.LiveVideoListActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimRealLiveAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PSimLiveFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_living)
    RecyclerView rv_living;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;
    @BindView(R.id.tv_living_num)
    TextView tv_living_num;
    @BindView(R.id.tv_live_more)
    TextView tv_live_more;
    @BindView(R.id.ll_view)
    View     ll_view;
    PSimRealLiveAdapter liveAdapter;
    /**
     * The adapter and the click handler both use this one list, so getRealLives clears and refills
     * it in place rather than assigning a new list.
     */
    ArrayList          lives = new ArrayList();
    /**
     * Nothing here advances page; each fetch sends its current value, and setParams sets it back
     * to 1.
     */
    int                page  = 1;
    private String authorid = "";
    private String sport_id = "";
    private String match_id = "";

    private void initAdapter() {
        liveAdapter = new PSimRealLiveAdapter();
        // The list is still empty here, so the grid starts blank until the first response arrives.
        liveAdapter.submitList(lives);
        liveAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) return;
            // A visitor who is not logged in gets a toast and stays on this screen.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            EventBus.getDefault().post(new LiveItemCliclEvent());
            // The position indexes lives directly, so it relies on the adapter having been given
            // this same list.
            startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", (Serializable) lives.get(position)));
        });
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_living.setLayoutManager(manager);

        // Decoration is added only when none is present, so calling initAdapter again on the same
        // RecyclerView does not stack extra spacing.
        if (rv_living.getItemDecorationCount() <= 0) {
            rv_living.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(10.0F, getContext()), true));
        }
        rv_living.setAdapter(liveAdapter);
    }

    /**
     * The filters go into the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static PSimLiveFragment newInstance(String authorid, String sport_id, String match_id) {
        Bundle         bundle   = new Bundle();
        PSimLiveFragment fragment = new PSimLiveFragment();
        bundle.putString("authorid", authorid);
        bundle.putString("sport_id", sport_id);
        bundle.putString("match_id", match_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_psim;
    }

    @Override
    protected void initView(View view) {
        // If no arguments were set, the fields keep their empty-string defaults.
        if (getArguments() != null) {
            authorid = getArguments().getString("authorid");
            sport_id = getArguments().getString("sport_id");
            match_id = getArguments().getString("match_id");
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        initAdapter();
        // Only pull-to-refresh is active, so the empty onLoadMore callback is never triggered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                fetData();

            }
        });
        fetData();

    }


    /**
     * Nothing is requested when no presenter is attached; the request carries match_id, authorid
     * and page, with empty strings in the first and fourth positions.
     */
    public void fetData() {
        if (presenter != null) {
            ((PSimHomePresenter) presenter).getRealLives("", match_id, authorid, "", page);
        }
    }


    @Override
    public void getRealLives(PSimBaseResponse<PSimRealLives> res) {
        // Both indicators are stopped before the checks, so a null or failed response still ends
        // the spinner but leaves the list and visibility as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (res == null) return;
        if (!res.isSuccess()) return;

        if (!lives.isEmpty()) {
            lives.clear();
        }
        if (res.getData() != null && res.getData().getList() != null)
            lives.addAll(res.getData().getList());
        // The count shown is the size of this response alone, because the list was just cleared;
        // for example, 6 rooms returned shows "6".
        if (!lives.isEmpty()) {
            tv_living_num.setText("" + lives.size());
            tv_live_more.setVisibility(View.VISIBLE);
            liveAdapter.submitList(lives);
            ll_view.setVisibility(View.VISIBLE);
            rl_null.setVisibility(View.GONE);
        } else {
            ll_view.setVisibility(View.GONE);
            rl_null.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    /**
     * Errors hide the progress indicator and finish an active pull-to-refresh.
     */
    @Override
    public void onErrOcurred(Throwable e) {

        // The list and placeholder are left unchanged, so the previous content stays on screen.
        refreshLayout.finishRefresh();
        hidePSimProgress();
    }

    @OnClick({R.id.tv_live_more})
    public void onClick(View v) {
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_live_more:
                startActivity(new Intent(getContext(), LiveVideoListActivity.class));
                // The same event is posted for opening the full list as for tapping a single room.
                EventBus.getDefault().post(new LiveItemCliclEvent());
                break;
        }
    }

    /**
     * This fetches at once only if initView has already attached the presenter; if it runs
     * earlier, initView later overwrites these fields with any values stored in the arguments.
     */
    public void setParams(String authorid, String sport_id, String match_id) {
        this.authorid = authorid;
        this.sport_id = sport_id;
        this.match_id = match_id;
        page = 1;
        fetData();
    }

}
