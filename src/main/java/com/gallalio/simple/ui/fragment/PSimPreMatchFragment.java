/*
 * Shows a paged, pull-to-refresh list of matches, fetching pages of 20 through PSimHomePresenter
 * and receiving results through the PSimHomeContract.View callbacks. The type argument set by
 * newInstance chooses the request: 0 sends "2" and any other value sends "1". Refresh resets to
 * page 1 and load-more advances the page. The result callback then replaces or extends matchList,
 * which the adapter displays. Item taps open PSimMatchInfoActivity for logged-in visitors, and the
 * attend button sends a request whose reply reloads the first page.
 */
package com.gallalio.simple.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;

import ka.ee.srr.R;

@SuppressLint("ValidFragment")
public class PSimPreMatchFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_fllow_match)
    RecyclerView rv_fllow_match;
    @BindView(R.id.rl_null)
    View rl_null;

    PSimFllowMatchAdapter adapter;
    /**
     * 1-based page index. Load-more increments it, while refresh and an attend reply set it back
     * to 1, which makes the result callback clear the list.
     */
    private int page = 1;
    /**
     * Shared by the adapter, the result callback and the click handler, which indexes it by
     * adapter position, so it must match what the adapter shows.
     */
    ArrayList<PSimMatchList> matchList = new ArrayList<>();

    /**
     * Empty until the first attend tap and never cleared here, so after any tap every later
     * attentMatch reply with a non-empty list triggers a reload.
     */
    private String attend_id = "";
    /**
     * Stays 0 when no arguments were set, which selects the "2" request.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pre_match_psim;
    }

    @Override
    protected void initView(View mRootView) {
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        initItemFllowMatch();
        initMore();
        getData();
    }

    private void getData() {
        if (mType == 0) {
            // Example: with mType 0, the first load calls getFllowAttentMatchlist(1, "20", 0,
            // "2"). The page size is passed as text.
            presenter.getFllowAttentMatchlist(page, 20 + "", 0, "2");
        } else {
            presenter.getFllowAttentMatchlist(page, 20 + "", 0, "1");
        }

    }

    private void initItemFllowMatch() {
        if (adapter == null) {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
            rv_fllow_match.setLayoutManager(manager);
            adapter = new PSimFllowMatchAdapter();
            adapter.submitList(matchList);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Taps are ignored when isFastClick reports true, and visitors who are not logged
                // in get a toast instead of navigation.
                if (isFastClick()) return;
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }

                Intent intent = new Intent(getContext(), PSimMatchInfoActivity.class);
                // The room id is the match id with a prefix, so id "57" gives "matchroom_57". The
                // cast below fails at runtime unless PSimMatchList implements Serializable.
                intent.putExtra("matchroomID", "matchroom_" + matchList.get(position).getId());
                intent.putExtra("MatchList", (Serializable) matchList.get(position));
                startActivity(intent);
            });
            adapter.setOnAttendClickListener(new PSimFllowMatchAdapter.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimMatchList list) {

                    attend_id = list.getId();
                    String subCategory = "";
                    // The sub-sport id is sent only for matches that carry esports data, turned
                    // into text by string concatenation. Otherwise an empty string is sent.
                    if (list.getEsports() != null) {
                        subCategory += list.getEsports().getSub_sport_id();
                    }
                    presenter.attentMatch(list.getId(), list.getSport_id(),
                            "0", subCategory);
                }
            });
            rv_fllow_match.setAdapter(adapter);
        }
    }

    private void initMore() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, so the response sees a page greater than 1
                // and appends.
                page++;
                getData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getData();
            }
        });

    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Both indicators are finished whichever one started the request. The null check covers
        // errors that arrive after unbind has cleared the views.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    @Override
    public void getFllowMatchList(PSimSportMatchList list) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // Page 1 replaces the list and later pages append. A null or empty page adds nothing, so
        // an empty page 3 leaves the first two pages showing.
        if (page == 1) {
            matchList.clear();
        }
        if (list != null && list.getMatchs() != null && !list.getMatchs().isEmpty()) {
            matchList.addAll(list.getMatchs());
        }

        // Visibility follows the accumulated list, not just the page that was received last.
        if (matchList.isEmpty()) {
            rl_null.setVisibility(View.VISIBLE);
            rv_fllow_match.setVisibility(View.GONE);
        } else {
            rl_null.setVisibility(View.GONE);
            rv_fllow_match.setVisibility(View.VISIBLE);
        }
        adapter.submitList(matchList);
    }

    @Override
    public void attentMatch(PSimBaseResponse response) {
        // Reloads from the first page only after a known attend action on a non-empty list.
        if (TextUtils.isEmpty(attend_id) || matchList.isEmpty()) return;
        page = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        super.onDestroy();
    }
    /**
     * Stores type in the arguments under "type", the key that initView reads back.
     */
    public static PSimPreMatchFragment newInstance(int type) {
        PSimPreMatchFragment pSimPreMatchFragment = new PSimPreMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        pSimPreMatchFragment.setArguments(bundle);
        return pSimPreMatchFragment;
    }
}
