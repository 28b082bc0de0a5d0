/*
 * Shows one match's header (teams, logos, league, start time and status) above a paged list of
 * expert plans for that match, and runs the flow for buying a plan. initViews reads the match and
 * sport from the intent, attaches the presenter and sets up the list with load-more paging.
 * initData asks for page 1, and getPlansByMatch fills both the header and the list from each
 * reply. Before kick-off a countdown timer updates the status line and requests match info again
 * when it ends. A buy tap fetches free claims, opens a choice dialog and purchases the plan;
 * success is posted over EventBus, which this screen also receives to mark that plan bought.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.SchemeBuySelectDialog;
import com.gallalio.simple.eventbus.PlanPurchaseEvent;
import com.gallalio.simple.model.entity.FreeClaimsData;
import com.gallalio.simple.model.entity.MaterMatchData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.RedFormPlans;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimRSchemeExpertPlanAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.gallalio.simple.widget.PsimMarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterMatchInfoActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {


    @BindView(R.id.rv)
    RecyclerView rv_plan;

    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;

    @BindView(R.id.rl_top)
    ImageView rlTop;

    @BindView(R.id.leftteam_iv)
    CircleImageView leftteam_iv;

    @BindView(R.id.leftteam_tv)
    PsimMarqueeTextView leftteam_tv;

    @BindView(R.id.rightteam_iv)
    CircleImageView rightteam_iv;

    @BindView(R.id.rightteam_tv)
    PsimMarqueeTextView rightteam_tv;

    @BindView(R.id.start_time_tv)
    TextView start_time_tv;

    @BindView(R.id.matcg_name_tv)
    TextView tv_league_name;

    @BindView(R.id.score_tv)
    TextView score_tv;

    @BindView(R.id.match_status)
    TextView tv_match_status;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    PSimRSchemeExpertPlanAdapter adapter;

    SchemeBuySelectDialog schemeBuyDialog;
    /**
     * Sport type: 2 selects the basketball layout and timing, and any other value selects
     * football. It is replaced by match_type from each plans reply.
     */
    private int sportId = 0;

    private String matchId = "";
    /**
     * Plan chosen by the last buy tap. The purchase request and the purchase event both read it.
     */
    private String planId = "";

    /**
     * Latest match data from a plans reply. It stays null until the first successful reply, and
     * the countdown and reload paths check it.
     */
    private MaterMatchData matchList;
    private String matchroomID;
    private ArrayList<RedFormPlans> expertPlans = new ArrayList<>();
    /**
     * Page last requested. Page 1 replaces the list; higher pages append to it.
     */
    private int page = 1;

    private CountDownTimer notifySchedulTimer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_master_plan_match;
    }

    @Override
    protected void initViews() {
        // The isRegistered check keeps EventBus from being asked to register this subscriber
        // twice, which it rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.iv_back_plan).setOnClickListener(v -> finish());
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        ImmersionBar.hideStatusBar(getWindow());

        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        Intent intent = getIntent();
        matchroomID = intent.getStringExtra("matchroomID");
        if (intent.getExtras().containsKey("match_id")) {
            matchId = intent.getStringExtra("match_id");
        }
        if (intent.getExtras().containsKey("sport_id")) {
            sportId = intent.getIntExtra("sport_id", 0);
        }
        // Basketball room ids carry a basketball_ prefix. The prefix is added only when it is
        // missing, so an id that already has it stays unchanged.
        if (sportId == 2) {
            if (!matchroomID.contains("basketball_")) {
                matchroomID = "basketball_" + matchroomID;
            }
            rlTop.setVisibility(View.VISIBLE);
            rlTop.setBackgroundResource(R.mipmap.match_info_bg_basketball_psim);
        } else {
            rlTop.setVisibility(View.VISIBLE);
            rlTop.setBackgroundResource(R.mipmap.match_info_bg_football_psim);
        }
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_plan.setLayoutManager(layoutManager);
        // The adapter and its click handlers are built only once. The adapter shows the shared
        // expertPlans list, which later replies change in place.
        if (adapter == null) {
            adapter = new PSimRSchemeExpertPlanAdapter();
            adapter.setFragmentManager(getSupportFragmentManager());
            // A buy tap stores the plan id first, because the purchase that follows the
            // free-claims reply reads it from this field.
            adapter.setOnClickBuy((planId, buyMode) -> {
                this.planId = planId;
                mPresenter.getMyFreeClaims(buyMode);
            });
            adapter.submitList(expertPlans);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // A visitor who is not logged in gets a toast and stays on this screen.
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                startActivity(new Intent(this, PSimSchemeBuyActivity.class)
                        .putExtra("plan_id", expertPlans.get(position).getPlan_id() + ""));
            });
        }
        // The list keeps this vertical, non-reversed manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_plan.setLayoutManager(linearLayoutManager);
        // The count check stops a repeated setup from adding a second divider.
        if (rv_plan.getItemDecorationCount() <= 0) {
            rv_plan.addItemDecoration(new PsimVerticalDecoration(this));
        }
        rv_plan.setHasFixedSize(false);
        rv_plan.setAdapter(adapter);


        refreshLayout.setEnableLoadMore(true);
        // Only load-more is on. Pull-to-refresh is off, so page 1 is requested only from initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is worked out from the rows already shown, at 20 per page. 0 rows
                // gives page 1 and 40 rows gives page 3. 45 rows gives quotient 2 and remainder 5,
                // so page 4.
                int i = adapter.getItemCount() / 20;
                int i1 = adapter.getItemCount() % 20;
                if (i > 0 && i1 > 0) {
                    page = 2 + i;
                } else {
                    page = i + 1;
                }
                mPresenter.getPlansByMatch(page, 20, matchId);
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter.getPlansByMatch(page, 20, matchId);
    }


    /**
     * Writes a remaining time, given in milliseconds, on the status line as HH:mm:ss. For example,
     * 3,725,000 ms becomes 3725 s, then 5 s and 62 min, then 2 min and 1 h, shown as 01:02:05. A
     * zero or negative input is not divided and is treated as seconds.
     */
    private void formatSeconds(long second) {
        long HH = 0;
        long mm = 0;
        long ss = second;
        if (second > 0) {
            ss = second / 1000;
        }
        if (ss >= 60) {
            long temp = ss;
            ss = temp % 60;
            mm = temp / 60;
            if (mm >= 60) {
                temp = mm;
                mm = temp % 60;
                HH = temp / 60;
            }
        }
        String str_ss = "";
        // Each part is padded to two digits, and hours above 99 print in full.
        if (ss < 10)
            str_ss = "0" + ss;
        else
            str_ss = ss + "";

        String str_mm = "";
        if (mm < 10)
            str_mm = "0" + mm;
        else
            str_mm = mm + "";

        String str_HH = "";
        if (HH < 10)
            str_HH = "0" + HH;
        else
            str_HH = HH + "";
        if (tv_match_status != null) {
            tv_match_status.setText("距离比赛开始 " + str_HH + ":" + str_mm + ":" + str_ss);
        }
    }

    /**
     * Sets the basketball status line. Status "0" means not started and starts the countdown. An
     * empty status shows in-progress text with PsimDateUtil's time for the match. Any other value
     * clears the line. The method returns early until match data has arrived.
     */
    private void setBasketBallTime(MaterMatchData matchi) {
        boolean hasResult = false;
        if (matchList == null) {
            return;
        }
        if (TextUtils.equals(matchi.getEvent_status(), "0")) {
            hasResult = true;
            //距离比赛开始获取间隔
            tv_match_status.setText("未开赛");

            startCountdown();
        } else {
            if (TextUtils.equals(matchi.getEvent_status(), "")) {
                hasResult = true;
                String s = PsimDateUtil.getRemainingTime2(matchi.getMatch_time());
                tv_match_status.setText("进行中 " + s);
            }
        }
        //有结果时，不走比分判断
        if (hasResult) {
            return;
        }
        //设置篮球比赛描述
        tv_match_status.setText("");
    }

    /**
     * Sets the football status line. Status "0" means not started and starts the countdown, "1"
     * means in progress with the time elapsed since the scheduled start, and any other value means
     * ended.
     */
    private void setFootBallTime(MaterMatchData matchi) {
        if (TextUtils.equals(matchi.getEvent_status(), "0")) {
            tv_match_status.setText("未开赛");

            //倒计时
            startCountdown();
        } else if (TextUtils.equals(matchi.getEvent_status(), "1")) {
            //距离比赛开始获取间隔
            long instant = System.currentTimeMillis() - PsimDateUtil.date2TimeStamp(matchi.getMatch_time());
            String cc = "";
            // While the start time is still in the future there is no elapsed time, so only the
            // label shows.
            if (instant > 0) {
                cc = PsimDateUtil.getRemainingTime(instant + "", 0);
            }
            tv_match_status.setText("进行中 " + cc);
        } else {
            tv_match_status.setText("已结束");
        }
    }

    /**
     * Counts down from the current GMT+8 clock to the match start, updating the status line every
     * second and requesting match info again when it reaches zero.
     */
    private void startCountdown() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        long mTargetTime = 0;
        long nowtime = 0;
        try {
            // The current time comes from PSimUtils' GMT+8 time string, parsed with this pattern
            // in GMT+8.
            Date d = df.parse(PSimUtils.getTimeStrGMT8());
            nowtime = d.getTime();
            mTargetTime = PsimDateUtil.date2TimeStamp(matchList.getMatch_time());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            nowtime = 0;
        }
        long instant = mTargetTime - nowtime;
        // At exactly zero no timer is created. The line shows zeros and, if match data exists,
        // match info is requested again after 5 seconds.
        if (instant == 0) {
            tv_match_status.setText("距离比赛开始 00:00:00");
            //重新加载
            if (matchList != null) {
                tv_match_status.postDelayed(() -> {
                    if (matchList != null) {
                        if (mPresenter != null) {
                            mPresenter.getMatchInfo(matchId, sportId, "");
                        }
                    }
                }, 5000);
            }
            return;
        }
        // An earlier timer is cancelled before a new one starts; the latest is cancelled in onDestroy.
        if (notifySchedulTimer != null) {
            notifySchedulTimer.cancel();
        }
        // The timer ticks once per second, and each tick is skipped once the activity is finishing
        // or destroyed.
        notifySchedulTimer = new CountDownTimer(instant, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing() && !isDestroyed()) {
                    formatSeconds(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                cancel();
                if (!isFinishing() && !isDestroyed()) {
                    //重新加载
                    if (matchList != null) {
                        // Reloading match info lets the status move past "not started".
                        mPresenter.getMatchInfo(matchId, sportId, "");
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops any running spinner, unregisters from EventBus and cancels the timer before the
        // base teardown, so no tick or event reaches a destroyed screen.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        EventBus.getDefault().unregister(this);
        hidePSimProgress();
        if (notifySchedulTimer != null) {
            notifySchedulTimer.cancel();
            notifySchedulTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        hidePSimProgress();
    }

    @Override
    public void getMyFreeClaims(String buy_mode, PSimBaseResponse<FreeClaimsData> response) {
        String free_claims = "";
        if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getFree_claims())) {
            free_claims = response.getData().getFree_claims();
        } else {
            free_claims = "0";
        }
        // A dialog that is still showing is closed first, so only one buy dialog is on screen.
        if (schemeBuyDialog != null) {
            if (schemeBuyDialog.isShowing()) {
                schemeBuyDialog.dismiss();
                schemeBuyDialog = null;
            }
        }
        schemeBuyDialog = SchemeBuySelectDialog.newInstance(free_claims, buy_mode);
        // The dialog's button buys the stored plan with the same buy mode plus the option the user
        // checked.
        schemeBuyDialog.setOnClickBtn(checkId -> mPresenter.purchasePlan(planId, buy_mode, checkId));
        schemeBuyDialog.show(getSupportFragmentManager());
    }

    @Override
    public void getPlansByMatch(PSimBaseResponse<MaterMatchData> response) {
        // The spinners are stopped first, so success and failure both end the load-more state.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response == null || !response.isSuccess() || response.getData() == null) {
            // A failure on a later page keeps the rows already shown; only a failure on page 1
            // shows the empty view.
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
            }
            return;
        }
        matchList = response.getData();
        adapter.setLeagueName(matchList.getLeague_name());
        adapter.setHomeName(matchList.getHome_team_name());
        adapter.setAwayName(matchList.getAway_team_name());
        adapter.setMatch_type(matchList.getMatch_type());
        adapter.setEventStatus(matchList.getEvent_status());
        adapter.setMatch_time(matchList.getMatch_time());
        // sportId and matchId are replaced from the reply, so later pages, the countdown and
        // reloads use the server's values.
        sportId = PSimUtils.parseInt(matchList.getMatch_type());
        matchId = matchList.getMatch_id();
        start_time_tv.setText(PsimDateUtil.allTimeToString(PsimDateUtil.date2TimeStamp(matchList.getMatch_time())) + " 开赛");
        // Only status "1" sets VS here. Other statuses leave the score text as the layout or an
        // earlier reply set it.
        if (TextUtils.equals(matchList.getEvent_status(), "1")) {
            score_tv.setText("VS");
        }
        if (sportId == 2) {
            //篮球比赛设置
            setBasketBallTime(matchList);
        } else {
            setFootBallTime(matchList);
        }


        String home_team_name = matchList.getHome_team_name() + "(主)";
        String home_logo_url = matchList.getHome_logo_url();
        // Basketball puts the home team on the right and the away team on the left; football does
        // the reverse.
        if (sportId == 2) {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(home_logo_url).into(rightteam_iv);
            rightteam_tv.setText(home_team_name);
        } else {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(home_logo_url).into(leftteam_iv);
            leftteam_tv.setText(home_team_name);
        }
        String away_team_name = matchList.getAway_team_name() + "(客)";
        String away_logo_url = matchList.getAway_logo_url();
        if (sportId == 2) {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(away_logo_url).into(leftteam_iv);
            leftteam_tv.setText(away_team_name);
        } else {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim)).load(away_logo_url).into(rightteam_iv);
            rightteam_tv.setText(away_team_name);
        }
        tv_league_name.setText(matchList.getLeague_name());

        if (response.getData().getPlans() != null && response.getData().getPlans().getList() != null) {
            List<RedFormPlans> list = response.getData().getPlans().getList();
            if (!list.isEmpty()) {
                rl_nothing.setVisibility(View.GONE);
                // Page 1 replaces the list and later pages append to it. An empty later page
                // changes nothing.
                if (page == 1) {
                    expertPlans.clear();
                }
                expertPlans.addAll(list);
                adapter.submitList(expertPlans);
            } else {
                if (page == 1) {
                    rl_nothing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
            }
        }


    }


    @Override
    public void purchasePlan(PSimBaseResponse response) {
        // Only a success reply does anything. The purchase event lets listeners, including this
        // screen's subscriber, mark the plan bought, and then user info is requested again.
        if (response.isSuccess()) {
            //通知方案推荐列表刷新状态
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(planId));
            PsimToastUtils.showT("购买成功,专家方案已解锁.");
            mPresenter.getUserInfo();
        }
    }


    /**
     * 更新当前购买的item状态
     */
    private void updateItemPurchaseStatus(String planId) {
        if (expertPlans == null || expertPlans.isEmpty()) {
            return;
        }
        // Each row with a matching plan id is marked purchased. The list is resubmitted only when
        // at least one row matched.
        boolean needRefresh = false;
        for (int i = 0; i < expertPlans.size(); i++) {
            RedFormPlans redFormPlans = expertPlans.get(i);
            if (redFormPlans == null) {
                continue;
            }
            if (TextUtils.equals(planId, redFormPlans.getPlan_id())) {
                redFormPlans.setIs_purchased("1");
                expertPlans.set(i, redFormPlans);
                needRefresh = true;
            }
        }
        if (needRefresh) {
            adapter.submitList(expertPlans);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlanPurchaseEvent(PlanPurchaseEvent event) {
        if (!TextUtils.isEmpty(event.planId)) {
            updateItemPurchaseStatus(event.planId);
        }
    }


}
