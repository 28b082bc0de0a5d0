/*
 * Shows the "all" tab of a score search: a saved keyword history, hot race tags, and result
 * sections for upcoming matches, finished matches, leagues and teams. initView registers for
 * EventBus, attaches a PSimHomePresenter, loads history from SPUtils and asks for race tags; the
 * presenter then calls back searchAllMatchScore, getRaceTag and attentMatch. Each result adapter
 * is bound once to a shared list field that later results clear and refill. Follow and unfollow
 * taps record the match id, section and new state in fields that attentMatch reads to update the
 * row, after which a posted event makes this fragment search again.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.eventbus.PsimIMEChangeEvent;
import com.gallalio.simple.interfaces.MPsimScoreTabCallback;
import com.gallalio.simple.interfaces.PsimScoreHistoryItemCallback;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRaceBean;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.adapter.PSimMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchLeagueScoreAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreHistoryAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreRaceHotAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchTeamScoreAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面-全部
 */
public class PSimSearchAllScoreFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View{


    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_hot_match)
    RecyclerView rv_hot_match;
    @BindView(R.id.rl_nothing)
    RelativeLayout rl_nothing;

    @BindView(R.id.rv_match)
    RecyclerView mRvMatch;
    @BindView(R.id.rv_finish_match)
    RecyclerView mRvFinishedMatch;
    @BindView(R.id.rv_league_match)
    RecyclerView mRvLeaueMatch;
    @BindView(R.id.rv_team)
    RecyclerView mRvTeam;
    @BindView(R.id.lin_match)
    LinearLayout mLinMatch;
    @BindView(R.id.lin_finished_match)
    LinearLayout mLinFinishedMatch;
    @BindView(R.id.lin_league_match)
    LinearLayout mLinLeaueMatch;
    @BindView(R.id.lin_team)
    LinearLayout mLinTeam;
    @BindView(R.id.fl_history)
    View fl_history;

    @BindView(R.id.ll_history)
    LinearLayout ll_history;//搜索历史

    @BindView(R.id.tv_finish_match_more)
    TextView mTvFinishedMore;
    @BindView(R.id.tv_league_match_more)
    TextView mTvLeaueMatchMore;
    @BindView(R.id.tv_team_more)
    TextView mTvTeamMore;

    /**
     * Adapters for the six lists. finishedMatchAdapter stays null unless the playback switch was
     * on during initView, so code that uses it checks that switch or null first.
     */
    PSimSearchScoreRaceHotAdapter hotMatchAdapter;
    PSimSearchScoreHistoryAdapter historyAdapter;
    PSimMatchAdapter matchAdapter;
    PSimMatchAdapter finishedMatchAdapter;
    PSimSearchLeagueScoreAdapter leagueAdapter;
    PSimSearchTeamScoreAdapter teamAdapter;

    /**
     * Raw lists shared with the adapters by reference. searchAllMatchScore clears and refills
     * these same instances, and the click handlers cast their entries to PSimMatchList or
     * PSimLeagueMatchBean.DataBean.
     */
    List matches = new ArrayList();
    List finishedMatches = new ArrayList();
    List leagues = new ArrayList();
    List teams = new ArrayList();

    /**
     * Most recent search first, at most five entries, mirrored as a JSON array under the
     * "psim_search_score_history" SPUtils key.
     */
    List<String> historyKeywords = new ArrayList<>();
    /**
     * Last keyword searched or picked; onAttendChange searches it again after a follow change.
     */
    private String keyword = "";

    /**
     * Both callbacks are optional. Tab taps do nothing while tabCallback is null, and league or
     * team taps do nothing while historyCallback is null.
     */
    MPsimScoreTabCallback tabCallback;

    PsimScoreHistoryItemCallback historyCallback;
    /**
     * Set from the user's playback setting in initView. When false, the finished-match section is
     * never built and each later tab index drops by one.
     */
    private boolean isPlaySwitchOpen = true;


    /**
     * 正在关注/取消关注的赛事id
     */
    private String attend_id = "";

    /**
     * true 已完场关注 false 比赛快关注
     */
    private boolean isfinish = false;

    /**
     * 1 加关注 0 取消关注
     */
    private String attend_type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all_score_psim;
    }

    /**
     * Order matters here. The presenter is attached before getRaceTag is requested so the reply
     * can reach this view, and the switch is read before deciding whether to build the
     * finished-match list.
     */
    @Override
    protected void initView(View view) {
        // The check keeps a repeated initView from registering the same subscriber twice, which
        // EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view.setBackground(getResources().getDrawable(R.color.color_main_bg));
        isPlaySwitchOpen = PsimUserInstance.getInstance().isShowPlayBack();
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        initHistory();

        presenter.getRaceTag();

        initMatchList();
        if (isPlaySwitchOpen){
            initFinishedMatchList();
        }
        initLeagueMatchList();
        initTeamList();
    }
    /**
     * Restores saved keywords. An empty or missing string gives an empty list, and a null parse
     * result is replaced so later add and contains calls always have a list to work on.
     */
    public void initHistory() {
        String keywordString = SPUtils.getInstance().getString("psim_search_score_history");
        if (TextUtils.isEmpty(keywordString)) {
            historyKeywords.clear();
        } else {
            historyKeywords = GsonUtils.fromJson(keywordString, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        if (historyKeywords == null) {
            historyKeywords = new ArrayList<>();
        }

        historyAdapter = new PSimSearchScoreHistoryAdapter();
        historyAdapter.submitList(historyKeywords);
        // Tapping a history chip only passes the keyword up through tabCallback; it does not
        // reorder the history.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            keyword = historyKeywords.get(position);
            if (tabCallback != null) {
                tabCallback.updateKeyword(keyword);
            }
        });
        // Flexbox with row direction and wrapping lays the keywords out as chips that flow onto
        // new lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        rv_history.setLayoutManager(manager);
        rv_history.setAdapter(historyAdapter);

        // The history title and list are hidden together when there are no saved keywords.
        if (historyKeywords.isEmpty() || historyKeywords.size() == 0) {
            ll_history.setVisibility(View.GONE);
            rv_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
            rv_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the hot race chips from the list prepared by getRaceTag; a null list leaves the
     * section unset. Tapping a chip saves its name to history before passing it up, unlike a
     * history tap.
     */
    public void initHotMatch(ArrayList<PSimRaceBean> list) {
        if (list != null) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            rv_hot_match.setLayoutManager(manager);
            hotMatchAdapter = new PSimSearchScoreRaceHotAdapter();
            hotMatchAdapter.submitList(list);
            hotMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
                keyword = list.get(position).getName();
                addKey(keyword);
                if (tabCallback != null) {
                    tabCallback.updateKeyword(keyword);
                }
            });
            rv_hot_match.setAdapter(hotMatchAdapter);
        }
    }

    /**
     * Appends each race whose name is not yet in stringArrayList, keeping first-seen order across
     * calls. For example, event names A and B followed by team names B and C give the hot list A,
     * B, C, with B taken from the event list.
     */
    private void extracted(ArrayList<PSimRaceBean> event,
                           ArrayList<String> stringArrayList,
                           ArrayList<PSimRaceBean> hotList) {
        for (PSimRaceBean pSimRaceBean : event) {
            if (!stringArrayList.contains(pSimRaceBean.getName())) {
                stringArrayList.add(pSimRaceBean.getName());
                hotList.add(pSimRaceBean);
            }
        }
    }

    /**
     * Creates the adapter and listeners only on the first call; later calls just refresh the rows.
     */
    public void initMatchList() {
        if (matchAdapter == null) {
            mRvMatch.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            matchAdapter = new PSimMatchAdapter();
            matchAdapter.submitList(matches);
            matchAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The bounds check guards against a tap landing after the list was cleared or
                // shortened by a new search.
                if (matches == null || matches.isEmpty() || matches.size() <= position) {
                    return;
                }
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                // Opens match details with a room id built from the match id, so id 123 becomes
                // "matchroom_123", plus the match itself as a Serializable extra.
                startActivity(new Intent(getContext(), PSimMatchInfoActivity.class)
                        .putExtra("matchroomID", "matchroom_" + ((PSimMatchList) matches.get(position)).getId())
                        .putExtra("MatchList", (Serializable) matches.get(position))
                );
            });
            matchAdapter.setOnAttendClickListener(new PSimMatchAdapter.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimMatchList item) {
                    // Repeated taps are dropped, and visitors who are not logged in are ignored
                    // without a message here, unlike the item tap, which shows a toast.
                    if (isFastClick()) {
                        return;
                    }
                    if(!PsimUserInstance.getInstance().visitorIsLogin()){
                        return;
                    }
                    // These fields tell attentMatch which list and which row to update once the
                    // server replies.
                    setFinished(false);
                    setAttendId(item.getId());
                    // The sub sport id is sent as an empty string when the match has no esports
                    // data.
                    String sub_sport_id = "";
                    PSimMatchList.Esports esports = item.getEsports();
                    if (esports != null)
                        sub_sport_id += item.getEsports().getSub_sport_id();
                    // A null follow state is treated like "0": the tap sends "1" to follow.
                    if (item.getAttented() == null) {
                        presenter.attentMatch(item.getId(), item.getSport_id(), "1", sub_sport_id);
                        setAttendType("1");
                        return;
                    }
                    if (TextUtils.equals(item.getAttented(), "0")) {//加关注
                        presenter.attentMatch(item.getId(), item.getSport_id(), "1", sub_sport_id);
                        setAttendType("1");
                    } else {//取消关注
                        presenter.attentMatch(item.getId(), item.getSport_id(), "0", sub_sport_id);
                        setAttendType("0");
                    }
                }
            });
            mRvMatch.setAdapter(matchAdapter);
        } else {
            matchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as initMatchList but for the matches_playback results; setFinished(true) routes the
     * follow reply to this list instead of the upcoming one.
     */
    public void initFinishedMatchList() {// 已完场
        if (finishedMatchAdapter == null) {
            mRvFinishedMatch.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            finishedMatchAdapter = new PSimMatchAdapter();
            finishedMatchAdapter.submitList(finishedMatches);
            finishedMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (finishedMatches == null || finishedMatches.isEmpty() || finishedMatches.size() <= position) {
                    return;
                }
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                startActivity(new Intent(getContext(), PSimMatchInfoActivity.class)
                        .putExtra("matchroomID", "matchroom_" + ((PSimMatchList) finishedMatches.get(position)).getId())
                        .putExtra("MatchList", (Serializable) finishedMatches.get(position))
                );
            });
            finishedMatchAdapter.setOnAttendClickListener(new PSimMatchAdapter.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimMatchList item) {
                    if (isFastClick()) {
                        return;
                    }
                    if(!PsimUserInstance.getInstance().visitorIsLogin()){
                        return;
                    }
                    setFinished(true);
                    setAttendId(item.getId());

                    String sub_sport_id = "";
                    PSimMatchList.Esports esports = item.getEsports();
                    if (esports != null)
                        sub_sport_id += item.getEsports().getSub_sport_id();
                    if (item.getAttented() == null) {
                        presenter.attentMatch(item.getId(), item.getSport_id(), "1", sub_sport_id);
                        setAttendType("1");
                        return;
                    }
                    if (TextUtils.equals(item.getAttented(), "0")) {//加关注
                        presenter.attentMatch(item.getId(), item.getSport_id(), "1", sub_sport_id);
                        setAttendType("1");
                    } else {//取消关注
                        presenter.attentMatch(item.getId(), item.getSport_id(), "0", sub_sport_id);
                        setAttendType("0");
                    }
                }
            });
            mRvFinishedMatch.setAdapter(finishedMatchAdapter);
        } else {
            finishedMatchAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Unlike the match lists, the layout manager is set again on every call.
     */
    public void initLeagueMatchList() {
        mRvLeaueMatch.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if (leagueAdapter == null) {
            leagueAdapter = new PSimSearchLeagueScoreAdapter();
            leagueAdapter.submitList(leagues);
            leagueAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (isFastClick()) {
                    return;
                }
                // The league name prefers nameZh and falls back to shortNameZh; the event id goes
                // in the third selectSearch argument and the fourth stays empty.
                PSimLeagueMatchBean.DataBean dataBean = (PSimLeagueMatchBean.DataBean) leagues.get(position);
                if (historyCallback != null) {
                    String name = TextUtils.isEmpty(dataBean.getNameZh()) ? dataBean.getShortNameZh() : dataBean.getNameZh();
                    historyCallback.selectSearch(name, dataBean.getSportId(), String.valueOf(dataBean.getEventId()), "");
                }
            });
            mRvLeaueMatch.setAdapter(leagueAdapter);
        } else {
            leagueAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Mirrors initLeagueMatchList and reads the same DataBean type, but the id goes in the fourth
     * selectSearch argument and the third stays empty.
     */
    public void initTeamList() {
        mRvTeam.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if (teamAdapter == null) {
            teamAdapter = new PSimSearchTeamScoreAdapter();
            teamAdapter.submitList(teams);
            teamAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (isFastClick()) {
                    return;
                }
                PSimLeagueMatchBean.DataBean dataBean = (PSimLeagueMatchBean.DataBean) teams.get(position);
                if (historyCallback != null) {
                    String name = TextUtils.isEmpty(dataBean.getNameZh()) ? dataBean.getShortNameZh() : dataBean.getNameZh();
                    historyCallback.selectSearch(name, dataBean.getSportId(), "", String.valueOf(dataBean.getEventId()));
                }
            });
            mRvTeam.setAdapter(teamAdapter);
        } else {
            teamAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Maps the "more" links to tab indices. With playback on, matches, finished, leagues and teams
     * are tabs 1 to 4; with it off the finished tab is absent, so leagues become 2 and teams 3.
     * Every case, clearing history included, needs tabCallback to be set.
     */
    @OnClick({R.id.tv_match_more, R.id.tv_finish_match_more, R.id.tv_league_match_more, R.id.tv_team_more, R.id.tv_clear})
    public void onViewClick(View view) {
        if (tabCallback == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_clear:
                // Clearing stores an empty JSON list and resubmits it; the history section's
                // visibility is left as it was.
                historyKeywords = new ArrayList<>();
                SPUtils.getInstance().put("psim_search_score_history", GsonUtils.toJson(historyKeywords));
                if (historyAdapter != null) {
                    historyAdapter.submitList(historyKeywords);
                }
                break;
            case R.id.tv_match_more:
                tabCallback.selectedTab(1);
                break;
            case R.id.tv_finish_match_more:
                tabCallback.selectedTab(2);
                break;
            case R.id.tv_league_match_more:
                if (isPlaySwitchOpen){
                    tabCallback.selectedTab(3);
                }else{
                    tabCallback.selectedTab(2);
                }
                break;
            case R.id.tv_team_more:
                if (isPlaySwitchOpen){
                    tabCallback.selectedTab(4);
                }else{
                    tabCallback.selectedTab(3);
                }
                break;
        }

    }

    /**
     * Does nothing when the host activity is gone. An empty keyword shows a prompt and is not
     * saved to history, yet the request is still sent with it.
     */
    public void search(String keyword) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        this.keyword = keyword;
        if (TextUtils.equals(keyword, "")) {
            PsimToastUtils.showT("请输入要搜索的内容");
        } else {
            addKey(this.keyword);
        }
        presenter.searchAllMatchScore(this.keyword);
    }

    /**
     * Moves the key to the front and keeps the newest five. For example, with a,b,c,d,e, adding c
     * gives c,a,b,d,e; adding f then gives f,c,a,b,d,e, trimmed to f,c,a,b,d. The result is saved
     * to SPUtils and resubmitted, so historyAdapter must already exist, which initHistory in
     * initView ensures.
     */
    public void addKey(String key) {
        if (historyKeywords.contains(key)) {
            historyKeywords.remove(key);
        }
        historyKeywords.add(0, key);
        if (historyKeywords.size() > 5) {
            historyKeywords = historyKeywords.subList(0, 5);
        }
        SPUtils.getInstance().put("psim_search_score_history", GsonUtils.toJson(historyKeywords));
        historyAdapter.submitList(historyKeywords);
    }

    @Override
    public void searchAllMatchScore(PSimSearchAllMatchScoreBean name) {

        if (name.getMatches().size() == 0) {
            mLinMatch.setVisibility(View.GONE);
        } else {
            mLinMatch.setVisibility(View.VISIBLE);
            rl_nothing.setVisibility(View.GONE);
            fl_history.setVisibility(View.GONE);
            matches.clear();
            matches.addAll(name.getMatches());
            matchAdapter.submitList(matches);
        }
        // The switch is tested first because finishedMatchAdapter exists only when it is on; with
        // it off, playback results are ignored here and also left out of the emptiness test below.
        if (isPlaySwitchOpen && name.getMatches_playback()!=null && name.getMatches_playback().size()!=0){
            mLinFinishedMatch.setVisibility(View.VISIBLE);
            rl_nothing.setVisibility(View.GONE);
            fl_history.setVisibility(View.GONE);
            finishedMatches.clear();
            finishedMatches.addAll(name.getMatches_playback());
            finishedMatchAdapter.submitList(finishedMatches);
        }else{
            mLinFinishedMatch.setVisibility(View.GONE);
        }

        if (name.getEvents().size() == 0) {
            mLinLeaueMatch.setVisibility(View.GONE);
        } else {
            mLinLeaueMatch.setVisibility(View.VISIBLE);
            rl_nothing.setVisibility(View.GONE);
            fl_history.setVisibility(View.GONE);
            leagues.clear();
            leagues.addAll(name.getEvents());
            leagueAdapter.submitList(leagues);
        }

        if (name.getTeams().size() == 0) {
            mLinTeam.setVisibility(View.GONE);
        } else {
            mLinTeam.setVisibility(View.VISIBLE);
            fl_history.setVisibility(View.GONE);
            rl_nothing.setVisibility(View.GONE);
            teams.clear();
            teams.addAll(name.getTeams());
            teamAdapter.submitList(teams);
        }

        // Example: with no matches, leagues or teams but one finished match and playback on,
        // nullData ends false and the history stays hidden.
        boolean nullData = name.getMatches().size() == 0
                && name.getEvents().size() == 0
                && name.getTeams().size() == 0;
        if (isPlaySwitchOpen){
            nullData = nullData && (name.getMatches_playback() == null || name.getMatches_playback().size() == 0);
        }
        if (nullData) { // 查不到数据显示的内容
            fl_history.setVisibility(View.VISIBLE);
            rl_nothing.setVisibility(View.VISIBLE);
        } else {
            fl_history.setVisibility(View.GONE);
            rl_nothing.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRaceTag(PSimRaceTagBean name) {
        // 查询热门赛事的赛事标签
        if (name != null) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            ArrayList<PSimRaceBean> hotList = new ArrayList<>();
            if (name.getEvent() != null) {
                extracted(name.getEvent(), stringArrayList, hotList);
            }
            if (name.getTeam() != null) {
                extracted(name.getTeam(), stringArrayList, hotList);
            }
            if (name.getMixed() != null) {
                extracted(name.getMixed(), stringArrayList, hotList);
            }
            initHotMatch(hotList);
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void attentMatch(PSimBaseResponse name) {
        if (!TextUtils.equals(attend_id, "")) {
            if (isfinish) {
                if (finishedMatchAdapter == null) {
                    return;
                }
                if (finishedMatches == null || finishedMatches.isEmpty()) {
                    return;
                }
                for (int i = 0; i < finishedMatches.size(); i++) {
                    if (TextUtils.equals(attend_id, ((PSimMatchList) finishedMatches.get(i)).getId())) {
                        ((PSimMatchList) finishedMatches.get(i)).setAttented(attend_type);
                        finishedMatchAdapter.notifyItemChanged(i);
                        attend_id = "";
                        attend_type = "";
                        break;
                    }
                }

            } else {
                if (matchAdapter == null) {
                    return;
                }
                if (matches == null || matches.isEmpty()) {
                    return;
                }
                for (int i = 0; i < matches.size(); i++) {
                    if (TextUtils.equals(attend_id, ((PSimMatchList) matches.get(i)).getId())) {
                        ((PSimMatchList) matches.get(i)).setAttented(attend_type);
                        matchAdapter.notifyItemChanged(i);
                        attend_id = "";
                        attend_type = "";
                        break;
                    }
                }

            }
        }
        // This fragment receives its own event through onAttendChange, which reruns the current
        // search and refreshes every section.
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event) {
        search(keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEChange(PsimIMEChangeEvent event) {


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The two setCallback overloads differ only in parameter type, so the argument's type selects
     * which callback is stored.
     */
    public void setCallback(MPsimScoreTabCallback d) {
        tabCallback = d;
    }

    /**
     * Sets the keyword used by the next onAttendChange without starting a search.
     */
    public void setKeyword(String key) {
        keyword = key;
    }

    public void setCallback(PsimScoreHistoryItemCallback e) {
        historyCallback = e;
    }


    private void setAttendId(String attendId) {
        attend_id = attendId;
    }

    private void setAttendType(String type) {
        attend_type = type;
    }

    /**
     * isfinish selects which list attentMatch searches for the pending match id.
     */
    private void setFinished(boolean b) {
        this.isfinish = b;
    }

}
