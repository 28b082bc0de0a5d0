/*
 * Announces a received red packet using a PSimDrawHistory and an order id. newInstance packs both
 * into the arguments bundle, and initViewAndData reads them back. It then shows either the gift's
 * icon and title or a coin image with the gold amount, plus the sender's nickname. Views and
 * clicks are wired through ButterKnife by PSimRedpacDrawResultDialog_ViewBinding. The check button
 * closes this dialog and opens PSimRedpacketRecordDialog for the same order id, while close only
 * dismisses.
 */
package com.gallalio.simple.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.model.entity.PSimDrawHistory;

import ka.ee.srr.R;

/**
 * 领取红包成功
 */

public class PSimRedpacDrawResultDialog extends PSimBaseDialog {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    String orderId;
    PSimDrawHistory history;
    public static PSimRedpacDrawResultDialog newInstance(PSimDrawHistory history,String orderId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("DrawHistory", history);
        // Stored with putSerializable but read back with getString, which works because the value
        // is a String.
        bundle.putSerializable("orderId", orderId);
        PSimRedpacDrawResultDialog bt = new PSimRedpacDrawResultDialog();
        bt.setArguments(bundle);
        return bt;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_draw_result_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        // Without arguments, history and orderId stay null, so the views keep their layout
        // defaults and the check button passes a null order id.
        if (getArguments() != null) {
            history = (PSimDrawHistory) getArguments().getSerializable("DrawHistory");
            orderId = getArguments().getString("orderId");
        }
        if (history != null) {
            // Only the category "gift" shows the item icon and "got <title> X1". Any other
            // category, including null, shows the coin image and "got <goldAmount> coins"; for
            // example, 50 reads "获得50金币".
            if (TextUtils.equals(history.getCategory(),"gift")){
                Glide.with(getContext()).load(history.getIcon()).into(ivAvatar);
                tvName.setText("获得"+history.getTitle()+"X1");
            }else {
                Glide.with(getContext()).load(R.mipmap.ic_coin_psim).into(ivAvatar);
                tvName.setText("获得"+history.getGoldAmount() + "金币");
            }
            // The summary reads "from <nickname>" in both branches.
            tvSummary.setText("来自" + history.getNickName() );
        }

    }

    @OnClick({R.id.tv_check, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_check:
                dismiss();
                // The record dialog receives the same orderId this dialog was created with.
                PSimRedpacketRecordDialog.newInstance(orderId).show(getFragmentManager());
                break;
        }
    }
}
