/*
 * Shows paged search results of matches in a pull-to-refresh list and lets the user open a match
 * or follow and unfollow it. Each query goes through loadData to the home presenter with the
 * current page, keyword, sport type, date and tournament filters and finished flag. The presenter
 * answers through searchMatchScore, which replaces the shared matches list on page 1 or extends it
 * on later pages, or through onErrOcurred and showMgs. Refresh, load-more, search and updateData
 * all share the page counter, and it is rolled back when a load fails or a later page comes back
 * empty. A follow toggle records the pending match id and state, and attentMatch applies them once
 * the presenter confirms.
 */
package com.gallalio.simple.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.eventbus.PsimIMEChangeEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.adapter.PSimMatchAdapter;
import com.gallalio.simple.util.PsimSpacesItemDecoration;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class PSimSearchMatchScoreFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    /**
     * Current page number, starting at 1. Load-more raises it before the request, and a failure or
     * an empty later page lowers it again, so after an empty reply to page 3 it is back at 2.
     */
    int page = 1;
    PSimMatchAdapter adapter;
    @BindView(R.id.rl_nothing)
    View rl_nothing;
    @BindView(R.id.rv_follow)
    RecyclerView rv_follow;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Raw list holding PSimMatchList items across all loaded pages. The adapter is given this same
     * list, and item clicks index into it by adapter position.
     */
    List matches = new ArrayList<>();
    String dateFilter = "";
    String tournamentFilter = "";
    private String keyword = "";
    /**
     * Finished-state filter passed with each search; it stays null unless the fragment arguments
     * contain the isfinished key.
     */
    private String isfinished = null;
    int sportType = 0;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Sends one search request for the current page with every filter as currently set; the result
     * arrives later in searchMatchScore or onErrOcurred.
     */
    private void loadData() {
        ((PSimHomePresenter) presenter).searchMatchScore(page, keyword,sportType,dateFilter,tournamentFilter, isfinished);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_match_score_psim;
    }

    @Override
    protected void initView(View view) {
        // Registering only when not yet registered avoids EventBus rejecting a second registration
        // of the same subscriber if the view is built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null && getArguments().containsKey("isfinished")) {
            isfinished = getArguments().getString("isfinished");
        }

        // The presenter is created and attached here, so loadData relies on initView having run
        // first.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The empty placeholder stays visible until the first non-empty page arrives.
        rl_nothing.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh starts over from page 1, clears the shown rows at once and re-enables
            // load-more, which an earlier empty page may have switched off.
            page = 1;
            matches.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setEnableLoadMore(true);
            loadData();
        });
    }

    /**
     * Id and requested follow state of the match whose follow toggle is in flight; both are empty
     * when nothing is pending.
     */
    private String attend_id = "";
    private String attend_type = "";

    /**
     * Called when the presenter confirms a follow change. It finds the pending match by id, sets
     * its follow state, resubmits the list and clears the pending values; with no pending id it
     * skips the lookup. It then posts PsimAttendChangeEvent, which this fragment receives in
     * onAttendChange and answers with a fresh page-1 search.
     */
    @Override
    public void attentMatch(PSimBaseResponse bean) {
        if (!TextUtils.equals(attend_id, "")) {
            if (adapter == null) {
                return;
            }
            if (matches == null || matches.isEmpty()) {
                return;
            }
            for (int i = 0; i < matches.size(); i++) {
                PSimMatchList match = (PSimMatchList) matches.get(i);
                if (TextUtils.equals(attend_id, match.getId())) {
                    match.setAttented(attend_type);
                    adapter.submitList(matches);
                    attend_id = "";
                    attend_type = "";
                    break;
                }
            }
        }
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEChange(PsimIMEChangeEvent event) {

    }

    /**
     * Reruns the current keyword search from page 1 whenever a follow change is posted, including
     * the one posted by attentMatch in this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event) {
        search(keyword);
    }

    /**
     * Gives back the page a failed load-more took, so the next attempt asks for that page again; a
     * failed page 1 keeps page at 1. Both spinners are ended because either gesture may have
     * started the request.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        if (page > 1) {
            page = page - 1;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    /**
     * Unregisters from EventBus before the base teardown so no further events reach this fragment.
     */
    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the host activity is missing, finishing or destroyed. Otherwise it resets
     * to page 1, empties the list and loads with the new keyword.
     */
    public void search(String keyword) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            this.keyword = keyword;
            page = 1;
            matches.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setEnableLoadMore(true);
            loadData();
        }
    }

    /**
     * Merges one page of results: page 1 replaces the list and later pages append to it. An empty
     * page 1 shows the placeholder. An empty later page steps page back by one and turns load-more
     * off, so an empty page 4 leaves page at 3 with no further loading.
     */
    @Override
    public void searchMatchScore(PSimSportMatchScoreList bean) {
        List<PSimMatchList> list = bean.getList();

        if (page == 1) {
            refreshLayout.finishRefresh();
            matches.clear();
        } else {
            refreshLayout.finishLoadMore();
        }

        if ((list.size() == 0) & (page == 1)) {
            rl_nothing.setVisibility(View.VISIBLE);
            rv_follow.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if ((list.size() == 0) & (page > 1)) {
            page = page - 1;
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        rv_follow.setVisibility(View.VISIBLE);
        matches.addAll(list);
        // The layout manager, adapter and click handlers are built only on the first non-empty
        // page and reused after that.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rv_follow.setLayoutManager(linearLayoutManager);
            // Checking the decoration count keeps the 10 dp spacing from being added twice to the
            // same list.
            if (rv_follow.getItemDecorationCount() <= 0) {
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(10, getContext())));
            }
            adapter = new PSimMatchAdapter();
            adapter.submitList(matches);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                if(isFastClick()){
                    return;
                }

                // Guests get a toast instead of the detail screen.
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }

                // The room id is the match id with a matchroom_ prefix, so id 42 gives
                // matchroom_42. The item itself goes along as a Serializable extra.
                Intent intent = new Intent(getContext(), PSimMatchInfoActivity.class)
                        .putExtra("matchroomID", "matchroom_" + ((PSimMatchList) matches.get(position)).getId()
                        ).putExtra("MatchList", (Serializable) matches.get(position));

                startActivity(intent);
            });
            adapter.setOnAttendClickListener(new PSimMatchAdapter.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimMatchList list) {
                    if(isFastClick()){
                        return;
                    }
                    // Unlike item clicks, a logged-out tap on the follow control is ignored
                    // without a message.
                    if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                        return;
                    }
                    attend_id = list.getId();
                    String subid = "";
                    // A sub-sport id is sent only when the match has esports data; otherwise it
                    // stays empty.
                    if(list.getEsports()!=null){
                        subid = list.getEsports().getSub_sport_id()+"";
                    }
                    // Toggle rule: a null or "0" state requests "1", and any other value requests
                    // "0", so a match in state "1" sends "0". attend_type keeps the requested
                    // value for attentMatch to apply.
                    if (list.getAttented() == null) {
                        presenter.attentMatch(list.getId(), list.getSport_id(), "1",subid);
                        attend_type = "1";
                    } else if (TextUtils.equals(list.getAttented(), "0")) {
                        presenter.attentMatch(list.getId(), list.getSport_id(), "1",subid);
                        attend_type = "1";
                    } else {
                        presenter.attentMatch(list.getId(), list.getSport_id(), "0",subid);
                        attend_type = "0";
                    }
                }
            });
            rv_follow.setAdapter(adapter);
        }
        // The list is resubmitted on every non-empty page so that appended rows reach the adapter.
        adapter.submitList(matches);
    }

    /**
     * Ignores null. A message containing the fixed text checked below only ends both spinners as
     * successful, and any other message is shown as a short toast.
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

    /**
     * Sets all filters and fetches page 1 again, so the new results replace the current list.
     */
    public void updateData(String keyword,int type,String dateFilter,String tournamentFilter)
    {
        this.keyword = keyword;
        this.dateFilter = dateFilter;
        this.tournamentFilter = tournamentFilter;
        this.sportType = type;
        // matches is not cleared here; searchMatchScore drops the old rows when the page-1 reply
        // arrives.
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }
}
