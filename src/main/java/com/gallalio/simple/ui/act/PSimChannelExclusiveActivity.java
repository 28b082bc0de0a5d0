/*
 * initData shows progress and asks the presenter for the "vip" agent. freeVipSenderHandle then
 * either starts the chat activity and closes this screen, or shows a toast when no agent id came
 * back.
 */
package com.gallalio.simple.ui.act;

import android.text.TextUtils;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

/**
 * VIP专属客服通道：向后台要 VIP 专属客服（freeVipSenderHandle "vip"），拿到客服 id 就打开与他的私聊。
 */
public class PSimChannelExclusiveActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_contact_list_psim;
    }

    @Override
    protected void initViews() {
        setBaseTitle("专属客服");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        popPSimProgress();
        mPresenter.freeVipSenderHandle("vip");
    }

    @Override
    public void freeVipSenderHandle(String type, PSimBaseResponse<AdSenderHandleData> response) {
        AdSenderHandleData data = response == null ? null : response.getData();
        // Type "1" carries the agent to chat with; any other answer has none.
        if (data != null && TextUtils.equals("1", data.getType()) && !TextUtils.isEmpty(data.getAttendant_id())) {
            // The screen closes once the chat starts, so going back returns past it.
            PsimUserInstance.getInstance().startChatActivity(this, true, data.getAttendant_id(), "专属客服", true, PSimChatActivity.class);
            finish();
        } else {
            // When no agent is returned, the screen stays open with a toast.
            PsimToastUtils.showT("未获取到客服信息");
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }
}
