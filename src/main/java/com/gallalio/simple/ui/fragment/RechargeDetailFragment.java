/*
 * Shows the details of one account change, identified by an order id passed in the arguments.
 * newInstance stores the id, and initView attaches a presenter and requests the details. The
 * presenter answers through getMoneyProfitDetail, which fills in the amount, rate, fee, status,
 * dates, order number and remark. Two buttons either copy the order number to the clipboard or
 * open a support web page whose URL carries device and app details, plus user details when logged
 * in.
 */
package com.gallalio.simple.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.MoneyProfitDetail;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import ka.ee.srr.R;

//账变详情页
public class RechargeDetailFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.tv_deposit_amount)
    TextView tv_deposit_amount;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_amount_tip)
    TextView tv_amount_tip;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.v_order_status)
    View v_order_status;//进度
    @BindView(R.id.v_receive_date)
    View v_receive_date;
    @BindView(R.id.tv_receive_date)
    TextView tv_receive_date;//到账时间
    @BindView(R.id.tv_create_date)
    TextView tv_create_date;//创建时间
    @BindView(R.id.tv_pay_tip)
    TextView tv_pay_tip;//支付方式描述
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    /**
     * Order id sent with the detail request. It stays null when no arguments were set.
     */
    private String orderid;

    /**
     * Puts the id under "order_id", the key initView reads back.
     */
    public static RechargeDetailFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        RechargeDetailFragment rechargeDetailFragment = new RechargeDetailFragment();
        rechargeDetailFragment.setArguments(bundle);
        return rechargeDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_detail;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // Falls back to an empty string when the key is absent.
            orderid = getArguments().getString("order_id", "");
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // The request is sent as soon as the view is set up, and its result comes back through
        // getMoneyProfitDetail or onErrOcurred.
        presenter.getMoneyProfitDetail(orderid);
    }

    //获取账变详情
    @Override
    public void getMoneyProfitDetail(PSimBaseResponse<MoneyProfitDetail> response) {
        if (response != null && response.getData() != null) {
            MoneyProfitDetail detail = response.getData();
            // The payment description and the remark keep their layout text when the response
            // holds an empty value.
            if (!TextUtils.isEmpty(detail.getRecharge_description())) {
                tv_pay_tip.setText(detail.getRecharge_description());
            }
            // The pattern #.## keeps at most two decimals and drops trailing zeros, so a rate of
            // "7.2500" shows as 7.25 and "7" shows as 7.
            NumberFormat df = new DecimalFormat("#.##");
            tv_deposit_amount.setText("+" + detail.getConverted_amount());
            // Rate and amount are parsed as floats before formatting, while converted_amount and
            // fee are shown as received.
            tv_rate.setText("1USDT≈" + df.format(Float.parseFloat(detail.getRate())) + "人民币");
            tv_amount_tip.setText(detail.getConverted_amount() + "元" + "(≈" + df.format(Float.parseFloat(detail.getAmount())) + "USDT)");
            //状态（1=进行中，2=入账成功，3=交易关闭）
            if (detail.getStatus() != null) {
                // Status "1" shows the progress view and the creation time, and "2" shows the
                // arrival time taken from update_time. "3" hides both, and any other value leaves
                // the status views as laid out.
                switch (detail.getStatus()) {
                    case "1"://进行中
                        v_receive_date.setVisibility(View.GONE);
                        v_order_status.setVisibility(View.VISIBLE);
                        tv_order_time.setText(detail.getCreate_time());
                        tv_status.setText("进行中");
                        tv_status.setTextColor(getResources().getColor(R.color.color_FF7517));
                        break;
                    case "2"://成功
                        tv_receive_date.setText(detail.getUpdate_time());
                        v_receive_date.setVisibility(View.VISIBLE);
                        v_order_status.setVisibility(View.GONE);
                        tv_status.setText("成功");
                        tv_status.setTextColor(getResources().getColor(R.color.color_999999));
                        break;
                    case "3"://交易关闭
                        v_receive_date.setVisibility(View.GONE);
                        v_order_status.setVisibility(View.GONE);
                        tv_status.setText("交易关闭");
                        tv_status.setTextColor(getResources().getColor(R.color.color_FF7517));
                        break;
                }
            }
            tv_fee.setText(detail.getFee() + "USDT");
            tv_create_date.setText(detail.getCreate_time());
            tv_order_num.setText(detail.getTrano());
            if (!TextUtils.isEmpty(detail.getRemark())) {
                tv_remark.setText(detail.getRemark());
            }

        }
    }


    @OnClick({R.id.tv_copy, R.id.tv_customer})
    public void onClick(View view) {
        // Repeated quick taps are ignored before either action runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) tv_order_num.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number as displayed, trimmed of surrounding spaces.
                cmb.setPrimaryClip(ClipData.newPlainText("orderID", tv_order_num.getText().toString().trim()));
                Toast.makeText(tv_order_num.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_customer://联系客服
                if (PsimUserInstance.getInstance() == null) return;
                // Each parameter is appended to the feedback base URL with "&".
                String feedBackUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.FeedBack);
                // system_ver carries a prefixed Harmony version on that system and the Android API
                // level otherwise.
                if (PSimUtils.isHarmonyOs()) {
                    feedBackUrl += "&system_ver=" + "HarmonyOs_" + PSimUtils.getHarmonyVersion();
                } else {
                    feedBackUrl += "&system_ver=" + Build.VERSION.SDK_INT;
                }
                // uid and token are added only when visitorIsLogin2 reports a logged-in user.
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    feedBackUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                // Brand and model are joined with no separator between them.
                feedBackUrl += "&app_ver=" + PsimCommonUtils.getVersion(getActivity()) + "&mobile_model=" + Build.BRAND + Build.MODEL;//app version  mobile model
                Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
                // The built URL and a fixed page title are passed to the web activity as extras.
                intent.putExtra("jump_url", feedBackUrl);
                intent.putExtra("title", "联系客服");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Errors only hide the progress indicator, and the fields keep whatever they showed
        // before.
        hidePSimProgress();
    }
}
