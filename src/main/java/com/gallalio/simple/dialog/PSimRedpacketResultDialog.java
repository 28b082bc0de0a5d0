/*
 * Shows the result of opening a red packet, taken from the fragment arguments. A gift shows its
 * icon and title, any other category shows coins with the gold amount, and a missing result shows
 * a fail face and message. The check button closes this dialog and opens the claim-record dialog
 * for the same order id.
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
import com.gallalio.simple.model.entity.PSimRedPacketResult;

import ka.ee.srr.R;

/**
 * 礼物开奖
 */
public class PSimRedpacketResultDialog extends PSimBaseDialog {

    /**
     * The order id is stored with putSerializable but read back with getString; this works because
     * the value is a String.
     */
    public static PSimRedpacketResultDialog newInstance(PSimRedPacketResult result, String orderId) {
        Bundle args = new Bundle();
        args.putSerializable("RedPacketResult", result);
        args.putSerializable("orderId", orderId);
        PSimRedpacketResultDialog fragment = new PSimRedpacketResultDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_result_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    PSimRedPacketResult result;

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        if (getArguments() != null) {
            // result stays null when there are no arguments or no result under the key, which
            // leads to the fail branch below.
            result = (PSimRedPacketResult) getArguments().getSerializable("RedPacketResult");
            orderId = getArguments().getString("orderId");
        }
        if (null != result) {
            // TextUtils.equals accepts a null category, and that case falls through to the coin
            // branch.
            if (TextUtils.equals(result.getCategory(), "gift")) {
                //礼物
                Glide.with(getContext()).load(result.getIcon()).into(ivAvatar);
                // For a gift titled "Rose" this shows "获得RoseX1"; the count is always written as
                // X1.
                tvName.setText("获得" + result.getTitle() + "X1");

            } else {
                Glide.with(getContext()).load(R.mipmap.ic_coin_psim).into(ivAvatar);
                tvName.setText("获得" + result.getGold_amount() + "金币");

            }
        } else {
            // tvSummary is set only in this branch; in the other branches it keeps the layout's
            // text.
            Glide.with(getContext()).load(R.mipmap.ic_redp_fail_face_psim).into(ivAvatar);
            tvName.setText("与红包擦肩而过");
            tvSummary.setText("下次一定抓住哟,别让它溜走");
        }
    }

    String orderId;

    @OnClick({R.id.iv_close, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_check:
                dismiss();
                // Dismisses first and then shows the record dialog through getFragmentManager,
                // passing the same order id.
                PSimRedpacketRecordDialog.newInstance(orderId).show(getFragmentManager());
                break;
        }
    }
}
