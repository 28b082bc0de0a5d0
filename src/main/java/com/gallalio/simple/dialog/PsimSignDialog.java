/*
 * A centered dialog that cannot be cancelled. It shows a sign-in grid built from the PSimTaskInfo
 * in its arguments and sends check-in requests through a PSimHomePresenter, with the dialog
 * attached as the presenter's view. initViewAndData reads the task and fills a four-column grid
 * with seven fixed strings. It then sets up the adapter and the sign button from the task's
 * check-in fields. Tapping a grid item or the sign button calls presenter.checkin. The result
 * comes back through the contract callback getCheckIn, which dismisses this dialog and opens
 * either PSimCoinShortDialog or PSimTaskSuccessDialog.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimUpdateUserInfo;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.net.PSimTaskCheck;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PsimSignDateAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PsimSignDialog extends PSimBaseDialog implements PSimHomeContract.View {
    @BindView(R.id.tv_continue_date)
    TextView tvContinueDate;
    @BindView(R.id.tv_rule_content)
    TextView tvRuleContent;
    @BindView(R.id.v_rule)
    View v_rule;
    @BindView(R.id.rv_date)
    RecyclerView rvDate;
    @BindView(R.id.btn_sign)
    Button btnSign;
    PsimSignDateAdapter dateAdapter;
    /**
     * Items handed to dateAdapter. Each initViewAndData call clears this list and refills it with
     * the same seven strings.
     */
    List dates = new ArrayList<>();
    PSimTaskInfo taskInfo;
    /**
     * True when checkin_nth_status equals "supply". It is set only when the adapter is first
     * built, and the item click listener reads it at tap time to decide whether to ask through
     * PSimSignFixDialog first.
     */
    boolean needFix = false;
    /**
     * Created and attached in initViewAndData, and every check-in request from this dialog goes
     * through it.
     */
    PSimHomePresenter presenter;

    /**
     * Stores taskInfo as a Serializable under the key "taskInfo", which initViewAndData reads back
     * with the same key.
     */
    public static PsimSignDialog newInstance(PSimTaskInfo taskInfo) {
        Bundle args = new Bundle();
        args.putSerializable("taskInfo", taskInfo);
        PsimSignDialog fragment = new PsimSignDialog();             //创建自己本身
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_sign_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(false);
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            taskInfo = (PSimTaskInfo) getArguments().getSerializable("taskInfo");
        }
        // The header shows checkin_continuous_accumulation_new, while the grid's signed-day count
        // comes from checkin_continuous_accumulation. Concatenating with "" turns the value into a
        // String, so it is displayed as text.
        tvContinueDate.setText(taskInfo.getCheckin_continuous_accumulation_new() + "");

        int day = taskInfo.getCheckin_continuous_accumulation();
        dates.clear();

        dates.add("50");
        dates.add("60");
        dates.add("70");
        dates.add("80");
        dates.add("90");
        dates.add("100");
        dates.add("200");

        // The layout manager, decoration, listener and adapter state are set up only while no
        // adapter exists. A repeated call keeps the first adapter and only refills dates above.
        if (dateAdapter == null) {
            rvDate.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // Prevents a second spacing decoration from stacking on the same RecyclerView.
            if (rvDate.getItemDecorationCount() <= 0) {
                rvDate.addItemDecoration(new PsimGridItemDecoration(4, DpUtils.dp2px(20.0F, getContext()), true));
            }
            dateAdapter = new PsimSignDateAdapter();
            dateAdapter.submitList(dates);
            dateAdapter.addOnItemChildClickListener(R.id.lin_item, new BaseQuickAdapter.OnItemChildClickListener<String>() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<String, ?> baseQuickAdapter, @NonNull View view, int i) {
                    // Taps are ignored when checkin_nth_status is "apply".
                    if (!TextUtils.equals(taskInfo.getCheckin_nth_status(), "apply")) {
                        // A pending make-up sign-in asks the user before checking in
                        if (needFix) {
                            // Confirming in PSimSignFixDialog sends checkin(1) and cancelling
                            // sends checkin(0). The return stops the plain check-in below from
                            // also firing.
                            PSimSignFixDialog fixDialog = new PSimSignFixDialog();
                            fixDialog.setOnResultListener(new PSimSignFixDialog.OnResultListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.checkin(1);
                                }

                                @Override
                                public void onCancel() {
                                    presenter.checkin(0);
                                }
                            });
                            fixDialog.show(getFragmentManager());
                            return;
                        }
                        // With no make-up pending, a tap checks in only when checkin is 0. That is
                        // the same condition that enables the sign button.
                        if (taskInfo.getCheckin() == 0) {
                            presenter.checkin(0);
                        }
                    }
                }
            });
            rvDate.setAdapter(dateAdapter);
            setBtnState(taskInfo.getCheckin() == 0);

            // The adapter receives the signed-day count, the nth status, the nth value and the
            // checkin flag, and uses them to draw each cell's state.
            dateAdapter.setSignDate(day);
            dateAdapter.setCheckinNthStatus(taskInfo.getCheckin_nth_status());
            dateAdapter.setCheckinNth(taskInfo.getCheckin_nth());
            dateAdapter.setIsCheckIn(taskInfo.getCheckin());
            // needFix is computed after the listener is registered, but the listener reads the
            // field when tapped, so it sees this value.
            needFix = TextUtils.equals(taskInfo.getCheckin_nth_status(), "supply");
            dateAdapter.setNeedFixSign(needFix);
        }
    }


    @Override
    public void popPSimProgress() {

    }

    @Override
    public void hidePSimProgress() {

    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Subscriptions that use this converter are disposed when this dialog reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onErrOcurred(Throwable err) {
        // hidePSimProgress is empty here, so an error leaves the dialog open and unchanged.
        hidePSimProgress();
    }

    @Override
    public void getCheckIn(PSimBaseResponse<PSimTaskCheck> result) {
        // Status 1001 dismisses the dialog and opens PSimCoinShortDialog with a fixed message,
        // skipping the update event and the success dialog. Any other status is treated as
        // success.
        if (result.getStatus() == 1001) {
            dismiss();
            PSimCoinShortDialog.newInstance("您当前金币不足补签金额，再去看看其他任务赚取金币吧！").show(getFragmentManager());
            return;
        }

        // Posting PSimUpdateUserInfo lets EventBus subscribers refresh user data before the
        // success dialog shows the award from result.getData().
        EventBus.getDefault().post(new PSimUpdateUserInfo());
        dismiss();
        PSimTaskSuccessDialog.newInstance("签到成功", result.getData().getAward(), true)
                .show(getFragmentManager());
        // Switches the sign button to its disabled look.
        setBtnState(false);
    }

    @OnClick({R.id.tv_rule, R.id.btn_sign, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                if (v_rule.getVisibility() == View.VISIBLE) {
                    v_rule.setVisibility(View.GONE);
                } else {
                    v_rule.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_sign:
                presenter.checkin(0);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * The enabled state uses the blue background with white text, and the disabled state uses the
     * light blue background with color_333333 text. Each state sets its own label.
     */
    public void setBtnState(boolean canClick) {
        btnSign.setEnabled(canClick);
        if (canClick) {
            btnSign.setBackgroundResource(R.drawable.shape_corner_blue_25_psim);
            btnSign.setTextColor(getResources().getColor(R.color.white));
            btnSign.setText("立即签到");
        } else {
            btnSign.setBackgroundResource(R.drawable.shape_corner_blue_light_25_psim);
            btnSign.setTextColor(getResources().getColor(R.color.color_333333));
            btnSign.setText("您今天已签到");
        }
    }

    @Override
    public boolean isAlreadyLogged(boolean isModifyPwd) {
        // Returns false whatever isModifyPwd is.
        return false;
    }
}
