/*
 * Shows one plan, picked by the "plan_id" intent extra, and lets the user buy it, subscribe to its
 * author and open the author's page. initData asks the presenter for the plan detail, and
 * getRedformPlanDetail fills every view from the response and keeps it in planDetail for the click
 * handlers. Buying is a chain of presenter round trips: rl_pay_for requests free claims,
 * getMyFreeClaims opens a selection dialog, its button calls purchasePlan, and success posts a
 * PlanPurchaseEvent that this activity also receives and answers by reloading the detail. The
 * inner CountDownUtil shows the time left before a not-started match and reloads the detail when
 * it ends; onPause stops it, and onResume reloads the detail.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.SchemeBuySelectDialog;
import com.gallalio.simple.eventbus.PlanPurchaseEvent;
import com.gallalio.simple.interfaces.OnPsimCountDownTimerListener;
import com.gallalio.simple.model.entity.FreeClaimsData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.model.entity.RedFormPlanDetail;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.DetailBeAdapter;
import com.gallalio.simple.ui.adapter.PSimRedFormPlanAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWebUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买方案详情
 */
public class PSimSchemeBuyActivity extends PSimBaseActivity<PSimHomePresenter>  implements PSimHomeContract.View  {
    @BindView(R.id.iv_color_form)
    ImageView iv_color_form;
    @BindView(R.id.tv_sche_title)
    TextView tv_sche_title;
    @BindView(R.id.tv_name_title)
    TextView tv_name_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.iv_league)
    ImageView iv_league;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_league)
    TextView tv_league;
    @BindView(R.id.tv_continue_red)
    TextView tv_continue_red;
    @BindView(R.id.tv_attend_match)
    TextView tv_attend_match;
    @BindView(R.id.rl_attend_match_color)
    View rl_attend_match_color;
    @BindView(R.id.tv_home_team)
    TextView tv_home_team;
    @BindView(R.id.civ_home_logo)
    CircleImageView civ_home_logo;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_match_status)
    TextView tv_match_status;
    @BindView(R.id.tv_away_team)
    TextView tv_away_team;
    @BindView(R.id.civ_away_logo)
    CircleImageView civ_away_logo;


    /**
     * Shown only when lian_hong parses above 1.
     */
    @BindView(R.id.rl_continue_red)
    View rl_continue_red;
    /**
     * rl_match_beginning and ll_match_beginning are shown only for event status "1",
     * rl_match_ready and ll_match_ready only for status "0"; initViews hides all four until a
     * detail arrives.
     */
    @BindView(R.id.rl_match_beginning)
    View rl_match_beginning;
    @BindView(R.id.ll_match_beginning)
    View ll_match_beginning;
    @BindView(R.id.rl_match_ready)
    View rl_match_ready;
    @BindView(R.id.ll_match_ready)
    View ll_match_ready;
    @BindView(R.id.civ_ava)
    CircleImageView civ_ava;

    /**
     * Visible for event status "0" and "1"; hidden for any other status and whenever the plan is
     * purchased.
     */
    @BindView(R.id.rl_view)
    View rl_view;
    /**
     * Made visible only in the status default branch or the purchased block, and in both only when
     * push_order_content is non-empty.
     */
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_coin_num)
    TextView tv_coin_num;
    /**
     * Its click listener is attached only in the status "0" branch, so it does nothing until such
     * a detail has been shown.
     */
    @BindView(R.id.rl_pay_for)
    View rl_pay_for;
    @BindView(R.id.rl_attend_color)
    View rl_attend_color;
    @BindView(R.id.tv_attend_title)
    TextView tv_attend_title;
    /**
     * Set from the intent in initViews; getData, the purchase call and the PlanPurchaseEvent
     * filter all use it.
     */
    private String plan_id = "";
    @BindView(R.id.tv_win_rate)
    TextView tv_win_rate;
    @BindView(R.id.tv_match_title)
    TextView tv_match_title;
    @BindView(R.id.tv_creat_time)
    TextView tv_creat_time;
    @BindView(R.id.tv_bought)
    TextView tv_bought;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_be)
    RecyclerView rv_be;

    /**
     * The three countdown fields are written only by CountDownUtil.setSecond2, each as a two-digit
     * or longer number.
     */
    @BindView(R.id.tv_hh)
    TextView tv_hh;
    @BindView(R.id.tv_mm)
    TextView tv_mm;
    @BindView(R.id.tv_ss)
    TextView tv_ss;
    /**
     * Shown only when is_master_has_detail equals "1".
     */
    @BindView(R.id.v_info)
    View v_info;
    /**
     * Created once in initViews; onPause calls it without a null check, so it relies on initViews
     * having run first.
     */
    private CountDownUtil countDownUtil;


    private PSimRedFormPlanAdapter pSimRedFormPlanAdapter;
    /**
     * Final list handed to the adapter; its contents are replaced in place instead of a new list
     * being built.
     */
    private final List<String> pSimRedFormPlans=new ArrayList<>();
    /**
     * Null until the first successful detail response. onResume treats non-null as "first load
     * done", and the click handlers read it at click time, so they see the latest detail.
     */
    RedFormPlanDetail planDetail;
    /**
     * Kept so that a dialog still showing is dismissed before getMyFreeClaims opens a new one.
     */
    SchemeBuySelectDialog dialog;
    /**
     * Created in initViews before initData calls getData, so getRedformPlanDetail can use it
     * without a null check.
     */
    private DetailBeAdapter detailBeAdapter;



    /**
     * Starts the detail request; the result comes back through getRedformPlanDetail.
     */
    private void getData(){
        mPresenter.getRedformPlanDetail(plan_id);
    }

    /**
     * Horizontal list of competition results, built lazily by setRedFormPlanAdapter the first time
     * a non-empty result list arrives.
     */
    private void initRedFormPlanAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        rv_history.setLayoutManager(layoutManager);
        pSimRedFormPlanAdapter = new PSimRedFormPlanAdapter();
        pSimRedFormPlanAdapter.submitList(pSimRedFormPlans);
        rv_history.setAdapter(pSimRedFormPlanAdapter);
    }

    /**
     * Creates the adapter on first use, then resubmits the shared list, which the caller has just
     * refilled.
     */
    private void setRedFormPlanAdapter(){
        if(pSimRedFormPlanAdapter==null){
            initRedFormPlanAdapter();
        }
        pSimRedFormPlanAdapter.submitList(pSimRedFormPlans);
    }



    /**
     * Runs on the main thread. Purchases of other plans are ignored; a matching id reloads the
     * detail, including the purchase that this screen posts itself from purchasePlan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlanPurchaseEvent(PlanPurchaseEvent planPurchaseEvent) {
        if (!TextUtils.isEmpty(planPurchaseEvent.planId)&&TextUtils.equals(planPurchaseEvent.planId,plan_id)){
            mPresenter.getRedformPlanDetail(plan_id);
        }
    }

    /**
     * Price text captured in the status "0" branch; the rl_pay_for listener reads it when clicked,
     * not when attached.
     */
    String price="";

    /**
     * Runs on the free-claims response; the price arrives as a parameter and is passed back into
     * purchasePlan. A failed, null or empty response falls back to "0" free claims, so the dialog
     * still opens. The dialog's lambda hands its selection to purchasePlan together with plan_id
     * and this price.
     */
    @Override
    public void getMyFreeClaims(String price, PSimBaseResponse<FreeClaimsData> response) {
        String free_times ="0";
        if (response!=null&&response.isSuccess()&&response.getData()!=null&&!TextUtils.isEmpty(response.getData().getFree_claims())){
            free_times =response.getData().getFree_claims();
        }
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }

        dialog= SchemeBuySelectDialog.newInstance(free_times,price);
        dialog.setOnClickBtn(s->{
            mPresenter.purchasePlan(plan_id,price,s);
        });
        dialog.show(getSupportFragmentManager());

    }

    /**
     * Fills the whole screen from one detail response. Failed or null-data responses leave the
     * views unchanged. The order matters: the event-status switch sets visibility first, the
     * purchased block then overrides it, and the later steps only set text, images and listeners.
     */
    @Override
    public void getRedformPlanDetail(PSimBaseResponse<RedFormPlanDetail> response) {
        if (response!=null&&response.isSuccess()){
            planDetail = response.getData();
            if (planDetail==null){
                return;
            }

            // Reset to white on every response; the branches below switch it to color_main_bg only
            // when there is content to show.
            tv_sche_title.setBackgroundColor(getResources().getColor(R.color.white));

            // Example: lian_hong "3" shows "3连红"; "1", "0" or text that parses to 1 or less hides
            // the row.
            if (PSimUtils.parseInt(planDetail.getLian_hong())>1){
                tv_continue_red.setText(planDetail.getLian_hong()+"连红");
                rl_continue_red.setVisibility(View.VISIBLE);
            }else {
                rl_continue_red.setVisibility(View.GONE);
            }

            if (!"1".equals(planDetail.getIs_master_has_detail())){
                v_info.setVisibility(View.GONE);
            }else {
                v_info.setVisibility(View.VISIBLE);
            }
            // Adapter settings are applied before submitList so the items are bound with this
            // detail's status, purchase flag and team names.
            detailBeAdapter.setCompetition_result(planDetail.getCompetition_results());
            detailBeAdapter.setEvent_status(planDetail.getEvent_status());
            detailBeAdapter.setIsPurchased(planDetail.getIs_purchased());
            detailBeAdapter.setName(planDetail.getHome_team_name(),planDetail.getAway_team_name());
            List<PushOrder.BeItems> beItemsList = planDetail.getSlip_items_list();
            List<PushOrder.BeItems> beItemsList2 = new ArrayList<>();
            // A null getSlip_items_list shows an empty list. Items with a null or empty inner
            // list are dropped before display.
            if (beItemsList!=null){
                for (PushOrder.BeItems beItems:beItemsList){
                    if (beItems!=null&&beItems.getSlipItemsList()!=null&&!beItems.getSlipItemsList().isEmpty()){
                        beItemsList2.add(beItems);
                    }
                }
            }



            detailBeAdapter.submitList(beItemsList2);
            if (TextUtils.isEmpty(planDetail.getPrice()+"")){
                tv_coin_num.setText("0");
            }else {
                tv_coin_num.setText(planDetail.getPrice()+"");
            }
            // Distance_time_long is parsed as milliseconds and handed straight to the countdown. A
            // value of zero or below clears mMillis, so no countdown is started for it.
            long time = PSimUtils.parseLong(planDetail.getDistance_time_long());
            if (time>0)
                countDownUtil.setDownTime(time);
            else
                countDownUtil.setDownTime(0);
            // Replaced on each response. When the countdown ends the timer is cancelled and the
            // detail is reloaded, so the screen moves on to the new event status.
            countDownUtil.setDownTimerListener(new OnPsimCountDownTimerListener() {
                @Override
                public void onFinish() {
                    countDownUtil.cancelDownTimer();
                    getData();
                }
            });

          // An empty event_status skips the switch, leaving the visibility from the previous
          // response or from initViews.
          if( !TextUtils.isEmpty(planDetail.getEvent_status())){
                String statusType = planDetail.getEvent_status();
               switch(statusType){
                   // Not started: the purchase area and countdown are shown. The timer starts only
                   // when setDownTime received a positive time.
                   case "0": //0:未开始,1:进行中,2:已结束
                       rl_view.setVisibility(View.VISIBLE);
                       wv_content.setVisibility(View.GONE);
                       iv_color_form.setVisibility(View.GONE);
                       rl_match_beginning.setVisibility(View.GONE);
                       ll_match_beginning.setVisibility(View.GONE);
                       rl_match_ready.setVisibility(View.VISIBLE);
                       ll_match_ready.setVisibility(View.VISIBLE);
                       price="0";
                       if (!TextUtils.isEmpty(planDetail.getPrice()+"")){
                           price=planDetail.getPrice()+"";
                       }

                       // Ignores rapid repeat taps via isFastClick, then asks for free claims,
                       // which opens the purchase dialog in getMyFreeClaims.
                       rl_pay_for.setOnClickListener(view -> {
                           if (isFastClick()){
                               return;
                           }
                           mPresenter.getMyFreeClaims(price);
                       });
                       countDownUtil.startDownTimer();
                       break;
                   // In progress: the purchase area stays, the countdown is hidden and stopped.
                   case "1":
                       rl_view.setVisibility(View.VISIBLE);
                       iv_color_form.setVisibility(View.GONE);
                       wv_content.setVisibility(View.GONE);
                       rl_match_beginning.setVisibility(View.VISIBLE);
                       ll_match_beginning.setVisibility(View.VISIBLE);
                       rl_match_ready.setVisibility(View.GONE);
                       ll_match_ready.setVisibility(View.GONE);
                       countDownUtil.cancelDownTimer();
                       break;

                   // Reached for "2" and for any other non-empty status: the purchase area is
                   // hidden and the content is shown when present.
                   default://2:已结束
                       rl_view.setVisibility(View.GONE);
                       rl_match_beginning.setVisibility(View.GONE);
                       ll_match_beginning.setVisibility(View.GONE);
                       rl_match_ready.setVisibility(View.GONE);
                       ll_match_ready.setVisibility(View.GONE);
                       if (!TextUtils.isEmpty(planDetail.getPush_order_content())) {
                           tv_sche_title.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
                           wv_content.setVisibility(View.VISIBLE);

                           PsimCommonUtils.initH5WebView(context,wv_content);
                           PsimWebUtils.showSchemWebContent(planDetail.getPush_order_content(),wv_content);

                       }
                       countDownUtil.cancelDownTimer();
               }
            }

            // A purchased plan shows its content whatever the event status, overriding the switch
            // above, and stops the countdown.
            if ("1".equals(planDetail.getIs_purchased())){
                rl_view.setVisibility(View.GONE);
                rl_match_beginning.setVisibility(View.GONE);
                ll_match_beginning.setVisibility(View.GONE);
                rl_match_ready.setVisibility(View.GONE);
                ll_match_ready.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(planDetail.getPush_order_content())) {
                    tv_sche_title.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
                    wv_content.setVisibility(View.VISIBLE);

                    PsimCommonUtils.initH5WebView(context,wv_content);
                    PsimWebUtils.showSchemWebContent(planDetail.getPush_order_content(),wv_content);

                }
                countDownUtil.cancelDownTimer();
            }


            //发布时间展示
            String isToday = PsimDateUtil.getTodayOrYesterday(PsimDateUtil.date2TimeStamp(planDetail.getCreate_time())/1000);
            if (!TextUtils.isEmpty(isToday)){
                switch (isToday){
                    case "0":
                        break;
                    default:
                        PsimDateUtil.allTimeToString2(PsimDateUtil.date2TimeStamp(planDetail.getCreate_time())/1000);
                }
            }
            // Publish time is formatted from the create_time timestamp with " 发布" appended.
            tv_creat_time.setText(PsimFormatCurrentData.getMaterTime(PsimDateUtil.date2TimeStamp(planDetail.getCreate_time()))+" 发布");
            // With an empty sale_num, tv_bought keeps whatever text it had before.
            if (!TextUtils.isEmpty(planDetail.getSale_num())){
                tv_bought.setText(planDetail.getSale_num()+"人已购买");
            }

            // The content is loaded whenever present, but its visibility was decided above, so for
            // status "0" or "1" it stays hidden unless the plan is purchased.
            if (!TextUtils.isEmpty(planDetail.getPush_order_content())) {
                tv_sche_title.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
                PsimCommonUtils.initH5WebView(context,wv_content);
                PsimWebUtils.showSchemWebContent(planDetail.getPush_order_content(),wv_content);

            }

            // Default label and colour are the ended ones and apply to any status other than "0"
            // or "1"; the same pair is reused for tv_match_status below.
            String title_status = "(已结束)";
            int matchColor = R.color.read_dot_bg;
            String ss = planDetail.getEvent_status();
            if ("0".equals(ss)){//(未开始,进行中,已结束)
                title_status = "(未开始)";
                matchColor = R.color.color_999999;
            }else if ("1".equals(ss)){//(未开始,进行中,已结束)
                title_status = "(进行中)";
                matchColor = R.color.theme_bg;
            }
            // title_status is never empty here, so only an empty title falls back to the plain
            // text.
            if (!TextUtils.isEmpty(planDetail.getTitle())&&!TextUtils.isEmpty(title_status)){
                String show1 = planDetail.getTitle() + title_status;
                SpannableString spannableString = new SpannableString(show1);
                ForegroundColorSpan colorSpans = new ForegroundColorSpan(getResources().getColor(matchColor));
                // The colour span runs from the status suffix to the end. Example: title "AB" plus
                // "(未开始)" gives a span from index 2 to 7.
                spannableString.setSpan(colorSpans,show1.indexOf(title_status),show1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The second argument true makes the size 10dp, so only the suffix is drawn
                // smaller.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10,true);
                spannableString.setSpan(sizeSpan,show1.indexOf(title_status),show1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_match_title.setText(spannableString);
            }else {
                tv_match_title.setText(planDetail.getTitle());
            }


            tv_name.setText(planDetail.getNick_name());
            // fire_icon "1" adds the hot icon at the end of the name; any other value clears the
            // compound drawables, so a previous icon does not stay.
            if ("1".equals(planDetail.getFire_icon())){
                tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_master_hot,0);
            }else {
                tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            }
            tv_name_title.setText(planDetail.getLevel_config_id_name());
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                    .load(planDetail.getHead_url()).into(civ_ava);
            // The listener checks login first, then that a detail is loaded, then that
            // is_master_has_detail is not "0", and only then opens MasterInfoActivity with the
            // author's user_id.
            civ_ava.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PsimUserInstance.getInstance().visitorIsLogin()){
                        PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                        return;
                    }
                    if (planDetail==null){
                        return;
                    }
                    if ("0".equals(planDetail.getIs_master_has_detail())){
                        PsimToastUtils.showT("该大师隐藏了个人主页");
                        return;
                    }
                    startActivity(new Intent(PSimSchemeBuyActivity.this, MasterInfoActivity.class)
                            .putExtra("user_id",PSimSchemeBuyActivity.this.planDetail.getUser_id()));

                }
            });

            // A null or "0" is_subscribed shows the subscribe label in the theme colour; any other
            // value shows the subscribed label in grey.
            if (planDetail.getIs_subscribed()==null||TextUtils.equals(planDetail.getIs_subscribed(),"0")){
                tv_attend_title.setText("+订阅");
                tv_attend_title.setTextColor(context.getResources().getColor(R.color.theme_bg));
            }else {
                tv_attend_title.setText("已订阅");
                tv_attend_title.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

            // The result arrives in subscribeMaster, which flips the label locally.
            rl_attend_color.setOnClickListener(view -> {
                mPresenter.subscribeMaster(planDetail.getUser_id());
            });
            // red_order_rate is a fraction. Example: "0.5" becomes 50.0 and shows as "50.0%",
            // since a float keeps its decimal when joined to text.
            float value = PSimUtils.parseFloat(planDetail.getRed_order_rate())*100;
            tv_win_rate.setText(value+"%");

            // A null or empty result list leaves the previous entries and adapter untouched.
            if (planDetail.getCompetition_results_list()!=null&&planDetail.getCompetition_results_list().size()!=0){
                pSimRedFormPlans.clear();
                pSimRedFormPlans.addAll(planDetail.getCompetition_results_list());
                setRedFormPlanAdapter();
            }
            // "1" selects the football label and ic_league_foot; any other non-empty value selects
            // the basketball ones. An empty match_type leaves both unchanged.
            if (!TextUtils.isEmpty(planDetail.getMatch_type())) {
                String match_type = planDetail.getMatch_type();
                switch (match_type){
                    case "1":
                        tv_sport_type.setText("[足球]");
                        iv_league.setImageResource(R.mipmap.ic_league_foot);
                        break;
                    default:
                        tv_sport_type.setText("[篮球]");
                        iv_league.setImageResource(R.mipmap.ic_league_basket);
                }
            }
            tv_day.setText(planDetail.getMatch_time());
            tv_time.setText(planDetail.getMatch_time());

            tv_league.setText(planDetail.getLeague_name());
            // The follow-match view is hidden, yet its listener is still attached on every
            // response.
            rl_attend_match_color.setVisibility(View.GONE);
            rl_attend_match_color.setOnClickListener(view -> {
                if (isFastClick()){
                    return;
                }
                mPresenter.attentMatch(planDetail.getMatch_id(),0,planDetail.getFollow(),"");
            });

            tv_home_team.setText(planDetail.getHome_team_name());
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                    .load(planDetail.getHome_logo_url()).into(civ_home_logo);

            // Score, status text and status colour come from the same title_status and matchColor
            // pair as the title suffix.
            tv_score.setText(planDetail.getScore());
            tv_match_status.setText(title_status);
            tv_match_status.setTextColor(getResources().getColor(matchColor));
            tv_away_team.setText(planDetail.getAway_team_name());
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                    .load(planDetail.getAway_logo_url()).into(civ_away_logo);

        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_buy_scheme_psim;
    }


    /**
     * Order matters: the EventBus registration and presenter come first, plan_id must be read
     * before initData calls getData, and detailBeAdapter must exist before the first response.
     */
    @Override
    protected void initViews() {
        // The isRegistered check keeps a second call from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);

        hideBaseTitle(false);
        setBaseTitle("方案详情");
        plan_id = getIntent().getStringExtra("plan_id");
        if (countDownUtil==null){
            countDownUtil = new CountDownUtil(context);
        }

        // Status sections and the web content stay hidden until the first detail decides what to
        // show.
        wv_content.setVisibility(View.GONE);
        ll_match_beginning.setVisibility(View.GONE);
        ll_match_ready.setVisibility(View.GONE);
        rl_match_beginning.setVisibility(View.GONE);
        rl_match_ready.setVisibility(View.GONE);
        wv_content.setBackgroundColor(getResources().getColor(R.color.transparent));

        rv_be.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        detailBeAdapter = new DetailBeAdapter();
        rv_be.setAdapter(detailBeAdapter);

    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Pending requests tagged "unlockExpertPlan" are cancelled and the bus subscription removed
     * before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        PsimHttpUtils.getInstance().cancelByTag("unlockExpertPlan");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any presenter error only hides the progress indicator; the views keep their last state.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped in onPause and is restarted by the detail response that onResume
        // requests.
        countDownUtil.cancelDownTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load comes from initData; this reload runs only on later resumes and restarts
        // the countdown that onPause stopped.
        if (planDetail!=null){
            getData();
        }
    }

    /**
     * Only a successful result acts: the event makes this screen reload its detail, user info is
     * refreshed, and the countdown is stopped.
     */
    @Override
    public void purchasePlan(PSimBaseResponse t) {
        if (t.isSuccess()){
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(plan_id));
            PsimToastUtils.showT("购买成功,专家方案已解锁.请查看!");
            mPresenter.getUserInfo();
            countDownUtil.cancelDownTimer();
        }
    }

    /**
     * Flips the subscription locally without reloading: "0" becomes "1" with the subscribed label,
     * and any other value becomes "0" with the subscribe label.
     */
    @Override
    public void subscribeMaster(PSimBaseResponse t) {
        if (t.isSuccess()){

            if (TextUtils.equals(planDetail.getIs_subscribed(),"0")){//0:未订阅,1:已订阅
                planDetail.setIs_subscribed("1");
                PsimToastUtils.showT("订阅成功.");
                tv_attend_title.setText("已订阅");
                tv_attend_title.setTextColor(context.getResources().getColor(R.color.color_999999));
            }else {
                planDetail.setIs_subscribed("0");
                PsimToastUtils.showT("取消订阅成功.");
                tv_attend_title.setText("+订阅");
                tv_attend_title.setTextColor(context.getResources().getColor(R.color.theme_bg));
            }
        }
    }

    /**
     * Inner class, so it writes the activity's tv_hh, tv_mm and tv_ss directly. Callers set the
     * time and listener first, then startDownTimer; cancelDownTimer is safe to call before any
     * timer exists.
     */
    class CountDownUtil {
        private Context mContext;
        // 毫秒
        private long mMillis;
        /**
         * Rebuilt on each startDownTimer call, since an Android CountDownTimer takes its duration
         * only in the constructor.
         */
        private CountDownTimer mCountDownTimer;
        /**
         * Called from onFinish with no null check, so it must be set before startDownTimer;
         * getRedformPlanDetail sets it first.
         */
        private OnPsimCountDownTimerListener OnCountDownTimerListener;

        public CountDownUtil(Context context) {
            this.mContext = context;
        }


        private void createCountDownTimer() {

            // Ticks about once per second over mMillis; each tick redraws the remaining time.
            mCountDownTimer = new CountDownTimer(mMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setSecond2(millisUntilFinished);

                }


                @Override
                public void onFinish() {
                    OnCountDownTimerListener.onFinish();
                }
            };
        }


        /**
         * Does nothing until a timer has been created.
         */
        public void cancelDownTimer() {
            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
        }

        /**
         * Only stores the value; it takes effect at the next startDownTimer.
         */
        public void setDownTime(long millis) {
          mMillis = millis;
        }

        public void setDownTimerListener(OnPsimCountDownTimerListener onCountDownTimerListener) {
            this.OnCountDownTimerListener = onCountDownTimerListener;
        }

        /**
         * Splits milliseconds into hours, minutes and seconds, padding each to two digits.
         * Example: 3725000 ms is 3725 s, giving "01", "02", "05". Hours are not wrapped at 24, so
         * 90000000 ms shows "25".
         */
        public void setSecond2(long second) {
            long _second = second / 1000;

            String ss = (int) (_second % 60) + "";

            _second /= 60;
            String mm2 = (int) (_second % 60) + "";

            _second /= 60;
            String hh2 = (int) _second + "";


            if (hh2.length() == 1) {
                hh2 = "0"+hh2;
            }


            if (mm2.length() == 1) {
                mm2 = "0"+mm2;
            }
            if (ss.length() == 1) {
                ss = "0"+ss;
            }

            try {
                tv_hh.setText(hh2);
                tv_mm.setText(mm2);
                tv_ss.setText(ss);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * A zero or negative time creates no timer, so nothing ticks and onFinish never fires.
         */
        public void startDownTimer() {
            if (mMillis > 0) {
                createCountDownTimer();
                mCountDownTimer.start();
            }
        }
    }

}
