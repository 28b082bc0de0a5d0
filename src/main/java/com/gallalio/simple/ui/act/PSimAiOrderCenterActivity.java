/*
 * Lets a logged-in user buy a subscription package for one of four AI analysis types, and shows
 * their subscription status for the selected type. The presenter delivers the full package list
 * into allModels. The radio group sets aiType, and updateModelData filters allModels into
 * matchLists, preselects the first entry and fills the price views; tapping a card changes that
 * selection. Confirming checks the app-wide entitlement list for a clashing active entitlement and
 * shows a warning dialog if one is found, then a confirm dialog that calls createOrder. A
 * successful order posts AiOrderSuccessEvent and closes the screen, and status replies are ignored
 * unless they match the current aiType.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.EnquityTipDialog;
import com.gallalio.simple.dialog.OrderConfirmDialog;
import com.gallalio.simple.dialog.PSimAiOrderAmountDialog;
import com.gallalio.simple.eventbus.AiOrderSuccessEvent;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimAICreateResult;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.AiOrderePacAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimAiOrderCenterActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Intent extra naming the type to open on. Its value is compared with the four constants
     * below, which are also matched against PSimAIModelPac.getType() and selectType.
     */
    public static final String KEY_AI_TYPE = "aiType";
    public static final String AI_TYPE_COLD = "1";
    public static final String AI_TYPE_SB = "2";
    public static final String AI_TYPE_DIFF = "3";
    public static final String AI_TYPE_MARGIN = "4";

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rg_category)
    RadioGroup rg_category;
    @BindView(R.id.rv_pac)
    RecyclerView rv_pac;
    @BindView(R.id.tv_pack_tip)
    TextView tv_pack_tip;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_balance_amount)
    TextView tv_balance_amount;
    @BindView(R.id.tv_contract_tip)
    TextView tv_contract_tip;

    private AiOrderePacAdapter aiOrderePacAdapter;
    /**
     * Every package returned by getaimodelist, kept unfiltered so that switching tabs can refilter
     * without a new request.
     */
    private ArrayList<PSimAIModelPac> allModels = new ArrayList<>();
    /**
     * Packages of the current aiType only. The adapter is given this same list instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<PSimAIModelPac> matchLists = new ArrayList<>();
    private String aiType = "1";
    /**
     * Display name of aiType used in the tip texts. It has to change together with aiType, which
     * both the radio listener and the intent switch do.
     */
    private String aiTypeName = "爆冷指数";
    /**
     * Currently selected package. Null here together with an empty paymentId means nothing is
     * selected, which blocks confirmation.
     */
    private PSimAIModelPac aiModelPac = null;
    private String paymentId = "";
    /**
     * Type of the selected package, compared against entitlement types in the conflict check on
     * confirm.
     */
    private String selectType = "";

    /**
     * Latest value of the app-wide entitlement LiveData. It can be null when that LiveData holds
     * no value yet, and the confirm check allows for that.
     */
    private ArrayList<Enquity> enquityList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ai_order_pac;
    }

    @Override
    protected void initViews() {
        // The guard avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This overwrites the "1" default. Without the extra, aiType becomes null, no tab is
        // checked below and updateModelData matches no package.
        aiType = getIntent().getStringExtra(KEY_AI_TYPE);
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        PSimUserRegist userinfo = PsimUserInstance.getInstance().getUserinfo();
        Glide.with(this)
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                .load(userinfo.getAvatar())
                .into(iv_avatar);
        tv_nickname.setText(userinfo.getNick_name());
        //设置recyclerview
        initRvList();
        // Seeds the list now, because a LiveData observer only runs once the activity is at least
        // started; later values replace it.
        enquityList = PsimApp.enquityList.getValue();
        PsimApp.enquityList.observe(PSimAiOrderCenterActivity.this, new Observer<ArrayList<Enquity>>() {
            @Override
            public void onChanged(ArrayList<Enquity> counSee) {
                enquityList = counSee;
            }
        });
        //切分类型
        rg_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (rg_category.getCheckedRadioButtonId()) {
                    case R.id.btn_cold_index:
                        rg_category.setBackgroundResource(R.mipmap.bg_ai_order_tab_coldindex);
                        aiType = AI_TYPE_COLD;
                        aiTypeName = "爆冷指数";
                        // While allModels is still empty this returns at once; the first real
                        // filtering happens when getaimodelist delivers the list.
                        updateModelData(allModels);
                        break;
                    case R.id.btn_diff:
                        rg_category.setBackgroundResource(R.mipmap.bg_ai_order_tab_diff);
                        aiType = AI_TYPE_DIFF;
                        aiTypeName = "差异分析";
                        updateModelData(allModels);
                        break;
                    case R.id.btn_margin:
                        rg_category.setBackgroundResource(R.mipmap.bg_ai_order_tab_margin);
                        aiType = AI_TYPE_MARGIN;
                        aiTypeName = "Margin";
                        updateModelData(allModels);
                        break;
                    case R.id.btn_sb:
                        rg_category.setBackgroundResource(R.mipmap.bg_ai_order_tab_sb);
                        aiType = AI_TYPE_SB;
                        aiTypeName = "泊松分布";
                        updateModelData(allModels);
                        break;

                }
                // Sent on every change, so fast tab switching can leave several status requests in
                // flight; getAiUserStatus discards replies for a type no longer selected.
                mPresenter.getAiUserStatus(aiType);
            }
        });

        // Maps the intent type onto a tab. RadioGroup.check() fires the listener above only when
        // that button is not already checked.
        if (!TextUtils.isEmpty(aiType)) {
            switch (aiType) {
                case AI_TYPE_COLD:
                    aiTypeName = "爆冷指数";
                    rg_category.check(R.id.btn_cold_index);
                    break;
                case AI_TYPE_SB:
                    aiTypeName = "泊松分布";
                    rg_category.check(R.id.btn_sb);
                    break;
                case AI_TYPE_DIFF:
                    aiTypeName = "差异分析";
                    rg_category.check(R.id.btn_diff);
                    break;
                case AI_TYPE_MARGIN:
                    aiTypeName = "Margin";
                    rg_category.check(R.id.btn_margin);
                    break;
                default:
                    break;
            }
        }
        //判断是否是爆冷指数
        if (TextUtils.equals(aiType, AI_TYPE_COLD)) {
            mPresenter.getAiUserStatus(aiType);
        }
    }

    @Override
    protected void initData() {
        // Shows progress while the package list loads; onErrOcurred hides it on failure.
        popPSimProgress();
        mPresenter.getaimodelist();
    }

    private void initRvList() {
        aiOrderePacAdapter = new AiOrderePacAdapter();
        // Hands over matchLists itself while it is still empty; updateModelData later refills that
        // instance and submits it again.
        aiOrderePacAdapter.submitList(matchLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_pac.setLayoutManager(linearLayoutManager);
        aiOrderePacAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) {
                return;
            }
            // A tap by a user who is not logged in only shows a toast and leaves the current
            // selection unchanged.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            PSimAIModelPac aiModelPac = null;
            if (matchLists == null || matchLists.size() < position) {
                return;
            }
            aiModelPac = matchLists.get(position);
            // Copies the tapped package into the same fields and texts that updateModelData sets,
            // so confirmation uses whichever package was chosen last. For example, a discount
            // price of 30 shows as ￥30元 and -￥30元.
            this.aiModelPac = aiModelPac;
            paymentId = aiModelPac.getId();
            selectType = this.aiModelPac.getType();
            aiOrderePacAdapter.setSelectId(aiModelPac.getId());
            tv_pack_tip.setText("本站精选包月服务-" + aiTypeName + "（" + aiModelPac.getDays_txt() + ")");
            tv_price.setText("￥" + aiModelPac.getDiscount_price() + "元");
            tv_balance_amount.setText("-￥" + aiModelPac.getDiscount_price() + "元");
        });
        rv_pac.setAdapter(aiOrderePacAdapter);
        //子协议
        tv_contract_tip.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the bracketed terms title is clickable. The LinkMovementMethod set above is needed
        // for the ClickableSpan to receive taps.
        tv_contract_tip.setText(new SpanUtils()
                .append("支付即表示同意")
                .append("《用户付费服务条款》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(PSimAiOrderCenterActivity.this, PSimWebWithDataActivity.class);
                        intent.putExtra("title", "用户付费服务条款");
                        // Passes the terms text from resources as the page content, not as a URL.
                        intent.putExtra("content", getResources().getString(R.string.pay_privacy));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2A93FF"));
                        ds.setUnderlineText(false); // Remove underline
                    }
                })
                .create());
    }

    //确认支付以及确认权益提醒
    @OnClick({R.id.iv_top_back, R.id.tv_recharge, R.id.tv_confirm})
    public void onClick(View view) {
        // This time check comes on top of the debouncing listener attached in the view binding.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_top_back:
                onBackPressed();
                break;
            case R.id.tv_recharge:
                //跳转充值
                String url = PsimMatchUtils.getSkinH5Url(PSimAPIService.RECHARGE) + "&system_ver=" + Build.VERSION.SDK_INT;
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    url = url + "&uid=" + (PsimUserInstance.getInstance().getUserinfo().getId()) + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                }
                url = url + "&app_ver=" + PsimCommonUtils.getVersion(PSimAiOrderCenterActivity.this)
                        + "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent = new Intent(this, PSimWebShopActivity.class);
                intent.putExtra("jump_url", url);
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                // Both values must be set. updateModelData clears them together when the current
                // type has no packages.
                if (TextUtils.isEmpty(paymentId) || aiModelPac == null) {
                    PsimToastUtils.showT("请选择套餐");
                    return;
                }
                //判断当前支付是否与当前权益是冲突状态
                boolean isTip = false;
                if (enquityList != null && !enquityList.isEmpty()) {
                    for (Enquity enquity : enquityList) {
                        if (enquity != null && "2".equals(enquity.getStatus())) {
                            int type = enquity.getType();
                            // An empty selectType ends the click with no dialog, but only once an
                            // entitlement with status "2" is reached.
                            if (TextUtils.isEmpty(selectType)) {
                                return;
                            }
                            switch (selectType) {
                                case AI_TYPE_COLD:
                                    if (type == 3 || type == 6) {
                                        isTip = true;
                                    }
                                    break;
                                case AI_TYPE_SB:
                                    if (type == 2 || type == 6) {
                                        isTip = true;
                                    }
                                    break;
                                case AI_TYPE_DIFF:
                                    if (type == 5 || type == 6) {
                                        isTip = true;
                                    }
                                    break;
                                case AI_TYPE_MARGIN:
                                    if (type == 4 || type == 6) {
                                        isTip = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // The order is placed only from the confirm dialog in both branches, because the
                // tip dialog leads into it.
                if (isTip) {
                    showEnquityTipDialog();
                } else {
                    showConfirmDialog();
                }
                break;
        }

    }

    /**
     *  显示冲突权益的弹窗
     */
    private void showEnquityTipDialog() {
        // Its callback, set through setOnDeleteConv, opens the confirm dialog, so accepting the
        // warning continues to the purchase.
        EnquityTipDialog enquityTipDialog = new EnquityTipDialog();
        enquityTipDialog.setOnDeleteConv(() -> {
            showConfirmDialog();
        });
        // show() is wrapped because a FragmentManager refuses to commit once state has been saved;
        // the exception is only printed.
        try {
            enquityTipDialog.show(getSupportFragmentManager(), "enquityTipDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showConfirmDialog() {
        // Needs aiModelPac to be non-null, which the confirm click checks before either dialog
        // opens.
        OrderConfirmDialog orderConfirmDialog = OrderConfirmDialog.newInstance(aiModelPac.getName(), aiModelPac.getDays_txt(), aiModelPac.getDiscount_price());
        orderConfirmDialog.setFillWidth(false);
        orderConfirmDialog.setOnBtnClick(() -> {
            //调用下单接口
            mPresenter.createOrder(paymentId);
            orderConfirmDialog.dismiss();
        });
        try {
            orderConfirmDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getaimodelist(ArrayList<PSimAIModelPac> aiModelPacs) {
        // Keeps the unfiltered list for later tab switches, then filters it for the current type.
        // A null or empty result still replaces allModels but leaves matchLists and the selection
        // as they were.
        allModels = aiModelPacs;
        updateModelData(aiModelPacs);
    }

    /**
     * Keeps only packages whose type equals aiType, then preselects the first. For example, with
     * aiType "2" and packages of types "1", "2", "2", matchLists holds the two type-"2" packages
     * and the first of them becomes selected.
     */
    private void updateModelData(ArrayList<PSimAIModelPac> aiModelPacs) {
        if (aiModelPacs == null || aiModelPacs.isEmpty()) {
            return;
        }
        matchLists.clear();
        for (PSimAIModelPac aiModelPac : aiModelPacs) {
            if (AI_TYPE_COLD.equals(aiType) && AI_TYPE_COLD.equals(aiModelPac.getType())) {
                matchLists.add(aiModelPac);
            } else if (AI_TYPE_SB.equals(aiType) && AI_TYPE_SB.equals(aiModelPac.getType())) {
                matchLists.add(aiModelPac);
            } else if (AI_TYPE_DIFF.equals(aiType) && AI_TYPE_DIFF.equals(aiModelPac.getType())) {
                matchLists.add(aiModelPac);
            } else if (AI_TYPE_MARGIN.equals(aiType) && AI_TYPE_MARGIN.equals(aiModelPac.getType())) {
                matchLists.add(aiModelPac);
            }
        }
        aiOrderePacAdapter.submitList(matchLists);
        if (matchLists != null && matchLists.size() > 0) {
            aiModelPac = matchLists.get(0);
            paymentId = aiModelPac.getId();
            selectType = aiModelPac.getType();
            aiOrderePacAdapter.setSelectId(aiModelPac.getId());
            tv_pack_tip.setText("本站精选包月服务-" + aiTypeName + "（" + aiModelPac.getDays_txt() + ")");
            tv_price.setText("￥" + aiModelPac.getDiscount_price() + "元");
            tv_balance_amount.setText("-￥" + aiModelPac.getDiscount_price() + "元");
        } else {
            aiModelPac = null;
            paymentId = "";
            selectType = "";
        }

    }

    @Override
    public void createOrder(PSimBaseResponse<PSimAICreateResult> basePSimResponse) {
        if (basePSimResponse == null) {
            return;
        }
        // Success notifies every subscriber, this activity's own onAiOrderSuccessEvent included,
        // and then closes the screen.
        if (basePSimResponse.isSuccess()) {
            EventBus.getDefault().post(new AiOrderSuccessEvent());
            finish();
        } else {
            // A message containing the insufficient-balance phrase opens the balance dialog with
            // that message as its title; any other failure is shown as a toast.
            if (!TextUtils.isEmpty(basePSimResponse.getMsg()) && basePSimResponse.getMsg().contains("余额不足")) {
                //展示积分余额不足的提醒
                Bundle bundle = new Bundle();
                bundle.putString("title", basePSimResponse.getMsg());
                PSimAiOrderAmountDialog tagTipDialog = new PSimAiOrderAmountDialog();
                tagTipDialog.setArguments(bundle);
                tagTipDialog.show(getSupportFragmentManager(), "tagTip");
            } else {
                PsimToastUtils.showT(basePSimResponse.getMsg());
            }
        }
    }

    @Override
    public void getAiUserStatus(String aiType, PSimAIUserStatus status) {
        // Drops replies for a type other than the one now selected, since each tab change sends
        // its own request.
        if (!TextUtils.equals(this.aiType, aiType)) {
            return;
        }
        if (status.getIs_subscribed()) {
            tv_tip.setText(status.getEnd_date() + "到期，续费后有效期顺延");
        } else {
            tv_tip.setText("暂未开通 " + aiTypeName + " 会员，暂时无法享受会员权益");
        }

    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the status bar setting on every focus change, for example after a dialog
        // closes.
        setAndroidNativeLightStatusBar(false);
    }

    /**
     * Runs on the main thread and refreshes the status of the current aiType after any successful
     * order, including one placed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiOrderSuccessEvent(AiOrderSuccessEvent event) {
        mPresenter.getAiUserStatus(aiType);
    }

}
