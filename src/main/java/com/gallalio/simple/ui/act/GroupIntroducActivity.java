/*
 * Shows a group's introduction from the group data passed in the intent, with its last
 * modification time when there is one, and lets admins edit and save it. Non-admins get a disabled
 * input and no save menu. Saving sends the trimmed text through modifyGroupBaseInfo with the
 * remaining arguments null. The presenter's answer then either closes the screen or shows the
 * server message.
 */
package com.gallalio.simple.ui.act;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gallalio.common.model.GroupInfoData;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimToastUtils;

import ka.ee.srr.R;

/**
 * Group introduction from the "groupInfoData" extra. Admins ("isAdmin") may edit and save it.
 */
public class GroupIntroducActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    private EditText et_input;
    private GroupInfoData groupInfoData;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_introduc_psim;
    }

    @Override
    protected void initViews() {
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        setBaseTitle("群介绍");
        groupInfoData = (GroupInfoData) getIntent().getSerializableExtra("groupInfoData");
        boolean isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        et_input = findViewById(R.id.et_input);
        et_input.setEnabled(isAdmin);
        TextView tv_time = findViewById(R.id.tv_time);
        if (groupInfoData != null) {
            et_input.setText(groupInfoData.getIntroduction());
            if (!TextUtils.isEmpty(groupInfoData.getIntro_modified_at())) {
                tv_time.setText("最后修改于 " + groupInfoData.getIntro_modified_at());
            }
        }
        setRightMenu("保存");
        hideRightMenu(!isAdmin);
        tvRightMenu.setOnClickListener(v -> {
            String introduction = et_input.getText().toString().trim();
            // Blank or whitespace-only text, or missing group data, is refused with the same
            // prompt and nothing is sent.
            if (groupInfoData == null || TextUtils.isEmpty(introduction)) {
                PsimToastUtils.showT("请输入群介绍");
                return;
            }
            // The progress shown here is hidden in modifyGroupBaseInfo or onErrOcurred, whichever
            // ends the request.
            popPSimProgress();
            mPresenter.modifyGroupBaseInfo(groupInfoData.getGroup_id(), null, introduction, null);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void modifyGroupBaseInfo(PSimBaseResponse response) {
        hidePSimProgress();
        // On failure the screen stays open with the server's message, so the text can be edited
        // again.
        if (response.isSuccess()) {
            PsimToastUtils.showT("保存成功");
            finish();
        } else {
            PsimToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
        // Errors without a message stay silent apart from hiding the progress.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            PsimToastUtils.showT(e.getMessage());
        }
    }
}
