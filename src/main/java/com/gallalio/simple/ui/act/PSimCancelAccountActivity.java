/*
 * Account cancellation screen: the user types a reason of up to 200 characters, must tick the
 * agreement box, and then the reason is sent through cancelAccountApply. A live counter shows the
 * typed length against the 200 maximum. The checkbox text carries two clickable spans that open
 * the user agreement and privacy policy pages in PSimWebShopActivity. A response with status "0"
 * opens the success screen; any other parsed response toasts its msg, and a network error toasts a
 * fixed message.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SpanUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;

import ka.ee.srr.R;

/**
 * 功能：注销帐号页面<br/>
 */
public class PSimCancelAccountActivity extends PSimBase2Activity implements View.OnClickListener {
    //展示的最大字数
    int maxWordCount = 200;
    /**
     * Sent exactly as typed, untrimmed; no empty check is made, so an empty reason is sent too.
     */
    EditText wordInput;
    TextView wordTotalView;
    /**
     * Updated on every change with the current length, for example 37 after 37 characters.
     */
    TextView wordCountView;
    /**
     * Must be checked before the cancel request is sent.
     */
    CheckBox strategyCheckBox;
    RelativeLayout cancelButton;
    @Override
    protected int getLayoutId() {
        return R.layout.cancel_account_activity_psim;
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBasePsimTitle("账号注销");
        wordInput=findViewById(R.id.et_word);
        wordTotalView=findViewById(R.id.tv_word_total);
        wordCountView=findViewById(R.id.tv_word_count);
        strategyCheckBox=findViewById(R.id.user_strategy_cb);
        cancelButton=findViewById(R.id.rl_cancelAccount_btn);
        cancelButton.setSelected(true);
        cancelButton.setOnClickListener(this);

        wordTotalView.setText(String.valueOf(maxWordCount));
        // The length filter also cuts pasted text at 200 characters, so the counter never passes
        // the total shown.
        wordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxWordCount) });
        wordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full length of the new text, not the count argument, so deletions lower
                // the counter as well.
                wordCountView.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Without a link movement method, the spans inside the checkbox text would not receive
        // clicks.
        strategyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        SpanUtils spanUtils = new SpanUtils();
        // Builds 我已阅读并同意《用户协议》和《隐私策略》; each setClickSpan applies to the segment appended just
        // before it.
        strategyCheckBox.setText(spanUtils.append("我已阅读并同意《")
                .append("用户协议")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(PSimCancelAccountActivity.this,PSimWebShopActivity.class);
                        // Privacy_1 backs the 用户协议 link and Privacy_2 the 隐私策略 link, each resolved
                        // through getSkinH5Url.
                        intent.putExtra("jump_url", PsimMatchUtils.getSkinH5Url(PSimAPIService.Privacy_1));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color comes from a resource, and the underline is removed.
                        ds.setColor(PSimCancelAccountActivity.this.context.getResources().getColor(R.color.color_C8B78A_night_E9906E));
                        ds.setUnderlineText(false);
                    }
                })
                .append("》和《")
                .append("隐私策略")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(PSimCancelAccountActivity.this,PSimWebShopActivity.class);
                        intent.putExtra("jump_url", PsimMatchUtils.getSkinH5Url(PSimAPIService.Privacy_2));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(PSimCancelAccountActivity.this.context.getResources().getColor(R.color.color_C8B78A_night_E9906E));
                        ds.setUnderlineText(false);
                    }
                })
                .append("》")
                .create());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_cancelAccount_btn:
                // With the box unchecked, a toast is shown and no request is sent.
                if (!strategyCheckBox.isChecked()){
                    PsimToastUtils.showT("请勾选同意《隐私策略》和《用户协议》");
                    return;
                }
                PsimHttpUtils.getInstance().cancelAccountApply(wordInput.getText().toString(),new StringCallback(){
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        PsimToastUtils.showT("数据异常,请联系客服");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Ignores the reply if the screen is closing.
                        if(isDestroyed()||isFinishing()){
                            return;
                        }
                        JSONObject res= PsimHttpUtils.getInstance().check(response);
                        // The status is compared by its string form, so both a numeric 0 and the
                        // string "0" count as success.
                        if(null!=res&& res.get("status")!=null
                                &&TextUtils.equals(res.get("status").toString(),"0")){
                           //申请提交，进入注销成功页面
                            Intent intent = new Intent(PSimCancelAccountActivity.this,PSimCancelAccountSuccessActivity.class);
                            startActivity(intent);
                        }else{
                            // A response that fails check gives null, and nothing is shown.
                            if(null!=res){
                                PsimToastUtils.showT(res.getString("msg"));
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request tagged "cancelAccountApply" so its callback does not run after
        // the screen is gone.
        PsimHttpUtils.getInstance().cancelByTag("cancelAccountApply");
        super.onDestroy();
    }
}
