/*
 * Shows a pull-to-refresh list of activity entries, filtered by a radio group of status tabs, and
 * routes taps to a detail screen or a web page. Each request goes out through getLivelist, which
 * maps the checked tab to a status string for the presenter. Results come back through
 * getActivityList, which rebuilds the shared adsList and swaps between the list and the empty
 * view. onErrOcurred only stops the refresh animation and the progress dialog. A title-bar button
 * opens either an in-app chat with online support or a web feedback page, depending on the user
 * configuration.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.NewAds;
import com.gallalio.simple.model.entity.NewAdsData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.ItemAcitivtyAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;

import ka.ee.srr.R;

public class ActivityListActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_living)
    RecyclerView rv_living;

    /**
     * Created in initViews and fed the same adsList instance on every submit.
     */
    ItemAcitivtyAdapter adapter;
    /**
     * Refilled in place by getActivityList and read by the item click handler by position, so both
     * must see the same list.
     */
    ArrayList<NewAds> adsList = new ArrayList();

    @BindView(R.id.rl_null)
    FrameLayout rl_null;

    @BindView(R.id.rg_category)
    RadioGroup rg_category;
    @BindView(R.id.btn_acting)
    RadioButton btn_acting;
    @BindView(R.id.btn_upcoming)
    RadioButton btn_upcoming;
    @BindView(R.id.btn_expire)
    RadioButton btn_expire;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hot_activity;
    }

    @Override
    protected void initViews() {

        // Turns the title bar into a support entry: the right menu shows only an icon, and the
        // click handler below picks chat or web.
        hideBaseTitle(false);
        setBaseTitle("活动中心");
        tvRightMenu.setText("");
        tvRightMenu.setBackgroundResource(R.mipmap.ic_customer_psim);
        tvRightMenu.setVisibility(View.VISIBLE);
        tvRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level of the user configuration is checked before use. If the customer id
                // is empty, nothing opens.
                if (PsimUserInstance.getInstance() != null) {
                    if (PsimUserInstance.getInstance().isShowOnlineCustome()) {
                        if (PsimUserInstance.getInstance() != null && PsimUserInstance.getInstance().getUserConfig() != null) {
                            if (PsimUserInstance.getInstance().getUserConfig().getConfig() != null) {
                                PSimLoginConfig configBean1 = PsimUserInstance.getInstance().getUserConfig().getConfig();
                                if (!TextUtils.isEmpty(configBean1.getCustomer_id())) {
                                    PsimChatInfo chatBean = new PsimChatInfo();
                                    chatBean.setId(configBean1.getCustomer_id());
                                    chatBean.setChatName("在线客服");
                                    chatBean.setCustomer_text(configBean1.getCustomer_text());
                                    chatBean.setCustomer_online_end_time(configBean1.getCustomer_online_end_time());
                                    chatBean.setCustomer_online_start_time(configBean1.getCustomer_online_start_time());
                                    chatBean.setOnlineCustomer(true);
                                    Intent in = new Intent(ActivityListActivity.this, PSimChatActivity.class);
                                    in.putExtra("chatInfo", chatBean);
                                    // Adds the new-task flag so the chat screen starts in its own
                                    // task stack.
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(in);
                                }
                            }
                        }

                    } else {

                        // When online support is off, builds the feedback URL. The skin-adjusted
                        // base gets the OS version (Harmony version or SDK level), user id and
                        // token if logged in, then app version and brand plus model.
                        String url = PSimAPIService.FeedBack;

                        if (PSimUtils.isHarmonyOs()) {
                            url = PsimMatchUtils.getSkinH5Url(url) + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                        } else {
                            url = PsimMatchUtils.getSkinH5Url(url) + "&system_ver=" + Build.VERSION.SDK_INT;
                        }

                        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                            url = url + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                        }
                        url = url + "&app_ver=" + PsimCommonUtils.getVersion(ActivityListActivity.this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                        Intent intent2 = new Intent(ActivityListActivity.this, PSimWebShopActivity.class);
                        intent2.putExtra("jump_url", url);
                        intent2.putExtra("title", "联系客服");
                        startActivity(intent2);
                    }
                }
            }
        });
        // The presenter must be attached before any getLivelist call, since refresh, tab change
        // and initData all use mPresenter.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);

        // Only pull-down refresh is offered. It reloads whichever tab is checked at that moment.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                getLivelist(rg_category.getCheckedRadioButtonId());
            }
        });

        adapter = new ItemAcitivtyAdapter();
        adapter.submitList(adsList);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a position outside adsList, for example a tap arriving after the list
            // was cleared and refilled with fewer items.
            if (ActivityListActivity.this.adsList != null && !ActivityListActivity.this.adsList.isEmpty() && ActivityListActivity.this.adsList.size() > position) {
                NewAds selectAds = ActivityListActivity.this.adsList.get(position);
                // Type "3" entries with a redirect URL open in the web page instead of the detail screen
                if ("3".equals(selectAds.getType()) && !TextUtils.isEmpty(selectAds.getRedirect_url())) {

                    // Prefixes the entry's redirect path with the H5 base, then adds the same
                    // device and user parameters as the feedback page, but sets no title extra.
                    String url = PSimAPIService.H5_prep + selectAds.getRedirect_url();

                    if (PSimUtils.isHarmonyOs()) {
                        url = PsimMatchUtils.getSkinH5Url(url) + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                    } else {
                        url = PsimMatchUtils.getSkinH5Url(url) + "&system_ver=" + Build.VERSION.SDK_INT;
                    }

                    if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                        url = url + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                    }
                    url = url + "&app_ver=" + PsimCommonUtils.getVersion(ActivityListActivity.this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
                    Intent intent2 = new Intent(ActivityListActivity.this, PSimWebShopActivity.class);
                    intent2.putExtra("jump_url", url);
                    startActivity(intent2);
                    return;
                }

                // Every other entry opens the detail screen, which receives only the entry id.
                Intent intent = new Intent(ActivityListActivity.this, ActiDetailActivity.class);
                intent.putExtra("id", selectAds.getId());
                startActivity(intent);
            }
        });
        rv_living.setLayoutManager(new LinearLayoutManager(ActivityListActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_living.setAdapter(adapter);
        // Switching tabs requests the new category at once. The list is replaced only when the
        // response arrives.
        rg_category.setOnCheckedChangeListener((group, checkedId) -> {
            getLivelist(rg_category.getCheckedRadioButtonId());
        });

    }

    @Override
    protected void initData() {
        // Loads the initially checked tab. This relies on initViews having attached the presenter
        // first.
        getLivelist(rg_category.getCheckedRadioButtonId());
    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh animation before the base class tears the screen down.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // The view fields can already be cleared when an error arrives late, hence the null check.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hidePSimProgress();
    }

    /**
     * Maps a tab id to the status string sent to the presenter. An id matching no case, such as
     * none checked, sends no request.
     */
    private void getLivelist(int id) {
        switch (id) {
            case R.id.btn_all:
                mPresenter.getActivityList("all");
                break;
            case R.id.btn_acting:
                mPresenter.getActivityList("processing");
                break;
            case R.id.btn_upcoming:
                mPresenter.getActivityList("upcoming");
                break;
            case R.id.btn_expire:
                mPresenter.getActivityList("expired");
                break;
        }
    }

    @Override
    public void getActivityList(PSimBaseResponse<NewAdsData> entity) {
        // Ends the refresh animation whether or not the response succeeded.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (entity != null && entity.isSuccess() && entity.getData() != null) {
            // Rebuilds the list as processing, then upcoming, then expired entries. For example, 2
            // processing, 0 upcoming and 3 expired give 5 items. The acting and expire tabs show
            // counts 2 and 3, and the upcoming tab keeps its previous text, because an empty
            // category never rewrites its label.
            adsList.clear();
            NewAdsData data = entity.getData();
            if (data.getProcessing() != null && !data.getProcessing().isEmpty()) {
                adsList.addAll(data.getProcessing());
                btn_acting.setText("进行中" + data.getProcessing().size());
            }
            if (data.getUpcoming() != null && !data.getUpcoming().isEmpty()) {
                adsList.addAll(data.getUpcoming());
                btn_upcoming.setText("未开始" + data.getUpcoming().size());
            }
            if (data.getExpired() != null && !data.getExpired().isEmpty()) {
                adsList.addAll(data.getExpired());
                btn_expire.setText("已结束" + data.getExpired().size());
            }

            // An empty result hides the list and shows the empty view, without resubmitting the
            // now empty adsList to the adapter.
            if (adsList.isEmpty()) {
                rl_null.setVisibility(View.VISIBLE);
                rv_living.setVisibility(View.GONE);
            } else {
                adapter.submitList(adsList);
                rl_null.setVisibility(View.GONE);
                rv_living.setVisibility(View.VISIBLE);
            }
        } else {
            // A null, failed or data-less response is shown as an empty screen, while adsList
            // keeps its previous contents.
            rl_null.setVisibility(View.VISIBLE);
            rv_living.setVisibility(View.GONE);
        }
    }

}
