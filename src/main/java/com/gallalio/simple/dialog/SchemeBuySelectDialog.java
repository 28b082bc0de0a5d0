/*
 * Bottom-anchored, non-cancelable dialog where the user picks balance or a free-purchase count to
 * pay, then hands the choice to a listener. newInstance packs the count and price into arguments.
 * initViewAndData reads them back with the logged-in user's money and fills the labels, and
 * onViewClicked handles every tap. Selecting a panel validates it, restyles both panels and
 * records payment_method, which confirm needs before it calls OnClickBtn and dismisses.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

public class SchemeBuySelectDialog extends PSimBaseDialog {


    /**
     * Rule image: the question icon shows it, and tapping the image hides it again.
     */
    @BindView(R.id.iv_rule)
    ImageView iv_rule;
    @BindView(R.id.iv_balance_sel)
    ImageView iv_balance_sel;

    @BindView(R.id.iv_free_sel)
    ImageView iv_free_sel;

    /**
     * Null until a panel passes validation; "1" marks balance and "0" marks free count.
     */
    private String payment_method;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_free_tip)
    TextView tv_free_tip;
    @BindView(R.id.tv_balance_tip)
    TextView tv_balance_tip;


    @BindView(R.id.tv_free_count)
    TextView tv_free_count;

    @BindView(R.id.tv_balance_count)
    TextView tv_balance_count;

    @BindView(R.id.v_balance)
    View v_balance;
    @BindView(R.id.v_free)
    View v_free;

    private String freeCount = "0";

    private String price = "";

    /**
     * Read once at setup; stays empty without user info, so the balance panel then refuses
     * selection.
     */
    private String balance = "";


    /**
     * Optional; confirm still works and dismisses without it.
     */
    private OnClickBtn onClickBtn;


    /**
     * Empty values are left out of the bundle, so initViewAndData falls back to "0";
     * newInstance("3", null) yields freeCount "3" and price "0".
     */
    public static SchemeBuySelectDialog newInstance(String freeCount, String price) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(freeCount)) {
            bundle.putString("freeCount", freeCount);
        }
        if (!TextUtils.isEmpty(price)) {
            bundle.putString("price", price);
        }
        SchemeBuySelectDialog fragment = new SchemeBuySelectDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        // Back press and outside touches no longer dismiss, leaving the close icon, the background
        // view and confirm as the only exits.
        setCancelable(false);
        if (getArguments() != null) {
            freeCount = getArguments().getString("freeCount", "0");
            price = getArguments().getString("price", "0");
        }

        if (PsimUserInstance.getInstance().getUserinfo() != null) {
            balance = PsimUserInstance.getInstance().getUserinfo().getMoney();
            tv_balance_count.setText("（账户余额：" + balance + "）");
        } else {
            tv_balance_count.setText("（账户余额：0）");
        }
        tv_free_count.setText("（免费购买次数：" + freeCount + "）");
        tv_balance_tip.setText(price + "元");
    }

    /**
     * Panel cases that fail validation show a toast and return, keeping any earlier selection and
     * payment_method unchanged.
     */
    @OnClick({R.id.iv_rule, R.id.iv_close, R.id.tv_confirm, R.id.iv_ques, R.id.v_free, R.id.v_balance, R.id.v_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ques:
                iv_rule.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_rule:
                iv_rule.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(payment_method)) {
                    PsimToastUtils.showT("请选择支付方式");
                    return;
                }
                if (onClickBtn != null) {
                    onClickBtn.onConfirmClick(payment_method);
                }
                // Dismisses even when no listener is set.
                dismiss();
                break;
            case R.id.iv_close:
            case R.id.v_bg:
                dismiss();
                break;

            case R.id.v_balance:

                // A missing balance or the literal "0" is rejected before any numeric parsing.
                if (TextUtils.isEmpty(balance) || "0".equals(balance)) {
                    PsimToastUtils.showT("您的余额不足");
                    return;
                }
                // "0.00" or "5.5" against a price of "8" fail here: 5.5 < 8, so nothing is
                // selected.
                if (PSimUtils.parseFloat(balance) < PSimUtils.parseFloat(price)) {
                    PsimToastUtils.showT("您的余额不足");
                    return;
                }
                // Highlights the balance panel and greys the free one, so only one choice looks
                // active.
                v_balance.setBackgroundResource(R.drawable.shape_corner5_ff7517_psim);
                tv_balance_tip.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_balance_count.setTextColor(getResources().getColor(R.color.white));
                iv_balance_sel.setVisibility(View.VISIBLE);
                v_free.setBackgroundResource(R.drawable.shape_corner_gray5_psim);
                tv_free_tip.setTextColor(getActivity().getResources().getColor(R.color.color_text_one));
                tv_free_count.setTextColor(getActivity().getResources().getColor(R.color.color_FF7517));
                iv_free_sel.setVisibility(View.GONE);
                payment_method = "1";
                tv_confirm.setEnabled(true);
                break;

            case R.id.v_free:
                // Only presence and the literal "0" are checked; the price plays no part for this
                // panel.
                if (TextUtils.isEmpty(freeCount) || "0".equals(freeCount)) {
                    PsimToastUtils.showT("您的免费次数不足");
                    return;
                }
                v_balance.setBackgroundResource(R.drawable.shape_corner_gray5_psim);
                tv_balance_tip.setTextColor(getResources().getColor(R.color.color_text_one));
                tv_balance_count.setTextColor(getResources().getColor(R.color.color_FF7517));
                iv_balance_sel.setVisibility(View.GONE);
                v_free.setBackgroundResource(R.drawable.shape_corner5_ff7517_psim);
                tv_free_tip.setTextColor(getResources().getColor(R.color.white));
                tv_free_count.setTextColor(getResources().getColor(R.color.white));
                iv_free_sel.setVisibility(View.VISIBLE);
                payment_method = "0";
                tv_confirm.setEnabled(true);

                break;
        }
    }

    public void setOnClickBtn(OnClickBtn onClickBtn) {
        this.onClickBtn = onClickBtn;
    }


    /**
     * Receives payment_method, "1" or "0", after a successful confirm.
     */
    public interface OnClickBtn {
        void onConfirmClick(String payment_method);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_scheme_buy;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }
}
