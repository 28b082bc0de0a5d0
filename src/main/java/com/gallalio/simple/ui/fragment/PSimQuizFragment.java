/*
 * Shows two quiz lists on one screen, filled from the presenter's getQuizList callback: quizzes
 * for the match being viewed in rv_home, and other quizzes in rv_other. initView reads the ids
 * from the arguments, wires the refresh layout, builds both adapters and then asks for both lists.
 * The isCurMatch flag goes out with each request and comes back with its response, which routes
 * the result to one list. Only the other list pages. otherPage is raised by load-more and reset by
 * refresh, setParams or a submit event, and a failed load-more steps it back. The empty view shows
 * when a response has no data or both lists end up empty.
 */
package com.gallalio.simple.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimQuizSubmitEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimQuizList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimQuizAdapter;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimQuizFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.rv_other)
    RecyclerView rv_other;
    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;
    /**
     * Each adapter is created once and kept when the view is recreated. The tags given to setTg
     * are the same strings that quizSubmitSuccess switches on.
     */
    PSimQuizAdapter homeAdapter;
    PSimQuizAdapter otherAdapter;

    /**
     * These backing lists are handed to the adapters through submitList and are refilled in place,
     * so each adapter keeps working on the same list object.
     */
    ArrayList homeQuizList = new ArrayList<>();
    ArrayList otherQuizList = new ArrayList<>();
    /**
     * Only the other-quiz request sends this value; the current-match request always asks for page
     * "1".
     */
    private int otherPage = 1; // 其他竞猜页码
    /**
     * An empty string means unset. initView only overwrites these with non-empty arguments, and
     * loadData skips the current-match request while match_id is empty.
     */
    private String sport_id = "";
    private String match_id = "";
    private String exclude_match_id = "";


    /**
     * Runs on every initView. The adapter is reused if it already exists, but the layout manager
     * and setAdapter are applied again so a freshly inflated RecyclerView gets them. The
     * decoration-count check stops a second divider being stacked on the same view.
     */
    private void initHomeQuizAdapter() {
        if (homeAdapter == null) {
            homeAdapter = new PSimQuizAdapter();
            homeAdapter.setTg("home");
            homeAdapter.setFm(getChildFragmentManager());
            homeAdapter.submitList(homeQuizList);

        }
        homeAdapter.setCurMatch(true);

        LinearLayoutManager mStaggeredGridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        rv_home.setLayoutManager(mStaggeredGridLayoutManager);
        if (rv_home.getItemDecorationCount() <= 0) {
            rv_home.addItemDecoration(new PsimVerticalDecoration(getContext()));
        }
        rv_home.setHasFixedSize(false);
        rv_home.setSaveEnabled(false);
        rv_home.setAdapter(homeAdapter);
    }

    /**
     * Same setup as initHomeQuizAdapter, for the other-quiz list, with setCurMatch(false).
     */
    private void initOtherQuizAdapter() {
        if (otherAdapter == null) {
            otherAdapter = new PSimQuizAdapter();
            otherAdapter.setFm(getChildFragmentManager());
            otherAdapter.setTg("other");
            otherAdapter.submitList(otherQuizList);
        }

        otherAdapter.setCurMatch(false);

        LinearLayoutManager mStaggeredGridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        rv_other.setLayoutManager(mStaggeredGridLayoutManager);
        if (rv_other.getItemDecorationCount() <= 0) {
            rv_other.addItemDecoration(new PsimVerticalDecoration(getContext()));
        }
        rv_other.setHasFixedSize(false);
        rv_other.setSaveEnabled(false);
        rv_other.setAdapter(otherAdapter);
    }


    /**
     * Passes isCurMatch through so getQuizList can tell which list a response belongs to. The
     * other-quiz call filters by sport, excludes exclude_match_id and asks for otherPage. The
     * current-match call always asks for page 1 and is sent only when match_id is set. Nothing is
     * sent while presenter is null.
     */
    private void loadData(boolean isCurMatch) {
        if (presenter != null) {
            if (!isCurMatch) {
                presenter.getQuizList(sport_id, "", exclude_match_id, otherPage + "", isCurMatch, "2", "", "");
            } else { // 获取当前赛事竞猜，需要match_id
                if (!TextUtils.isEmpty(match_id)) {
                    presenter.getQuizList(sport_id, match_id, "", "1", isCurMatch, "0", "", "");
                }
            }


        }
    }


    /**
     * The ids travel in the arguments bundle, which the framework restores with the fragment;
     * initView reads them back from there.
     */
    public static PSimQuizFragment newInstance(String sport_id, String match_id, String exclude_match_id) {

        PSimQuizFragment fragment = new PSimQuizFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sport_id", sport_id);
        bundle.putString("match_id", match_id);
        bundle.putString("exclude_match_id", exclude_match_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_psim;
    }

    @Override
    protected void initView(View view) {
        // Returning here leaves presenter unset, so later loadData calls do nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // EventBus throws on a second register of the same subscriber, so the check lets initView
        // run again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // No refresh listener is installed when there are no arguments.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("sport_id")))
                sport_id = getArguments().getString("sport_id");
            if (!TextUtils.isEmpty(getArguments().getString("match_id")))
                match_id = getArguments().getString("match_id");
            if (!TextUtils.isEmpty(getArguments().getString("exclude_match_id")))
                exclude_match_id = getArguments().getString("exclude_match_id");


            if (refreshLayout != null) {
                refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // The page is raised before the request so loadData asks for the next
                        // page; onErrOcurred lowers it again if the load fails.
                        otherPage++;
                        loadData(false);
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Refresh reloads only the other-quiz list, from page 1; the current-match
                        // list is not requested again.
                        otherPage = 1;
                        loadData(false);
                    }
                });
            }
        }
        initHomeQuizAdapter();
        initOtherQuizAdapter();
        // Both requests come after the adapters are built, because each response writes into an
        // adapter.
        loadData(true); // 加载当前查看赛事
        loadData(false); // 加载所有赛事
    }


    /**
     * Ends both refresh-layout animations whichever list answered. A response with null data shows
     * the empty view and leaves both lists as they were.
     */
    @Override
    public void getQuizList(PSimBaseResponse<PSimQuizList> response, boolean isCurMatch) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response.getData() == null) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        rl_nothing.setVisibility(View.GONE);
        if (isCurMatch) { // 当前赛事竞猜刷新
            // A null list returns before anything is cleared, so the old current-match quizzes
            // stay. A non-null list with a count of 0 clears them.
            if (response.getData().getList() == null) return;
            if (homeQuizList == null) homeQuizList = new ArrayList<>();
            homeQuizList.clear();
            homeAdapter.getItems().clear();
            if (response.getData().getList() != null && response.getData().getCount() != 0) {
                homeQuizList.addAll(response.getData().getList());
                homeAdapter.submitList(homeQuizList);
            }
            homeAdapter.notifyDataSetChanged();


        } else { // 所有竞猜加载
            // Fewer than 20 items marks the last page, for example 12 items on page 3 turns
            // load-more off, and a full page turns it back on. A null list leaves it as it is.
            if (response.getData().getList() != null) {
                refreshLayout.setEnableLoadMore(response.getData().getList().size() >= 20);
            }

            // Page 1 replaces the list and later pages append. For example, after a refresh the 20
            // old items are cleared before the new 20 are added, and a load-more to page 2 then
            // adds 20 more, giving 40.
            if (otherPage == 1) {
                if (otherQuizList == null) otherQuizList = new ArrayList<>();
                otherQuizList.clear();
            }

            if (response.getData().getList() != null && response.getData().getCount() != 0) {
                otherQuizList.addAll(response.getData().getList());
                otherAdapter.submitList(otherQuizList);
            }
            otherAdapter.notifyDataSetChanged();
        }

        // Runs after either response, so the other adapter always learns whether a current-match
        // list is present. This block can only show the empty view; the GONE call above hides it
        // whenever a response carries data.
        otherAdapter.setHasCutMatch(!homeQuizList.isEmpty());
        if (otherQuizList.size() == 0 && homeQuizList.size() == 0) {
            rl_nothing.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Always reports not logged in, whatever isToast says.
     */
    @Override
    public boolean isAlreadyLogged(boolean isToast) {
        return false;
    }


    /**
     * The page is stepped back only when a load-more was running. A failed page 3 leaves otherPage
     * at 2, so the next load-more asks for page 3 again; a failed refresh keeps it at 1.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
        if (refreshLayout != null) {
            if (refreshLayout.isLoading() && otherPage > 1) otherPage--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Ends the refresh animations, leaves EventBus and cancels the timers held by both adapters
     * before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        EventBus.getDefault().unregister(this);
        if (homeAdapter != null) homeAdapter.cancelAllTimers();
        if (otherAdapter != null) otherAdapter.cancelAllTimers();
        super.onDestroy();
    }

    /**
     * Runs on the main thread after a quiz is submitted, and the event type picks which list
     * reloads. "home" reloads the current-match list, "other" restarts the other list at page 1,
     * and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quizSubmitSuccess(PSimQuizSubmitEvent event) {
        switch (event.getType()) {
            case "home":
                loadData(true);
                break;
            case "other":
                otherPage = 1;
                loadData(false);
        }

    }


    /**
     * 参数设置
     */
    public void setParams(String sport_id, String match_id, String exclude_match_id) {
        // Takes all three ids as given, without the empty-string check that initView applies. It
        // then restarts paging and requests both lists again.
        this.sport_id = sport_id;
        this.match_id = match_id;
        this.exclude_match_id = exclude_match_id;
        this.otherPage = 1;
        loadData(true);
        loadData(false);
    }

}
