/*
 * Shows the user's balance, a paged list of money-profit records with pull-to-refresh and
 * load-more, and two optional entry buttons (recharge and redeem). initView reads the shared user
 * singleton to decide what is visible, attaches the presenter, wires the refresh listener and
 * adapter, then requests page 1. The presenter answers through getMoneyProfitList, which fills
 * pSimProfitArrayList and hands it to the adapter, or shows the empty view when the first page has
 * nothing. The field page is shared by all of these paths: load-more raises it, refresh resets it
 * to 1, and onErrOcurred rolls it back. The recharge click opens a web page with device and login
 * parameters; the redeem click runs two dialogs in sequence.
 */
package com.gallalio.simple.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.model.NoUnderLineSpan;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimCommDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.adapter.BalanceAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import ka.ee.srr.R;

/**
 * 余额页
 */
public class BalanceFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_goto_use)
    TextView tv_goto_use;
    @BindView(R.id.tv_balance_act)
    TextView tv_balance_act;

    /**
     * Accumulates every loaded page in order; this one instance is resubmitted to the adapter
     * after each change, and is cleared only when page 1 arrives.
     */
    private ArrayList<MoneyProfit> pSimProfitArrayList = new ArrayList<>();

    private BalanceAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_bill;
    private View rl_nothing;
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;

    @Override
    public boolean isAlreadyLogged(boolean justReturnResult) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initView(View view) {
        //是否活动余额
        if (PsimUserInstance.getInstance().getMoney_activity() > 0) {
            tv_balance_act.setVisibility(View.VISIBLE);
            tv_balance_act.setText("(活动获取" + PsimUserInstance.getInstance().getMoney_activity() + ")");
        } else {
            tv_balance_act.setVisibility(View.GONE);
        }
        //是否展示兑换入口
        if (PsimUserInstance.getInstance().isShowUsage()
                && !TextUtils.isEmpty(PsimUserInstance.getInstance().getTopupAccount())
                && isBalance10()) {//有客服账号且余额满足要求时展示兑换入口
            tv_goto_use.setVisibility(View.VISIBLE);
        } else {
            tv_goto_use.setVisibility(View.GONE);
        }
        //是否展示充值
        if (PsimUserInstance.getInstance().isShowRecharge()) {
            tv_recharge.setVisibility(View.VISIBLE);
        } else {
            tv_recharge.setVisibility(View.GONE);
        }
        tv_balance.setText("￥" + PsimUserInstance.getInstance().getUserinfo().getMoney());
        // The presenter must be attached before loadData below, because loadData calls it
        // directly.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_bill = view.findViewById(R.id.rv_bill);
        rl_nothing = view.findViewById(R.id.rl_nothing);
        // Load-more advances the page and fetches; refresh goes through reDate, which restarts at
        // page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request and rolled back in onErrOcurred, so a failed
                // load-more requests the same page on the next attempt.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reDate();
            }
        });

        // The adapter must exist before the first response arrives, because getMoneyProfitList
        // submits to it.
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        // The adapter is created once per fragment instance and bound to the shared list with a
        // vertical layout manager.
        if (adapter == null) {
            adapter = new BalanceAdapter();
            adapter.submitList(pSimProfitArrayList);
            rv_bill.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rv_bill.setAdapter(adapter);
        }
    }

    /**
     * 余额是否大于10
     */
    private boolean isBalance10() {
        // A missing user or an empty money string counts as not above 10. Otherwise the string is
        // parsed as a float and compared strictly, so "10" gives false and "10.01" gives true.
        if (PsimUserInstance.getInstance().getUserinfo() == null) {
            return false;
        }
        if (TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getMoney())) {
            return false;
        }
        return Float.parseFloat(PsimUserInstance.getInstance().getUserinfo().getMoney()) > 10;
    }

    private void loadData() {
        // The first argument is always empty; only the page number varies between calls.
        presenter.getMoneyProfitList("", page);
    }

    private void reDate() {
        // This resets pagination, so the response is treated as a first page and replaces the
        // list.
        page = 1;
        loadData();
    }


    @Override
    public void getMoneyProfitList(PSimBaseResponse<PSimPageInfo<MoneyProfit>> pSimMoneyProfits) {
        // Both indicators are stopped whichever gesture started the request, so neither keeps
        // spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty view appears only for the first page, on a null response or an empty list, and
        // the current rows are left as they are. An empty later page falls through and appends
        // nothing.
        if (page == 1 && pSimMoneyProfits == null) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }

        if (page == 1 && pSimMoneyProfits.getData().getList().isEmpty()) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }

        // Clearing on page 1 keeps a refresh from duplicating rows that were already shown.
        if (page == 1) {
            pSimProfitArrayList.clear();
        }

        refreshLayout.setEnableLoadMore(true);
        rl_nothing.setVisibility(View.GONE);
        pSimProfitArrayList.addAll(pSimMoneyProfits.getData().getList());
        adapter.submitList(pSimProfitArrayList);
    }

    /**
     * This field holds the first redeem dialog, the confirmation shown before the account dialog.
     */
    PSimCommDialog commDialog = null;

    @OnClick({R.id.tv_recharge, R.id.tv_goto_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // The URL is built in steps, each parameter appended with "&". First comes
                // system_ver, as "HarmonyOs_" plus the version or as the SDK level (33 gives
                // "&system_ver=33"). Then uid and token are added only when visitorIsLogin2 holds,
                // followed by app_ver, and finally mobile_model, which is brand and model joined
                // with no separator.
                String url2 = PSimAPIService.RECHARGE;
                if (PSimUtils.isHarmonyOs()) {
                    url2 = PsimMatchUtils.getSkinH5Url(url2) + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    url2 = PsimMatchUtils.getSkinH5Url(url2) + "&system_ver=" + android.os.Build.VERSION.SDK_INT;
                }
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    url2 = url2 + "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId()
                            + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                url2 = url2 + "&app_ver=" + PsimCommonUtils.getVersion(getActivity())
                        + "&mobile_model=" + Build.BRAND + Build.MODEL;
                // The finished URL reaches the web activity under the extra key "jump_url".
                Intent intent2 = new Intent(getActivity(), PSimWebShopActivity.class);
                intent2.putExtra("jump_url", url2);
                startActivity(intent2);
                break;
            case R.id.tv_goto_use:
                // The first dialog only confirms; its onFinish callback builds and shows the
                // second dialog, which holds the copyable account.
                final PSimCommDialog.Builder builder = new PSimCommDialog.Builder(getActivity());
                builder.setTitle("兑换奖励");
                builder.setMessage("即将前往专属顾问兑换奖励");
                builder.setOnFinishListener(new PSimCommDialog.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // Text and account are read from the user config when the first dialog
                        // finishes, not when the view was set up. An empty account ends the flow
                        // with no second dialog.
                        String topup_account_text = PsimUserInstance.getInstance().getUserConfig().getConfig().getTopup_account_text();
                        String topupAccount = PsimUserInstance.getInstance().getUserConfig().getConfig().getTopup_account();
                        if (TextUtils.isEmpty(topupAccount)) {
                            return;
                        }
                        // The text always ends in "  复制", so its last two characters are the copy
                        // label that the spans below target (length - 2 up to length).
                        SpannableString string = new SpannableString(topup_account_text + "\n星河客服账号：" + topupAccount + "  复制");
                        ClickableSpan clickable = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The span can be tapped while the fragment has no activity; in
                                // that case nothing is copied.
                                if (getActivity() == null) {
                                    return;
                                }
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                                // Only the account is placed on the clipboard, not the surrounding
                                // text, under the label "客服ID".
                                cmb.setPrimaryClip(ClipData.newPlainText("客服ID", topupAccount));
                                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        };
                        // The spans are applied only while an activity exists, because the link
                        // colour is read from its resources; otherwise the text shows plain.
                        if (!TextUtils.isEmpty(topupAccount) && getActivity() != null) {
                            string.setSpan(clickable, string.length() - 2, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            string.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_link_text)), string.length() - 2, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            string.setSpan(new NoUnderLineSpan(), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                        // This local builder shadows the outer dialog builder inside the callback.
                        PSimCommonDialog.Builder builder = new PSimCommonDialog.Builder();
                        builder.setTitle(PsimUserInstance.getInstance().getUserConfig().getConfig().getTopup_download_title());
                        builder.setSpannableString(string);
                        builder.setCancelBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons only dismiss. The field is read at click time,
                                // after the assignment below has set it.
                                commonDialog.dismiss();
                            }
                        });
                        builder.setConfirmBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog.dismiss();
                            }
                        });
                        // The dialog is stored in a field so the button listeners above can reach
                        // it.
                        commonDialog = builder.build();
                        commonDialog.show(getChildFragmentManager());

                    }
                });
                commDialog = builder.create();
                commDialog.show();
                break;
        }
    }

    PSimCommonDialog commonDialog = null;

    @Override
    public void onDestroy() {
        // The refresh indicators are stopped before the base class tears down.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // The guard covers errors delivered while refreshLayout is still unassigned.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // This undoes the increment made by load-more and never goes below 1. For example, a
        // failed move from page 2 to 3 returns to 2, while a failure on page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        hidePSimProgress();
    }

}
