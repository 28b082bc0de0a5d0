/*
 * Loads the VIP packages through the presenter and auto-selects the first one, showing its name,
 * duration and price. Confirm guards on login and on a selection, then opens an order dialog; only
 * its button calls createVIPOrder. A successful order posts VIPOrderSuccessEvent and refetches the
 * user, whose setUserInfo callback repaints the status line. The levels list is shared with the
 * adapter and refilled in place.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.OrderConfirmDialog;
import com.gallalio.simple.eventbus.VIPOrderSuccessEvent;
import com.gallalio.simple.model.entity.PSimAICreateResult;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.AiOrderePacAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP中心：当前 VIP 状态、VIP 套餐（getviplevelslist），余额开通（VipLevels/createOrder）或去充值。
 * 也是比赛详情里“开通VIP”打开的页面。
 */
public class PSimVIPCenterActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    private TextView tv_vip_status;
    private TextView tv_pack_tip;
    private TextView tv_price;
    private AiOrderePacAdapter pacAdapter;
    /**
     * The same list instance is handed to the adapter and is cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<PSimAIModelPac> levels = new ArrayList<>();
    /**
     * Stays null until packages load or the user taps one; confirm refuses to continue while it is
     * null.
     */
    private PSimAIModelPac selected;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_vip_center_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("VIP中心");
        tv_vip_status = findViewById(R.id.tv_vip_status);
        tv_pack_tip = findViewById(R.id.tv_pack_tip);
        tv_price = findViewById(R.id.tv_price);
        RecyclerView rv_pac = findViewById(R.id.rv_pac);
        rv_pac.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pacAdapter = new AiOrderePacAdapter();
        pacAdapter.submitList(levels);
        pacAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Bounds check so a stale position after a refill cannot index past the list.
            if (position < levels.size()) {
                select(levels.get(position));
            }
        });
        rv_pac.setAdapter(pacAdapter);
        findViewById(R.id.tv_recharge).setOnClickListener(v -> openRecharge());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        // initData calls mPresenter, so it has to exist and be attached here first.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // The cached user is shown at once; setUserInfo replaces it after getUserInfo returns.
        showVipStatus(PsimUserInstance.getInstance().getUserinfo());
    }

    @Override
    protected void initData() {
        // The progress is hidden by getVipModelList or by onErrOcurred.
        popPSimProgress();
        mPresenter.getVipModelList();
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getUserInfo();
        }
    }

    private void showVipStatus(PSimUserRegist user) {
        // A null user or level 0 reads as not opened. For example, level 2 displays as "VIP2，"
        // followed by the date and "到期".
        if (user != null && user.getVip_level() > 0) {
            tv_vip_status.setText("VIP" + user.getVip_level() + "，" + user.getVip_date() + "到期");
        } else {
            tv_vip_status.setText("暂未开通VIP");
        }
    }

    private void select(PSimAIModelPac pac) {
        selected = pac;
        // The adapter highlights the package by id, not by position.
        pacAdapter.setSelectId(pac.getId());
        tv_pack_tip.setText(pac.getName() + "（" + pac.getDays_txt() + "）");
        tv_price.setText("￥" + pac.getDiscount_price() + "元");
    }

    private void confirm() {
        if (isFastClick()) return;
        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
            PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
            return;
        }
        if (selected == null) {
            PsimToastUtils.showT("请选择套餐");
            return;
        }
        // Captured locally so the dialog orders the package it showed, even if the selection
        // changes while it is open.
        PSimAIModelPac pac = selected;
        OrderConfirmDialog dialog = OrderConfirmDialog.newInstance(pac.getName(), pac.getDays_txt(), pac.getDiscount_price());
        dialog.setFillWidth(false);
        dialog.setOnBtnClick(() -> {
            mPresenter.createVIPOrder(pac.getId());
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager());
    }

    private void openRecharge() {
        if (isFastClick()) return;
        // Appends query parameters in order: system_ver, then uid and token only for a logged-in
        // user, then app_ver and mobile_model. mobile_model is brand and model joined with no
        // separator.
        String url = PsimMatchUtils.getSkinH5Url(PSimAPIService.RECHARGE) + "&system_ver=" + Build.VERSION.SDK_INT;
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            url += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
        }
        url += "&app_ver=" + PsimCommonUtils.getVersion(this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
        startActivity(new Intent(this, PSimWebShopActivity.class).putExtra("jump_url", url));
    }

    @Override
    public void getVipModelList(PSimBaseResponse<ArrayList<PSimAIModelPac>> response) {
        hidePSimProgress();
        // On any failure the previous list and selection are kept.
        if (response == null || !response.isSuccess() || response.getData() == null) return;
        levels.clear();
        levels.addAll(response.getData());
        pacAdapter.submitList(levels);
        // Redraws after the in-place refill of the same list object.
        pacAdapter.notifyDataSetChanged();
        if (!levels.isEmpty()) {
            // Auto-selecting the first package lets confirm work without a tap.
            select(levels.get(0));
        }
    }

    @Override
    public void createVIPOrder(PSimBaseResponse<PSimAICreateResult> response) {
        // A null response is ignored without a toast.
        if (response == null) return;
        if (response.isSuccess()) {
            PsimToastUtils.showT("开通成功");
            EventBus.getDefault().post(new VIPOrderSuccessEvent());
            // Refetches the user so the status line shows the new level and expiry date.
            mPresenter.getUserInfo();
        } else if (!TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("余额不足")) {
            // isSuccess toasts every other failure itself.
            PsimToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void setUserInfo(PSimUserRegist user) {
        showVipStatus(user);
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }
}
