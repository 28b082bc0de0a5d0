/*
 * A centered, cancelable dialog whose texts depend on an int type and a String status from its
 * arguments. It reports button taps to an optional OnBtnClick listener. A type of 2 through 6
 * selects the ai_vip strings, 1000 selects the redp_vip strings, and any other value selects the
 * vip strings. A status of "1" or "3" hides the confirm button and relabels close, and any other
 * status shows confirm. tv_receive_tip is visible only while
 * PsimUserInstance.instance.isShowVipCardChat() returns true.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

public class ReceiveVipDialog extends PSimBaseDialog {


    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_got_tip)
    TextView tv_got_tip;
    @BindView(R.id.tv_got_title)
    TextView tv_got_title;
    @BindView(R.id.tv_receive_tip)
    TextView tv_receive_tip;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private int type;
    private String status;
    OnBtnClick listener;

    public static ReceiveVipDialog newInstance(String status,int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("status", status);
        ReceiveVipDialog fragment = new ReceiveVipDialog();             //创建自己本身
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_vip_tip_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);

        Bundle args = getArguments();
        if (args != null) {
            // A missing type defaults to 0, which falls into the plain vip branch.
            type = args.getInt("type", 0);
            status = args.getString("status");
        }

        // Both bounds are exclusive, so types 1 and 7 get the plain vip texts.
        if (type > 1 && type < 7) {
            tv_receive_tip.setText(getString(R.string.ai_vip_btn_text));
            tv_title.setText(getString(R.string.ai_vip_dialog_title));
            tv_content.setText(getString(R.string.ai_vip_content));
            tv_got_title.setText(getString(R.string.ai_vip_tip_title));
            tv_got_tip.setText(getString(R.string.ai_vip_tip));
        }else if (type==1000){
            tv_receive_tip.setText(getString(R.string.redp_vip_btn_text));
            tv_title.setText(getString(R.string.redp_vip_dialog_title));
            tv_content.setText(getString(R.string.redp_vip_content));
            tv_got_title.setText(getString(R.string.redp_vip_tip_title));
            tv_got_tip.setText(getString(R.string.redp_vip_tip));
        } else {
            tv_receive_tip.setText(getString(R.string.vip_btn_text));
            tv_title.setText(getString(R.string.vip_dialog_title));
            tv_content.setText(getString(R.string.vip_content));
            tv_got_title.setText(getString(R.string.vip_tip_title));
            tv_got_tip.setText(getString(R.string.vip_tip));
        }

        // Calling equals on the literal keeps a null status from throwing. A null status ends in
        // the last branch, which shows confirm.
        if ("1".equals(status)) {
            tv_close.setText("已使用");
            tv_confirm.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            tv_close.setText("已过期");
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_close.setText("取消");
            tv_confirm.setVisibility(View.VISIBLE);
        }

        if (PsimUserInstance.instance.isShowVipCardChat()){
            tv_receive_tip.setVisibility(View.VISIBLE);
        }else {
            tv_receive_tip.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_receive_tip, R.id.tv_close, R.id.tv_confirm, R.id.v_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_receive_tip:
                if (listener != null) {
                    // The tag follows the same branching as the texts. For example, type 3 gives
                    // "ai", 1000 gives "redform" and 0 gives "vip".
                    listener.onChatClick(type>1 && type<7 ?"ai" :  type==1000 ? "redform":"vip");
                }
                break;
            // Close and the v_bg background both dismiss the dialog. Confirm does not dismiss; it
            // only passes type to the listener.
            case R.id.tv_close:
            case R.id.v_bg:
                dismiss();
                break;
            case R.id.tv_confirm:
                if(listener != null){
                    listener.onConfirm(type);
                }
                break;
        }
    }

    public interface OnBtnClick {
        void onChatClick(String from);

        void onConfirm(int type);
    }

    /**
     * The listener is read at tap time, so taps made while it is null are ignored.
     */
    public void setOnBtnClick(OnBtnClick listener) {
        this.listener = listener;
    }
}
