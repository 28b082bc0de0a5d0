/*
 * Shows one score sub-tab's matches for a selected day. initView reads the tab bean and the
 * current status and isFc filters, then loadMatches asks the presenter for page 1, and
 * getMatchList fills matches and the event ranking from each reply. Refresh and load-more change
 * page and reload, while date picks the day, and replies for any other day are dropped. Finished
 * tabs also load a strip of days (getTimeData) and then their match counts (getRecentMatchCount),
 * and picking a day calls onTimeChange. Follow taps keep attendId and attendType until
 * attentMatch's reply applies them to the row.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.interfaces.PsimFlexButtomCallback;
import com.gallalio.simple.livedata.PSimScoreFilterLiveData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.HotLiveListActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.HotRoomAdapter;
import com.gallalio.simple.ui.adapter.PSimMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreTimeAdapter;
import com.gallalio.simple.ui.adapter.PSimVerticalScrollLayoutAdpter;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PSimVerticalScrollLayout;
import com.gallalio.simple.widget.PsimRecyclerView;
import com.gallalio.simple.widget.ScrollListenNestedScrollView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One sub-tab of the score page: the matches of its sport/event for the selected day (getDateMatch),
 * filtered by the status buttons of PSimHomeScoreSubFragment (PsimApp.statusLiveData), with the event
 * ranking scroller, hot rooms on the hot tab and, for finished matches, a strip of past days with
 * their match counts.
 */
public class PSimScoreFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    View v_hot_room;
    RefreshLayout refreshLayout;
    RecyclerView rv_score;
    ScrollListenNestedScrollView v_scroll;
    PsimRecyclerView rv_hot_room;
    View rl_null;
    RecyclerView mRvTime;
    PSimVerticalScrollLayout scrollLayout;

    private PSimRaceSubTabBean bean;
    private PsimFlexButtomCallback callback;
    private String status;
    private String isFc = "";
    /**
     * Starts as today in the device's time zone, as "yyyy-MM-dd". It is sent twice in each request
     * and compared with the reply's key, so changing it makes replies still in flight stale.
     */
    private String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * The page last asked for; 1 means the list is rebuilt from scratch when its reply comes.
     */
    private int page = 1;

    /**
     * Holds only rows that pass matchesStatus; click positions index this list, so it is
     * resubmitted to the adapter after every change.
     */
    private final ArrayList<PSimMatchList> matches = new ArrayList<>();
    private final ArrayList<PSimHotLive> hotRooms = new ArrayList<>();
    /**
     * Not final because getTimeData replaces it with the server's list of days.
     */
    private ArrayList<PSimSearchTimeBean> timeBeans = new ArrayList<>();
    private PSimMatchAdapter matchAdapter;
    private HotRoomAdapter hotRoomAdapter;
    private PSimSearchScoreTimeAdapter timeAdapter;
    private final PSimVerticalScrollLayoutAdpter rankAdapter = new PSimVerticalScrollLayoutAdpter();
    /**
     * Id and value of the follow request in flight, applied to the row when the reply comes.
     */
    private String attendId = "";
    private String attendType = "";

    /**
     * initView reads this argument back without a check, so the fragment needs it to be set.
     */
    public static PSimScoreFragment newInstance(PSimRaceSubTabBean bean) {
        PSimScoreFragment fragment = new PSimScoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(PsimFlexButtomCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_psim;
    }

    @Override
    protected void initView(View rootView) {
        // In this class status and isFc are assigned only here, from the values current when the
        // view is built.
        bean = (PSimRaceSubTabBean) getArguments().getSerializable("bean");
        status = statusOf(bean);
        // A filter with no value yet becomes "", so requests never carry null.
        String fc = PSimScoreFilterLiveData.getInstance().getIsFc().getValue();
        isFc = fc == null ? "" : fc;
        // The presenter is attached before any load starts, since every request below goes through
        // it.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        initMatchList();
        initTimeList();
        hotRoomAdapter = new HotRoomAdapter();
        hotRoomAdapter.submitList(hotRooms);
        // The position indexes hotRooms, which is resubmitted to this adapter whenever it changes.
        hotRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            EventBus.getDefault().post(new LiveItemCliclEvent());
            startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", hotRooms.get(position)));
        });
        rv_hot_room.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_hot_room.setAdapter(hotRoomAdapter);
        scrollLayout.setAdapter(rankAdapter);

        // The bottom filter bar of the score page hides while the list scrolls.
        v_scroll.setOnScrollListener((view, newState) -> {
            if (callback != null) {
                // The bar is shown only when the scroll state is idle and hidden in any other
                // state; nothing happens before setCallback is called.
                callback.setVisibility(newState == ScrollListenNestedScrollView.SCROLL_STATE_IDLE);
            }
        });
        // Pull-to-refresh restarts at page 1, and getMatchList then clears the rows and the
        // ranking.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadMatches();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Load-more moves to the next page first; if that page comes back empty, getMatchList
            // steps page back.
            page++;
            loadMatches();
        });

        // Only the finished status shows the day strip and asks for its days.
        boolean finished = PSimHomeScoreSubFragment.STATUS_DONE.equals(status);
        mRvTime.setVisibility(finished ? View.VISIBLE : View.GONE);
        if (finished) {
            ((PSimHomePresenter) presenter).getTimeData();
        }
        // Hot rooms are asked for only on the hot tab with no event id, which includes a bean
        // without data.
        if (bean.getType() == PSimHomeScoreSubFragment.HOT && eventId() == 0) {
            ((PSimHomePresenter) presenter).getNoMatchLiveList();
        }
        // The view is rebuilt when the pager drops it: start again from the first page.
        page = 1;
        loadMatches();
    }

    private void initMatchList() {
        matchAdapter = new PSimMatchAdapter();
        matchAdapter.submitList(matches);
        matchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            PSimMatchList match = matches.get(position);
            startActivity(new Intent(getContext(), PSimMatchInfoActivity.class)
                    .putExtra("matchroomID", "matchroom_" + match.getId()).putExtra("MatchList", match));
        });
        matchAdapter.setOnAttendClickListener(match -> {
            // Without login the follow tap is ignored with no toast, unlike a row click.
            if (isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
            attendId = match.getId();
            // Not followed ("0" or none) sends "1", followed sends "0".
            attendType = match.getAttented() == null || "0".equals(match.getAttented()) ? "1" : "0";
            // Only rows with esports data send a sub-sport id; all others send "".
            String subId = match.getEsports() != null ? match.getEsports().getSub_sport_id() + "" : "";
            ((PSimHomePresenter) presenter).attentMatch(match.getId(), match.getSport_id(), attendType, subId);
        });
        rv_score.setNestedScrollingEnabled(false);
        rv_score.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_score.setAdapter(matchAdapter);
    }

    private void initTimeList() {
        timeAdapter = new PSimSearchScoreTimeAdapter();
        // Picking a day takes the same path as a date change from outside, through onTimeChange.
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) return;
            onTimeChange(timeBeans.get(position).getUpTime());
        });
        mRvTime.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvTime.setAdapter(timeAdapter);
    }

    private int eventId() {
        // A bean without data counts as event 0.
        return bean.getData() == null ? 0 : bean.getData().getEventId();
    }

    /**
     * The status button of the sub-page this tab belongs to; the buttons publish "status-type".
     */
    static String statusOf(PSimRaceSubTabBean bean) {
        // Example: with the value "2-5" and a tab of type 5, the value ends with "-5", and the
        // text before the first '-' gives "2". A value for another type, or no value yet, gives
        // STATUS_ALL.
        String value = PsimApp.statusLiveData.getValue();
        if (value != null && value.endsWith("-" + bean.getType())) {
            return value.substring(0, value.indexOf('-'));
        }
        return PSimHomeScoreSubFragment.STATUS_ALL;
    }

    /**
     * The event ids of a tab, in the slot of its sport: football, basketball, then the esports
     * games by sub-sport (101 LoL, 106 KoG, 102 CS:GO, 103 Dota2). Event "0" of a sport asks for
     * all of its events; the hot tab asks for the hot matches.
     */
    static String[] eventIds(PSimRaceSubTabBean bean) {
        // Example: sport 3 with sub-sport 0 and event 7 gives {"", "", "7", "7", "7", "7"}, while
        // sub-sport 106 fills only slot 3. Any sport other than 1, 2 or 3 leaves all six slots "".
        String[] ids = {"", "", "", "", "", ""};
        if (bean.getData() == null) return ids;
        String id = String.valueOf(bean.getData().getEventId());
        int sportId = bean.getData().getSportId();
        if (sportId == 1) {
            ids[0] = id;
        } else if (sportId == 2) {
            ids[1] = id;
        } else if (sportId == 3) {
            int sub = bean.getData().getSub_sport_id();
            if (sub == 101 || sub == 0) ids[2] = id;
            if (sub == 106 || sub == 0) ids[3] = id;
            if (sub == 102 || sub == 0) ids[4] = id;
            if (sub == 103 || sub == 0) ids[5] = id;
        }
        return ids;
    }

    private void loadMatches() {
        loadMatches((PSimHomePresenter) presenter, bean, page, date, status, isFc);
    }

    /**
     * Asks for a page of a tab's matches of a day ("yyyy-MM-dd", also the reply's key); of the
     * statuses only finished is asked of the server.
     */
    static void loadMatches(PSimHomePresenter presenter, PSimRaceSubTabBean bean, int page, String date, String status, String isFc) {
        String[] ids = eventIds(bean);
        // Hot and finished are each sent as "1" or "".
        String isHot = bean.getType() == PSimHomeScoreSubFragment.HOT ? "1" : "";
        String isFinished = PSimHomeScoreSubFragment.STATUS_DONE.equals(status) ? "1" : "";
        presenter.getDateMatch(page, date, ids[0], ids[1], isFinished, isFc, isHot, "",
                date, ids[2], ids[3], ids[4], ids[5]);
    }

    /**
     * The playing and not-started buttons are applied to the rows here; "1" is not started for
     * every sport (esports keep it in status_id).
     */
    static boolean matchesStatus(PSimMatchList match, String status) {
        // Esports rows take their state from status_id, all other rows from status.
        String matchStatus = match.getSport_id() == 3 ? match.getStatus_id() : match.getStatus();
        switch (status) {
            case PSimHomeScoreSubFragment.STATUS_PLAYING:
                return PsimMatchUtils.isLiving(matchStatus, match.getSport_id());
            case PSimHomeScoreSubFragment.STATUS_WAITING:
                return "1".equals(matchStatus);
            default:
                // Any other status keeps every row.
                return true;
        }
    }

    @Override
    public void getMatchList(PSimBaseResponse<PSimSportMatchList> response, String key, int requestPage) {
        // The spinners stop before the checks, so a dropped or empty reply still ends the refresh.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A reply for a day that is no longer selected is dropped.
        if (!TextUtils.equals(key, date) || response.getData() == null) return;
        PSimSportMatchList data = response.getData();
        // The ranking is replaced only by page 1; later pages keep it and append rows.
        if (requestPage == 1) {
            matches.clear();
            rankAdapter.clear();
            if (data.getEvent_rank() != null) {
                rankAdapter.addList(data.getEvent_rank());
            } else {
                // When there is no ranking, the cleared adapter is still redrawn so the old
                // entries go away.
                rankAdapter.notifyDataSetChanged();
            }
            scrollLayout.setVisibility(rankAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
        if (data.getMatchs() == null || data.getMatchs().isEmpty()) {
            // Example: page 3 comes back empty, so page returns to 2 and load-more is switched off
            // until a non-empty page turns it back on.
            if (requestPage > 1) {
                page = requestPage - 1;
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            refreshLayout.setEnableLoadMore(true);
            for (PSimMatchList match : data.getMatchs()) {
                // Rows are filtered on the client, so a full server page can add few or no rows
                // while load-more stays on.
                if (matchesStatus(match, status)) {
                    matches.add(match);
                }
            }
        }
        matchAdapter.submitList(matches);
        matchAdapter.notifyDataSetChanged();
        // The empty view follows the filtered list, not the number of rows the server sent.
        rl_null.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getTimeData(ArrayList<PSimSearchTimeBean> list) {
        // Days are marked against the current date before they are shown, then their counts are
        // asked for with the same event ids as the match list.
        timeBeans = list;
        markSelected();
        timeAdapter.submitList(timeBeans);
        String[] ids = eventIds(bean);
        ((PSimHomePresenter) presenter).getRecentMatchCount(ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], isFc, status, true);
    }

    @Override
    public void getRecentMatchCount(Map<String, Integer> map, String isFinished) {
        // A null map leaves the earlier counts as they were.
        if (map == null) return;
        for (PSimSearchTimeBean timeBean : timeBeans) {
            // Counts are keyed by the "yyyy-MM-dd" day, and a day missing from the map shows 0.
            Integer count = map.get(timeBean.getUpTime());
            timeBean.setCount(count == null ? 0 : count);
        }
        timeAdapter.notifyDataSetChanged();
    }

    private void markSelected() {
        for (PSimSearchTimeBean timeBean : timeBeans) {
            timeBean.setSelected(TextUtils.equals(timeBean.getUpTime(), date));
        }
    }

    @Override
    public void getNoMatchLiveList(PSimBaseResponse<ArrayList<PSimHotLive>> response) {
        hotRooms.clear();
        // A null or failed reply, or one without data, leaves hotRooms empty, which hides the
        // section.
        if (response != null && response.isSuccess() && response.getData() != null) {
            hotRooms.addAll(response.getData());
        }
        hotRoomAdapter.submitList(hotRooms);
        hotRoomAdapter.notifyDataSetChanged();
        v_hot_room.setVisibility(hotRooms.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attentMatch(PSimBaseResponse response) {
        // The reply body is not read: the first row whose id equals attendId takes attendType.
        for (PSimMatchList match : matches) {
            if (TextUtils.equals(attendId, match.getId())) {
                match.setAttented(attendType);
                matchAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Clearing attendId means a later reply matches no row. The event goes on the default
        // EventBus for its subscribers.
        attendId = "";
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    /**
     * The day this tab shows, for the calendar to open on.
     */
    public PSimSearchTimeBean getSelectDate() {
        // If no day in the strip is selected, as before getTimeData, a bean is built from date:
        // its text after "yyyy-", the full date, 0 and true.
        for (PSimSearchTimeBean timeBean : timeBeans) {
            if (timeBean.isSelected()) return timeBean;
        }
        return new PSimSearchTimeBean(date.substring(5), date, 0, true);
    }

    /**
     * Shows the matches of another day ("yyyy-MM-dd").
     */
    public void onTimeChange(String upTime) {
        // An empty day is ignored, and the current day stays.
        if (TextUtils.isEmpty(upTime)) return;
        date = upTime;
        markSelected();
        // This may run before initView. In that case only date is kept, and initView's first load
        // uses it.
        if (timeAdapter != null) {
            timeAdapter.notifyDataSetChanged();
        }
        page = 1;
        if (presenter != null) {
            popPSimProgress();
            loadMatches();
        }
    }

    public void onClick(View view) {
        // The "more" link opens the full hot live list.
        if (view.getId() == R.id.tv_hot_room_more) {
            startActivity(new Intent(getContext(), HotLiveListActivity.class));
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Stops both spinners and the progress so a failed request does not leave them running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }
}
