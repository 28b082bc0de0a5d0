/*
 * Shows the details of one promotion, whose id comes from the "id" intent extra, and loads the
 * data through PSimHomePresenter. initViews sets the title, sets up a customer-service button in
 * the title bar, creates and attaches the presenter, and enables pull-to-refresh. initData relies
 * on that presenter to make the first request. The presenter answers through getActivityDetail,
 * which fills the cover, tags and texts or shows the empty view, or through onErrOcurred, which
 * only stops the loading indicators.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.NewAds;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.ActiTagAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimRoundRectImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tx.im.modules.chat.base.PsimChatInfo;

import ka.ee.srr.R;

public class ActiDetailActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_view)
    View ll_view;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;

    @BindView(R.id.iv_cover)
    PsimRoundRectImageView iv_cover;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_act_name)
    TextView tv_act_name;
    @BindView(R.id.tv_act_time)
    TextView tv_act_time;
    @BindView(R.id.tv_act_content)
    TextView tv_act_content;
    @BindView(R.id.tv_act_rule)
    TextView tv_act_rule;
    @BindView(R.id.tv_act_way)
    TextView tv_act_way;
    @BindView(R.id.tv_act_obj)
    TextView tv_act_obj;

    /**
     * Read once in initViews and reused by both the first load and every pull-to-refresh. If the
     * extra is absent it stays null and is passed on to the presenter as is.
     */
    private String id;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hot_activity_detail;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        hideBaseTitle(false);
        setBaseTitle("活动中心");
        tvRightMenu.setText("");
        tvRightMenu.setBackgroundResource(R.mipmap.ic_customer_psim);
        tvRightMenu.setVisibility(View.VISIBLE);
        // The button takes one of two paths: it opens a web feedback page or starts an in-app chat
        // with online customer service, depending on the user instance.
        tvRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no user instance the click does nothing.
                if (PsimUserInstance.getInstance() == null) {
                    return;
                }
                // Without online customer service, open the feedback web page instead
                if (!PsimUserInstance.getInstance().isShowOnlineCustome()) {
                    // The URL is built up in steps: the skin-adjusted feedback URL, then
                    // system_ver, then uid and token only for a logged-in visitor, then app_ver
                    // and mobile_model.
                    String temp1 = PSimAPIService.FeedBack;
                    if (PSimUtils.isHarmonyOs()){
                        temp1 = PsimMatchUtils.getSkinH5Url(temp1)+"&system_ver=HarmonyOs_"+PSimUtils.getHarmonyVersion();
                    }else{
                        temp1 = PsimMatchUtils.getSkinH5Url(temp1)+"&system_ver="+Build.VERSION.SDK_INT;
                    }

                    if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                        temp1 += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                    }
                    // The brand and model are joined with no separator between them.
                    temp1 += "&app_ver=" + PsimCommonUtils.getVersion(ActiDetailActivity.this)+"&mobile_model="+Build.BRAND+Build.MODEL;
                    Intent intent = new Intent(ActiDetailActivity.this, PSimWebShopActivity.class);
                    intent.putExtra("jump_url", temp1);
                    intent.putExtra("title", "联系客服");
                    startActivity(intent);
                } else {
                    // Every link in the config chain is checked for null, and the chat opens only
                    // if a customer id is set. If either check fails, the click does nothing.
                    if (PsimUserInstance.getInstance() != null && PsimUserInstance.getInstance().getUserConfig() != null && PsimUserInstance.getInstance().getUserConfig().getConfig() != null) {
                        PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
                        if (!TextUtils.isEmpty(config.getCustomer_id())) {
                            PsimChatInfo chatInfo = new PsimChatInfo();
                            chatInfo.setId(config.getCustomer_id());
                            chatInfo.setChatName("在线客服");
                            chatInfo.setCustomer_text(config.getCustomer_text());
                            chatInfo.setCustomer_online_end_time(config.getCustomer_online_end_time());
                            chatInfo.setCustomer_online_start_time(config.getCustomer_online_start_time());
                            chatInfo.setOnlineCustomer(true);
                            Intent intent = new Intent(ActiDetailActivity.this, PSimChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            // NEW_TASK is added to the intent even though it is started from this
                            // activity's own context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }

            }
        });


        // The presenter must exist before initData and before the refresh listener fire, because
        // both call getActivityDetail on it.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // Only pull-down refresh is enabled. Each refresh asks for the same id again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getActivityDetail(id);
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter.getActivityDetail(id);
    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more indicator before the activity is torn down.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable ex) {
        // On failure the content and empty views are left unchanged, so an error during a refresh
        // keeps the last data that was shown.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }


    @Override
    public void getActivityDetail(PSimBaseResponse<NewAds> baseResponse) {
        // The indicators are stopped first, so they end whether or not the response holds data.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Content is shown only for a non-null, successful response that carries data. Any other
        // case switches to the empty view.
        if (baseResponse != null && baseResponse.isSuccess() && baseResponse.getData() != null) {
            NewAds newAds = baseResponse.getData();
            rl_null.setVisibility(View.GONE);
            ll_view.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
            // The cover spans the screen width minus 40dp, and its height keeps a 335:140 ratio.
            // For example, a width of 1000px gives 1000*140/335, which integer division truncates
            // to 417.
            layoutParams.width = ScreenUtils.getScreenWidth(context) - DpUtils.dp2px(40.0F, context);
            layoutParams.height = layoutParams.width * 140 / 335;
            iv_cover.setLayoutParams(layoutParams);

            // Glide is asked for the image at the cover's computed size, caches it on disk, and
            // shows the placeholder until the image loads.
            Glide.with(this).load(newAds.getThumb_url()).apply(new RequestOptions().override(layoutParams.width, layoutParams.height).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_psim)).into(iv_cover);
            tv_name.setText(newAds.getTitle());

            // The layout manager is replaced on every response. The decoration count check stops
            // each refresh from stacking one more divider.
            rv_tag.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            if (rv_tag.getItemDecorationCount() <= 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
                dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.bg_divide_hor_5));
                rv_tag.addItemDecoration(dividerItemDecoration);
            }
            // A new adapter is built from each response's tags, which replaces the previous list.
            ActiTagAdapter activityTagAdapter = new ActiTagAdapter(newAds.getTags());
            rv_tag.setAdapter(activityTagAdapter);

            // Whether a start time is present decides the layout: with one, both time views show a
            // start-to-end range; without one, both show the long-term text.
            if (!TextUtils.isEmpty(newAds.getStart_time())) {
                tv_act_time.setText(String.format("%1$s - %2$s", newAds.getStart_time(), newAds.getEnd_time()));
                tv_time.setText(String.format("活动时间：%1$s 至 %2$s", newAds.getStart_time(), newAds.getEnd_time()));
            } else {
                tv_act_time.setText("长期");
                tv_time.setText("活动时间：长期");
            }
            tv_act_name.setText(newAds.getTitle());
            tv_act_obj.setText(newAds.getObject());
            // The content is parsed as HTML, while the other fields are set as plain text.
            tv_act_content.setText(Html.fromHtml(newAds.getContent()));
            tv_act_way.setText(newAds.getWay());
            tv_act_rule.setText(newAds.getDescription());

        } else {
            rl_null.setVisibility(View.VISIBLE);
            ll_view.setVisibility(View.GONE);
        }
    }
}
