/*
 * Takes a coin stake for a quiz vote and sends it to the server. Callers configure the dialog
 * through its setters before show: minimum stake, logo, quiz id, vote item, change text and tg.
 * onActivityCreated renders those values, and preset radio buttons fill the amount field. The
 * finish button checks the amount against the minimum and the user's gold, then loadData calls
 * voteQuiz. The response status decides the outcome: a success toast plus a PSimQuizSubmitEvent
 * carrying tg, a coin-shortage dialog on the manager saved by show, or the server's msg.
 */
package com.gallalio.simple.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.eventbus.PSimQuizSubmitEvent;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PSimQuizSubmitDialog extends PSimAbsDialogFragment implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_submit_quiz_psim;
    }

    @Override
    protected boolean isDismissable() {
        return false;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.dialog_bottom;
    }

    /**
     * Full-width, wrap-content window centred on screen, despite the dialog_bottom theme.
     */
    @Override
    protected void configureWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    TextView changeView;
    TextView closeView;
    TextView finishView;
    TextView titleView;
    EditText priceInput;
    RadioGroup radioGroup;
    RadioButton minRadio;
    RadioButton midRadio;
    RadioButton maxRadio;
    ImageView logoView;
    TextView winView;
    /**
     * Saved by show and used later by loadData to show PSimCoinShortDialog, so it is only set when
     * the dialog was opened through this class's show.
     */
    FragmentManager fragmentManager;
    String strChange;
    String tag = this.getClass().getSimpleName();
    /**
     * Compared as a long in onClick, so it must be set to a number before the finish button is
     * pressed, or parsing throws and the click does nothing.
     */
    String min = "";
    private String logo;
    String quzi_id = "";
    String vote_item = "";
    boolean showing = false;

    public String getLogo() {
        return logo;
    }

    public String getMin() {
        return min;
    }

    public String getQuzi_id() {
        return quzi_id;
    }

    public String getStr_change() {
        return strChange;
    }

    public String getVote_item() {
        return vote_item;
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        changeView = rootView.findViewById(R.id.tv_change);
        closeView = rootView.findViewById(R.id.tv_close);
        finishView = rootView.findViewById(R.id.tv_finish);
        titleView = rootView.findViewById(R.id.tv_title);
        priceInput = rootView.findViewById(R.id.et_price);
        radioGroup = rootView.findViewById(R.id.rg_btn);
        minRadio = rootView.findViewById(R.id.rb_min);
        midRadio = rootView.findViewById(R.id.rb_mid);
        maxRadio = rootView.findViewById(R.id.rb_max);
        logoView = rootView.findViewById(R.id.iv_logo);
        winView = rootView.findViewById(R.id.tv_win);
        closeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        changeView.setText(getStr_change());
        // The hint reads "minimum stake coins ≥ <min>", so a min of "100" shows that figure in the
        // empty field.
        priceInput.setHint("最少竞猜金币≥"+getMin());
        // Without a logo only the text title shows; with one, the title is hidden and the logo and
        // win views are shown, with the unknown-team image standing in while the logo loads or
        // when it is missing.
        if (TextUtils.isEmpty(getLogo())) {
            titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            winView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            winView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions()
                    .placeholder(R.mipmap.ic_unknow_team_psim))
                    .setDefaultRequestOptions(new RequestOptions()
                            .fallback(R.mipmap.ic_unknow_team_psim))
                    .load(getLogo()).into(logoView);
        }
        // Each preset clears the field and writes 200, 500 or 1000. The user can still edit the
        // number afterwards, and onClick validates the field's text, not the checked button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_min:
                        priceInput.getText().clear();
                        priceInput.setText("200");
                        break;
                    case R.id.rb_mid:
                        priceInput.getText().clear();
                        priceInput.setText("500");
                        break;
                    case R.id.rb_max:
                        priceInput.getText().clear();
                        priceInput.setText("1000");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // An empty field stops here with a "please enter coins" toast.
                if (TextUtils.isEmpty(priceInput.getText())) {
                    PsimToastUtils.showT("请输入金币");
                    return;
                }
                try {
                    // Example: with min "100", an input of "50" gives the minimum toast. With gold
                    // "250", an input of "300" gives the insufficient-balance toast, while with
                    // gold "500" it is submitted. An empty gold value skips the balance check.
                    // Non-numeric text or min throws during parsing, the empty catch ends the
                    // click, and the dialog stays open.
                    long userMoney = Long.parseLong(priceInput.getText().toString());
                    if (userMoney < Long.parseLong(getMin())) {
                        PsimToastUtils.showT("最少竞猜金币" + getMin());
                        return;
                    } else if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getGold()) && userMoney > Long.parseLong(PsimUserInstance.getInstance().getUserinfo().getGold())) {
                        PsimToastUtils.showT("余额不足，购买失败");
                        return;
                    } else
                        loadData(getQuzi_id(), priceInput.getText().toString(), getVote_item(), tg);
                } catch (Exception e) {
                }
                break;
            case R.id.tv_close:
                setShow(false);
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Opaque value passed through unchanged into PSimQuizSubmitEvent on success; set it before the
     * user can press finish.
     */
    private String tg;

    public void setTg(String tg) {
        this.tg = tg;
    }

    /**
     * Reached only after onClick's checks pass. The callback gives up without dismissing when the
     * response is null or the activity is gone or destroyed, and also when the status is empty.
     */
    private void loadData(String quzi_id, String coins, String vote_item, final String tg) {
        PsimHttpUtils.getInstance().voteQuiz(quzi_id, coins, vote_item, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response == null || getActivity() == null || getActivity().isDestroyed())
                    return;
                JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                if (jsonObject != null) {
                    // check may return null, in which case the switch is skipped but the dialog is
                    // still dismissed below.
                    if (TextUtils.isEmpty(jsonObject.getString("status")))
                        return;
                    String status = jsonObject.getString("status");
                    switch (status) {
                        case "0":
                            PsimToastUtils.showT("竞猜成功");
                            EventBus.getDefault().post(new PSimQuizSubmitEvent(tg));
                            break;
                        case "1001":
                            // Status 1001 means the server found too few coins, which the local
                            // gold check can miss when the cached gold is stale or empty.
                            PSimCoinShortDialog.newInstance("您当前金币不足，再去看看其他任务赚取金币吧！").show(fragmentManager);
                            break;
                        default:
                            PsimToastUtils.showT(jsonObject.getString("msg"));
                            break;
                    }
                }
                // Closes the dialog after every handled status, including failures, but does not
                // reset showing.
                dismissAllowingStateLoss();
            }
        });
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setQuzi_id(String quzi_id) {
        this.quzi_id = quzi_id;
    }

    public void setShow(boolean showing) {
        this.showing = showing;
    }

    public void setStr_change(String str_change) {
        this.strChange = str_change;
    }

    public void setVote_item(String vote_item) {
        this.vote_item = vote_item;
    }


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        //防止重复添加
        setShow(true);
        this.fragmentManager = fragmentManager;
        // The earlier remove keeps a repeated show on the same instance from failing as already
        // added. Exceptions are printed and ignored, leaving showing true.
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
