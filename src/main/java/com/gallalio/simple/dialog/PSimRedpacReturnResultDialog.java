/*
 * Confirms a returned red packet using a PSimReturnHistory and an order id that newInstance stores
 * in the arguments bundle. initViewAndData reads them back and switches between a gift layout,
 * showing the icon and a count, and a coin layout, showing the total returned gold. It also sets a
 * summary with the packet's send time. Views and the two click targets are wired by
 * PSimRedpacReturnResultDialog_ViewBinding. Check closes this dialog and opens
 * PSimRedpacketRecordDialog for the same order id.
 */
package com.gallalio.simple.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.model.entity.PSimReturnHistory;

import ka.ee.srr.R;

/**
 *  退回红包成功
 */
public class PSimRedpacReturnResultDialog extends PSimBaseDialog {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.ll_tv)
    LinearLayout ll_tv;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_num)
    TextView tv_num;
    String orderId;
    PSimReturnHistory history;
    public static PSimRedpacReturnResultDialog newInstance(PSimReturnHistory history, String orderId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReturnHistory", history);
        // Put as a Serializable yet read with getString, which still returns it because the value
        // is a String.
        bundle.putSerializable("orderId", orderId);
        PSimRedpacReturnResultDialog bt = new PSimRedpacReturnResultDialog();
        bt.setArguments(bundle);
        return bt;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_return_result_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        // Missing arguments leave history null, so every view keeps its layout content, and
        // orderId stays null for the record dialog.
        if (getArguments() != null) {
            history = (PSimReturnHistory) getArguments().getSerializable("ReturnHistory");
            orderId = getArguments().getString("orderId");
        }
        if (history != null) {
            // For a gift, the text row is hidden and the image row shown; the icon is loaded into
            // both image views and the count reads "x<amount>", for example "x3". tvName is not
            // set in this branch.
            if (TextUtils.equals(history.getCategory(),"gift")){
                ll_tv.setVisibility(View.GONE);
                ll_image.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(history.getIcon()).into(ivAvatar);
                Glide.with(getContext()).load(history.getIcon()).into(iv_image);
                tv_num.setText("x"+history.getAmount());
            }else {
                // Any category other than "gift", including null, shows the coin row with the
                // total gold returned.
                ll_tv.setVisibility(View.VISIBLE);
                ll_image.setVisibility(View.GONE);
                Glide.with(getContext()).load(R.mipmap.ic_coin_psim).into(ivAvatar);
                // The total is gold per item times amount; for example, 20 and 5 display "100".
                // Appending an empty string turns the product into text.
                tvName.setText(history.getGoldAmount()*history.getAmount()+"");
            }
            // The summary reads "<order time> sent red packet", using the order time exactly as
            // history returns it.
            tvSummary.setText(history.getOrderTime() + "发出的红包");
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
                // The record dialog opens for the same orderId this dialog was built with.
                PSimRedpacketRecordDialog.newInstance(orderId).show(getFragmentManager());
                break;
        }
    }
}
