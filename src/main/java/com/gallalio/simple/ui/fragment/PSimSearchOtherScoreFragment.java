/*
 * Shows paged search results for either leagues or teams in one pull-to-refresh list, chosen by
 * the type argument (1 for leagues, any other value for teams). loadData sends the keyword and
 * page to the matching presenter search. The reply lands in searchLeagueMatchScore or
 * searchTeamScore, which replace or extend leagueList or teamList. Both kinds share the page
 * counter, the empty placeholder and the RecyclerView. Tapping a result hands its title, sport id
 * and event id to the callback set through setCallback, with the event id in the league slot or
 * the team slot.
 */
package com.gallalio.simple.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.interfaces.PsimScoreHistoryItemCallback;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimSearchLeagueScoreAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchTeamScoreAdapter;
import com.gallalio.simple.util.PsimSpacesItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimSearchOtherScoreFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    /**
     * Page number shared by both search kinds; it is rolled back on failures and on empty later
     * pages.
     */
    int page = 1;
    PSimSearchLeagueScoreAdapter leagueAdapter;
    PSimSearchTeamScoreAdapter teamAdapter;
    @BindView(R.id.rl_nothing)
    View rl_nothing;
    @BindView(R.id.rv_follow)
    RecyclerView rv_follow;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    List leagueList = new ArrayList<>();
    List teamList = new ArrayList<>();

    /**
     * Receives the chosen result; taps are ignored while it is null.
     */
    PsimScoreHistoryItemCallback callback;
    public void setCallback(PsimScoreHistoryItemCallback callback) {
        this.callback = callback;
    }

    /**
     * 1 selects league search and any other value selects team search; initView reads it from the
     * type argument, with 1 as the default.
     */
    int type = 1;
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void loadData() {
        if (type == 1) {
            presenter.searchLeagueMatchScore(page, keyword);
        } else {
            presenter.searchTeamScore(page, keyword);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_match_score_psim;
    }

    @Override
    protected void initView(View view) {
        // loadData uses this presenter, so it relies on initView having run first.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
        rl_nothing.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        // Refresh clears both lists and both adapters because it does not check which kind of
        // result is shown.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            leagueList.clear();
            teamList.clear();
            if (leagueAdapter != null) {
                leagueAdapter.notifyDataSetChanged();
            }
            if (teamAdapter != null) {
                teamAdapter.notifyDataSetChanged();
            }
            refreshLayout.setEnableLoadMore(true);
            loadData();
        });
    } @Override
    public void onErrOcurred(Throwable e) {
        // A failed load-more gives back its page, so a failure on page 3 returns page to 2, while
        // page 1 stays at 1. Both spinners end because either gesture may have started the
        // request.
        if (page > 1) {
            page = page - 1;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        super.onDestroy();
    }

    public void search(String keyword) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            this.keyword = keyword;
            page = 1;
            leagueList.clear();
            teamList.clear();
            if (leagueAdapter != null) {
                leagueAdapter.notifyDataSetChanged();
            }
            if (teamAdapter != null) {
                teamAdapter.notifyDataSetChanged();
            }
            // refreshLayout is null until the views are bound, so the check lets search run before
            // that.
            if (refreshLayout != null)
                refreshLayout.setEnableLoadMore(true);
            loadData();
        }
    }

    /**
     * League replies: page 1 replaces leagueList and later pages append to it. An empty later page
     * lowers page by one and stops load-more, so an empty page 2 returns page to 1.
     */
    @Override
    public void searchLeagueMatchScore(PSimLeagueMatchBean bean) {
        List<PSimLeagueMatchBean.DataBean> list = bean.getList();

        if (page == 1) {
            refreshLayout.finishRefresh();
            leagueList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }

        if ((list.size() == 0) & (page == 1)) {
            rl_nothing.setVisibility(View.VISIBLE);
            if (leagueAdapter != null) {
                leagueAdapter.notifyDataSetChanged();
            }
            return;
        }
        if ((list.size() == 0) & (page > 1)) {
            page = page - 1;
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        leagueList.addAll(list);
        if (leagueAdapter == null) {
            // The layout manager, spacing and adapter with its click handler are set up once, on
            // the first non-empty reply.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rv_follow.setLayoutManager(linearLayoutManager);
            if (rv_follow.getItemDecorationCount() <= 0) {
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(10, getContext())));
            }
            leagueAdapter = new PSimSearchLeagueScoreAdapter();
            leagueAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (!isFastClick()) {
                    PSimLeagueMatchBean.DataBean bean1 = (PSimLeagueMatchBean.DataBean) leagueList.get(position);
                    if(callback!=null){
                        // The full name is preferred, and an empty one falls back to the short
                        // name.
                        String title = bean1.getNameZh();
                        if(TextUtils.isEmpty(title)){
                            title = bean1.getShortNameZh();
                        }
                        // League results pass the event id as the third argument and leave the
                        // fourth empty.
                        callback.selectSearch(title,bean1.getSportId(),bean1.getEventId()+"","");
                    }
                }
            });
            rv_follow.setAdapter(leagueAdapter);
        }
        leagueAdapter.submitList(leagueList);
    }

    /**
     * Applies the same paging rules as the league reply, to teamList and teamAdapter.
     */
    @Override
    public void searchTeamScore(PSimLeagueMatchBean bean) {
        List<PSimLeagueMatchBean.DataBean> list = bean.getList();

        if (page == 1) {
            refreshLayout.finishRefresh();
            teamList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }

        if ((list.size() == 0) & (page == 1)) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        if ((list.size() == 0) & (page > 1)) {
            page = page - 1;
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        teamList.addAll(list);
        if (teamAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rv_follow.setLayoutManager(linearLayoutManager);
            if (rv_follow.getItemDecorationCount() <= 0) {
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(10, getContext())));
            }
            teamAdapter = new PSimSearchTeamScoreAdapter();
            teamAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (!isFastClick()) {
                    PSimLeagueMatchBean.DataBean bean1 = (PSimLeagueMatchBean.DataBean) teamList.get(position);
                    if(callback!=null){
                        String title = bean1.getNameZh();
                        if(TextUtils.isEmpty(title)){
                            title = bean1.getShortNameZh();
                        }
                        // Team results pass the event id as the fourth argument and leave the
                        // third empty, the reverse of league results.
                        callback.selectSearch(title,bean1.getSportId(),"",bean1.getEventId()+"");
                    }
                }
            });
            rv_follow.setAdapter(teamAdapter);
        }
        teamAdapter.submitList(teamList);
    }

    /**
     * Ignores null. A message containing the fixed text checked below only ends both spinners as
     * successful, and any other message is shown as a toast.
     */
    @Override
    public void showMgs(String message) {
        if (message == null) {
            return;
        }
        if (message.contains("参数")) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
