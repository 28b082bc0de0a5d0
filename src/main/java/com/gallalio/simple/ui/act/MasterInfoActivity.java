/*
 * Shows one master's profile and that master's paginated plans for the id passed in the launching
 * Intent, acting as the view side of a presenter contract. initViews attaches the presenter and
 * requests both the first page of plans and the profile. The presenter answers through the
 * overridden contract callbacks, which fill the header views and the three lists. Plans build up
 * in pushOrderList, which is the list handed to the plan adapter, and paging, the filters and the
 * filter dialog all go back through getData. Buying is a chain: a buy tap records selectedPlanId
 * and asks for free claims, the claims reply opens the purchase dialog, and a successful purchase
 * posts an event that this screen also receives to mark the plan as bought.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.MaterInfoDescSelectDialog;
import com.gallalio.simple.dialog.SchemeBuySelectDialog;
import com.gallalio.simple.eventbus.PlanPurchaseEvent;
import com.gallalio.simple.model.entity.FreeClaimsData;
import com.gallalio.simple.model.entity.MasterDetail;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.ItemLevelNameAdapter;
import com.gallalio.simple.ui.adapter.ItemMasterPlanAdapter;
import com.gallalio.simple.ui.adapter.PSimRedFormPlanAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:大佬详情
 */

public class MasterInfoActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {


    @BindView(R.id.civ_ava)
    CircleImageView ivAvatar;

    @BindView(R.id.rv_plan)
    RecyclerView rv_plan;

    /**
     * Adapter for the vertical plan list, created in initAdapter; its item count decides which
     * page the next load-more requests.
     */
    private ItemMasterPlanAdapter itemMasterPlanAdapter;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_level)
    RecyclerView rv_level;

    private ItemLevelNameAdapter itemLevelNameAdapter;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    PSimRedFormPlanAdapter redFormPlanAdapter;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.tv_sub_count)
    TextView tv_sub_count;

    @BindView(R.id.tv_fans_count)
    TextView tv_fans_count;

    @BindView(R.id.tv_name_title)
    TextView tv_name_title;

    @BindView(R.id.tv_continue_red)
    TextView tv_continue_red;

    @BindView(R.id.rl_continue_red)
    View rl_continue_red;

    @BindView(R.id.tv_rank_redfor)
    TextView tv_rank_redfor;

    @BindView(R.id.tv_rank_continue)
    TextView tv_rank_continue;

    @BindView(R.id.tv_rank_hot)
    TextView tv_rank_hot;

    @BindView(R.id.tv_scheme_count)
    TextView tv_scheme_count;

    @BindView(R.id.tv_desc_time)
    TextView tv_desc_time;

    @BindView(R.id.tv_desc_type)
    TextView tv_desc_type;

    /**
     * Purchase dialog; each free-claims reply dismisses any one that is showing and builds a new
     * one.
     */
    SchemeBuySelectDialog schemeBuyDialog;

    /**
     * Filter dialog, kept so that a tap while it is showing does not open a second one.
     */
    MaterInfoDescSelectDialog descSelectDialog;

    @BindView(R.id.tv_attend_title)
    TextView tv_attend_title;

    @BindView(R.id.rl_attend_color)
    View rl_attend_color;



    /**
     * Master id read from the "user_id" extra; when it is empty, getData sends no plan request,
     * but the profile request still goes out.
     */
    private String anchor_id = "";

    private String is_subscribed = "0";//是否订阅大佬 0未订阅 1已订阅

    /**
     * Backing list shared with the plan adapter: a page-1 reply clears it, other pages append to
     * it, and purchase events change its items in place.
     */
    private ArrayList<PushOrder> pushOrderList = new ArrayList<>();

    /**
     * 1-based page number sent with each plan request; only page 1 clears the list.
     */
    private int page = 1;

    /**
     * Match-type filter: "1" is labelled football, "2" basketball, and any other value all types,
     * following the mapping in onClick.
     */
    private String matchType = "0";

    /**
     * Date filter: "1" and "2" limit match_time to 7 and 30 days back in getData; any other value
     * sends an empty match_time.
     */
    private String dateType = "";



    @Override
    protected int getContentLayout() {
        return R.layout.activity_master_info;
    }

    @Override
    protected void initViews() {
        // The guard stops a repeated initViews from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(false);
        setBaseTitle("大师详情");

        anchor_id = getIntent().getStringExtra("user_id");
        initAdapter();

        refreshLayout.setEnableLoadMore(true);
        // The same subscribe call is made whether or not the user is subscribed; subscribeMaster
        // uses is_subscribed to decide what the new state is.
        rl_attend_color.setOnClickListener(v-> mPresenter.subscribeMaster(anchor_id));
        refreshLayout.setEnableRefresh(false);//禁用下拉刷新功能
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page comes from the rows already loaded at 20 per page, the size getData
            // requests; for example, 40 rows give totalPage 2 and remainder 0, so page 3 is
            // fetched.
            int totalPage = itemMasterPlanAdapter.getItemCount()/20;
            int remainder = itemMasterPlanAdapter.getItemCount()%20;
            if (totalPage>0&&remainder>0){
                page = totalPage + 2;
            }else {
                page = totalPage + 1;
            }
            getData();
        });

        // Both requests go out at start, and each reply ends the refresh layout's loading state.
        getData();
        mPresenter.getMasterDetailed(anchor_id);
    }

    /**
     * Asks the presenter for the current page of 20 plans with the current type and date filters;
     * the result comes back in getMasterPushOrders.
     */
    private void getData() {
        if (!TextUtils.isEmpty(anchor_id)) {
            String match_time = "";
            if ("1".equals(dateType)){
                // match_time is the date PsimDateUtil gives for 7 days before today, with "
                // 23:59:59" appended to mark the end of that day.
                match_time = PsimDateUtil.getBeforeTodayyyyyMMdd(7)+" 23:59:59";
            }else if ("2".equals(dateType)) {
                match_time = PsimDateUtil.getBeforeTodayyyyyMMdd(30)+" 23:59:59";
            }
            mPresenter.getMasterPushOrders(page,20,anchor_id,matchType,match_time,"");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Plan id of the most recent buy tap; purchasePlan and the purchase event both read it, so
     * only one purchase is tracked at a time.
     */
    String selectedPlanId = "";

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_plan.setLayoutManager(layoutManager);
        itemMasterPlanAdapter = new ItemMasterPlanAdapter();
        itemMasterPlanAdapter.setFragmentManager(getSupportFragmentManager());
        // A buy tap does not open the purchase dialog directly; it first fetches free-claim data,
        // and the dialog opens in getMyFreeClaims.
        itemMasterPlanAdapter.setOnClickBuy(new ItemMasterPlanAdapter.OnClickBuy() {
            @Override
            public void onclickBuy(String plan_id, String red_order_id) {
                selectedPlanId = plan_id;
                mPresenter.getMyFreeClaims(red_order_id);
            }
        });
        // Passes in the shared list; later changes reach the adapter through further submitList
        // calls with the same list.
        itemMasterPlanAdapter.submitList(pushOrderList);
        itemMasterPlanAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Item taps are debounced and need a login before they open the plan's buy screen with
            // its plan_id.
            if (isFastClick()) {
                return;
            }
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            // Position i indexes pushOrderList because that is the list the adapter was given.
            startActivity(new Intent(this, PSimSchemeBuyActivity.class).putExtra("plan_id", pushOrderList.get(i).getPlan_id()));
        });
        rv_plan.setAdapter(itemMasterPlanAdapter);

        rv_level.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        itemLevelNameAdapter = new ItemLevelNameAdapter();
        rv_level.setAdapter(itemLevelNameAdapter);

        rv_history.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        redFormPlanAdapter = new PSimRedFormPlanAdapter();
        rv_history.setAdapter(redFormPlanAdapter);

    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Stops the spinner and the load-more indicator so that, after a failed request, the list
        // can still load more.
        hidePSimProgress();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void subscribeMaster(PSimBaseResponse psimBaseResponse) {
        // The reply does not say what the new state is: on success the code toggles is_subscribed
        // and the button, so it depends on is_subscribed having been set correctly from the
        // profile reply.
        if (psimBaseResponse.isSuccess()) {
            if (TextUtils.equals(is_subscribed,"1")) {
                is_subscribed = "0";
                PsimToastUtils.showT("取消订阅成功.");
                tv_attend_title.setText("+订阅");
                rl_attend_color.setBackgroundResource(R.drawable.shape_ff405d_corner30);
            }else {
                is_subscribed = "1";
                PsimToastUtils.showT("订阅成功.");
                tv_attend_title.setText("退订");
                rl_attend_color.setBackgroundResource(R.drawable.shape_acacac_corner30);
            }
        }
    }

    @Override
    public void purchasePlan(PSimBaseResponse psimBaseResponse) {
        if (psimBaseResponse.isSuccess()) {
            // Posts the bought plan id; this activity's own subscriber receives it and marks the
            // matching rows as purchased.
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(selectedPlanId));//通知购买结果
            PsimToastUtils.showT("购买成功,专家方案已解锁.");
        }
    }

    @Override
    public void getMasterDetailed(PSimBaseResponse<MasterDetail> psimBaseResponse) {
        // refreshLayout can be null once the binding's unbind has cleared it.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (psimBaseResponse != null && psimBaseResponse.isSuccess() && psimBaseResponse.getData() != null) {
            MasterDetail masterDetail = psimBaseResponse.getData();

            // Sets the starting subscribe state that each later toggle in subscribeMaster works
            // from.
            is_subscribed = masterDetail.getIs_subscribed();//是否订阅大师 0未订阅 1已订阅
            if (TextUtils.equals(is_subscribed,"1")) {
                tv_attend_title.setText("退订");
                rl_attend_color.setBackgroundResource(R.drawable.shape_acacac_corner30);
            }else {
                tv_attend_title.setText("+订阅");
                rl_attend_color.setBackgroundResource(R.drawable.shape_ff405d_corner30);
            }

            tv_name.setText(masterDetail.getNickname());
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                    .load(masterDetail.getHeadurl()).into(ivAvatar);

            redFormPlanAdapter.submitList(masterDetail.getCompetition_results_list());
            itemLevelNameAdapter.submitList(masterDetail.getTitle_config_id_list());

            // The streak badge shows only for more than one win in a row; for example, "3" shows
            // "3连红", while "1" hides the badge.
            if (PSimUtils.parseInt(masterDetail.getLian_hong()) > 1) {
                tv_continue_red.setText(masterDetail.getLian_hong() + "连红");
                rl_continue_red.setVisibility(View.VISIBLE);
            } else {
                rl_continue_red.setVisibility(View.GONE);
            }

            tv_fans_count.setText("粉丝数 " + masterDetail.getFass_num());
            tv_sub_count.setText("订阅数 " + masterDetail.getFollow_num());
            tv_name_title.setText(masterDetail.getLevel_config_id_name());

            tv_rank_redfor.setText(masterDetail.getRed_order_rate() + "%");
            tv_rank_hot.setText(masterDetail.getMax_lian_hong());
            tv_rank_continue.setText(masterDetail.getProfit_rate() + "%");

            // The VIP icon shows only when authentication is exactly "1".
            if ("1".equals(masterDetail.getAuthentication())) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Both filter labels open the same dialog, seeded with the current filters; its callback
     * stores the new pair, relabels both views and reloads through getData with the current page.
     */
    @OnClick({R.id.tv_desc_time,R.id.tv_desc_type})
    public void onClick(View v){
        if (isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_desc_type:
            case R.id.tv_desc_time:

                // A new dialog is built only when none is showing, so repeated taps do not stack
                // dialogs.
                if (descSelectDialog == null || !descSelectDialog.isShowing()) {
                    descSelectDialog = MaterInfoDescSelectDialog.newInstance(matchType,dateType);
                    // The lambda's matchType parameter hides the field, so the assignment uses
                    // this.matchType; after that line, the parameter and the field that the next
                    // checks read hold the same value.
                    descSelectDialog.setOnClickBtn((matchType,date) -> {
                        this.matchType = matchType;
                        this.dateType = date;
                        if ("1".equals(matchType)){
                            tv_desc_type.setText("足球类型");
                        }else if ("2".equals(this.matchType)) {
                            tv_desc_type.setText("篮球类型");
                        }else {
                            tv_desc_type.setText("全部类型");
                        }
                        if ("1".equals(dateType)){
                            tv_desc_time.setText("近7天时间");
                        }else if ("2".equals(dateType)) {
                            tv_desc_time.setText("近30天时间");
                        }else {
                            tv_desc_time.setText("全部时间");
                        }
                        getData();
                    });
                    descSelectDialog.show(getSupportFragmentManager());
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the loading indicators and cancels HTTP requests with the "getLiveByAnchor" tag,
        // then unregisters from EventBus before the base class tears down.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        PsimHttpUtils.getInstance().cancelByTag("getLiveByAnchor");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on the main thread, so it can change the list and the adapter; events with an empty
     * plan id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlanPurchaseEvent(PlanPurchaseEvent event) {
        if (!TextUtils.isEmpty(event.planId)) {
            updateItemPurchaseStatus(event.planId);
        }
    }


    @Override
    public void getMasterPushOrders(PSimBaseResponse<PSimPageInfo<PushOrder>> psimBaseResponse) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (psimBaseResponse != null && psimBaseResponse.isSuccess() && psimBaseResponse.getData() != null) {
            // A page-1 reply replaces the list; any other page is appended to what is already
            // loaded.
            if (page == 1) {
                pushOrderList.clear();
            }
            // The label shows the server's total, not the number of rows loaded.
            tv_scheme_count.setText("方案  " + psimBaseResponse.getData().getTotal());
            pushOrderList.addAll(psimBaseResponse.getData().getList());
            itemMasterPlanAdapter.submitList(pushOrderList);
        }
    }

    @Override
    public void getMyFreeClaims(String order_id, PSimBaseResponse<FreeClaimsData> freeClaimsDataPSimBaseResponse) {
        // Falls back to "0" when the reply failed, has no data, or has an empty free-claims value.
        String freeClaims = "0";
        if (freeClaimsDataPSimBaseResponse != null && freeClaimsDataPSimBaseResponse.isSuccess() && freeClaimsDataPSimBaseResponse.getData() != null) {
            if (!TextUtils.isEmpty(freeClaimsDataPSimBaseResponse.getData().getFree_claims())) {
                freeClaims = freeClaimsDataPSimBaseResponse.getData().getFree_claims();
            }
        }
        // Dismissing a dialog that is still showing keeps repeated buy taps from stacking purchase
        // dialogs.
        if (schemeBuyDialog != null && schemeBuyDialog.isShowing()) {
            schemeBuyDialog.dismiss();
        }
        schemeBuyDialog = SchemeBuySelectDialog.newInstance(freeClaims, order_id);
        // The chosen buy type is sent with selectedPlanId, which is read when the button is
        // pressed, and with the order id of this reply.
        schemeBuyDialog.setOnClickBtn(buyType -> mPresenter.purchasePlan(selectedPlanId, order_id, buyType));
        schemeBuyDialog.show(getSupportFragmentManager());
    }
    

    /**
     * 将指定方案标记为已购买并刷新列表
     */
    private void updateItemPurchaseStatus(String planId) {
        // Checks every row, since the same plan id can appear more than once; each match is set to
        // is_purchased "1".
        if (pushOrderList == null || pushOrderList.isEmpty()) {
            return;
        }
        boolean hasUpdate = false;
        for (int i = 0; i < pushOrderList.size(); i++) {
            PushOrder item = pushOrderList.get(i);
            if (item != null && TextUtils.equals(planId,item.getPlan_id())) {
                item.setIs_purchased("1");
                pushOrderList.set(i, item);
                hasUpdate = true;
            }
        }
        // Submits the list again only when a row changed, which is what makes the adapter redraw
        // the purchased state.
        if (hasUpdate) {
            itemMasterPlanAdapter.submitList(pushOrderList);
        }
    }

}
