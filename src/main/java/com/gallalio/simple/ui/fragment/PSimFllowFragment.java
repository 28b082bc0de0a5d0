/*
 * Shows what the user follows in three sections: followed anchors who are live, followed anchors
 * who are not live, and booked matches. An empty placeholder appears only while all three sections
 * are empty. Each section keeps an ArrayList and an empty flag. The presenter callbacks
 * setAttentUser, setAttentUserNo and getFllowMatchList refill one list, set its flag, pass the
 * list to its adapter, and recompute the placeholder through RlNull. initData requests all three
 * sections on every onResume and on pull-to-refresh, and only for a logged-in user. Toggling a
 * match follow posts PsimAttendChangeEvent, and this fragment's own subscriber reloads the match
 * section.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimAnchorCenterFollowActivity;
import com.gallalio.simple.ui.act.PSimFollowMangActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimMatchManageActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimItemFllowAdapter;
import com.gallalio.simple.ui.adapter.PSimItemFllowNoLivingAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PSimFllowFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    /**
     * Adapters are created once and reused when the view is rebuilt. Each is given this fragment's
     * list instance for its section.
     */
    PSimItemFllowAdapter followLiveAdapter;
    PSimItemFllowNoLivingAdapter followNoLiveAdapter;
    PSimFllowMatchAdapter followMatchAdapter;
    @BindView(R.id.rv_no_living)
    RecyclerView rv_no_living;
    @BindView(R.id.rv_fllow_match)
    RecyclerView rv_fllow_match;
    @BindView(R.id.rv_living)
    RecyclerView rv_living;
    @BindView(R.id.tv_living_num)
    TextView tv_living_num;
    @BindView(R.id.tv_no_living_num)
    TextView tv_no_living_num;
    @BindView(R.id.tv_booking_match_num)
    TextView tv_booking_match_num;
    @BindView(R.id.rl_null)
    View rl_null;
    @BindView(R.id.rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_match_more)
    TextView mTvMatchMore;
    @BindView(R.id.v_root)
    View vRoot;
    /**
     * Click handlers read these lists by adapter position, so each list must hold what its adapter
     * last received.
     */
    ArrayList<PSimAttentUser> liveList = new ArrayList<>();
    ArrayList<PSimAttentUser> noLiveList = new ArrayList<>();
    ArrayList<PSimMatchList> matchList = new ArrayList<>();
    /**
     * 关注的直播是否为空
     */
    boolean liveEmpty = true;
    /**
     * 关注的比赛是否为空
     */
    boolean matchEmpty = true;
    /**
     * 关注的未开播主播是否为空
     */
    boolean noLiveEmpty = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fllow_fragment_psim;
    }

    @Override
    protected void initView(View contentView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // All three flags start true, so the placeholder shows until a callback reports data.
        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
        //初始化直播
        initItemFllowLive();
        //初始化未开播直播
        initItemFllowNoLivie();
        //初始化比赛
        initItemFllowMatch();
        // Only pull-to-refresh is used; onLoadMore is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // The refresh indicator closes as soon as initData returns, not when the results
                // arrive.
                initData();
                refreshLayout.finishRefresh();
            }
        });
        rl_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow management opens only for a logged-in user; a guest's tap does nothing.
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimFollowMangActivity.class));
                }
            }
        });
        mTvMatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PSimMatchManageActivity.class));
            }
        });
        vRoot.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
    }

    /**
     * Shows the placeholder only when all three flags are true. If any section has data, the full
     * content is shown and empty sections stay in it. For example, no live anchors but two matches
     * shows the content with an empty live row.
     */
    private void RlNull(boolean liveEmpty, boolean matchEmpty, boolean noLiveEmpty) {
        if (liveEmpty && matchEmpty && noLiveEmpty) {
            rl_null.setVisibility(View.VISIBLE);
            ll_all.setVisibility(View.GONE);
        } else {
            rl_null.setVisibility(View.GONE);
            ll_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

    /**
     * Null or empty input leaves liveList empty and sets liveEmpty. Otherwise the list is copied
     * in. The count shows liveList's size, so 3 anchors shows "3".
     */
    @Override
    public void setAttentUser(ArrayList<PSimAttentUser> list) {
        liveList.clear();
        if (list == null || list.isEmpty()) {
            liveEmpty = true;
        } else {
            liveList.addAll(list);
            liveEmpty = false;
        }

        followLiveAdapter.submitList(liveList);
        tv_living_num.setText(liveList.size() + "");
        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
    }

    /**
     * Same pattern as setAttentUser, for the anchors who are not live.
     */
    @Override
    public void setAttentUserNo(ArrayList<PSimAttentUser> list) {
        if (list == null || list.size() == 0) {
            noLiveList.clear();
            tv_no_living_num.setText(noLiveList.size() + "");
            noLiveEmpty = true;
        } else {
            noLiveList.clear();
            noLiveList.addAll(list);
            tv_no_living_num.setText(noLiveList.size() + "");
            noLiveEmpty = false;
        }

        followNoLiveAdapter.submitList(noLiveList);
        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
    }

    /**
     * A click is dropped if it comes too fast or the user is not logged in (the user then sees a
     * toast). Otherwise LiveItemCliclEvent is posted, and the player opens with that anchor's live
     * info under "studio_info". The layout manager is rebuilt on each call while the adapter is
     * reused.
     */
    private void initItemFllowLive() {
        if (followLiveAdapter == null) {
            followLiveAdapter = new PSimItemFllowAdapter();
            followLiveAdapter.submitList(liveList);
            followLiveAdapter.setOnItemClickListener(((adapter, view, position) -> {
                if (isFastClick()) {
                    return;
                }
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                EventBus.getDefault().post(new LiveItemCliclEvent());
                startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", liveList.get(position).getLive()));
            }));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_living.setLayoutManager(linearLayoutManager);
        rv_living.setAdapter(followLiveAdapter);
    }

    /**
     * A match click passes "matchroom_" + the match id and the match object itself. The cast
     * requires PSimMatchList to be Serializable at run time.
     */
    private void initItemFllowMatch() {
        if (followMatchAdapter == null) {
            followMatchAdapter = new PSimFllowMatchAdapter();
            followMatchAdapter.submitList(matchList);
            followMatchAdapter.setOnItemClickListener(((adapter, view, position) -> {
                if (isFastClick()) {
                    return;
                }
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                Intent intent = new Intent(getContext(), PSimMatchInfoActivity.class).putExtra("matchroomID", "matchroom_" + matchList.get(position).getId()).putExtra("MatchList", (Serializable) matchList.get(position));
                startActivity(intent);
            }));
            followMatchAdapter.setOnAttendClickListener(new PSimFllowMatchAdapter.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimMatchList item) {
                    // subSportId stays empty for a match without esports data. The reply arrives
                    // through attentMatch.
                    String subSportId = "";
                    if (item.getEsports() != null) {
                        subSportId = item.getEsports().getSub_sport_id() + "";
                    }
                    presenter.attentMatch(item.getId(), item.getSport_id(), "0", subSportId);
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_fllow_match.setLayoutManager(linearLayoutManager);
        rv_fllow_match.setAdapter(followMatchAdapter);
    }


    private void initItemFllowNoLivie() {
        if (followNoLiveAdapter == null) {
            followNoLiveAdapter = new PSimItemFllowNoLivingAdapter();
            followNoLiveAdapter.submitList(noLiveList);
            followNoLiveAdapter.setOnItemClickListener(((adapter, view, position) -> {
                // Either check failing ends the click. Only anchors flagged isExpertOrOperate
                // trigger a lookup, whose result returns through getLiveByAnchorPerson or
                // getLiveByAnchorLive. Any other row does nothing.
                if (isFastClick() || !isAlreadyLogged(true)) {
                    return;
                }
                if (noLiveList.get(position).isExpertOrOperate()) {
                    presenter.getLiveByAnchor(noLiveList.get(position).getId());
                }
            }));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_no_living.setLayoutManager(linearLayoutManager);
        rv_no_living.setAdapter(followNoLiveAdapter);

    }

    @Override
    public void getFllowMatchList(PSimSportMatchList list) {
        // The section counts as empty when the response, its match list, or that list's contents
        // are missing. A response with total_count 5 and no matches therefore shows "5" while the
        // section is marked empty.
        if (list == null || list.getMatchs() == null || list.getMatchs().size() == 0) {
            matchList.clear();
            // The count shows the server's total_count, or 0 with no response, not the size of matchList.
            tv_booking_match_num.setText(list == null ? "0" : list.getTotal_count() + "");
            matchEmpty = true;
        } else {
            matchList.clear();
            tv_booking_match_num.setText(list.getTotal_count() + "");
            matchList.addAll(list.getMatchs());
            matchEmpty = false;
        }
        followMatchAdapter.submitList(matchList);
        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
    }

    /**
     * Passes the same id under both "data" and "id".
     */
    @Override
    public void getLiveByAnchorPerson(String personId) {
        startActivity(new Intent(getContext(), PSimAnchorCenterFollowActivity.class).putExtra("data", personId).putExtra("id", personId));
    }

    /**
     * A null response is ignored. Login is checked again before LiveItemCliclEvent is posted and
     * the player opens with the response data.
     */
    @Override
    public void getLiveByAnchorLive(PSimBaseResponse<PSimHotLive> response) {
        if (response == null) {
            return;
        }
        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
            PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
            return;
        }
        EventBus.getDefault().post(new LiveItemCliclEvent());
        startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", response.getData()));
    }

    /**
     * Does not read the response. It only posts the event, so onAttendChange reloads matches
     * whatever the server returned.
     */
    @Override
    public void attentMatch(PSimBaseResponse response) {
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event) {
        // Reloads only the match section, using the same arguments initData passes.
        if (presenter != null) {
            presenter.getFllowAttentMatchlist(1, "4", 0, "2");
        }
    }

    /**
     * All three requests are sent only when visitorIsLogin2 is true. For a guest, the lists and
     * flags stay as they were.
     */
    private void initData() {
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getAttentAnchorsHaslive(1, 1);
            presenter.getAttentAnchorsNo(1, 0);
            presenter.getFllowAttentMatchlist(1, "4", 0, "2");
        }
    }

    /**
     * Stops any running refresh or load-more animation before leaving EventBus.
     */
    @Override
    public void onDestroy() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up follow changes made on other screens.
        initData();
    }
}
