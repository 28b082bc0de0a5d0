package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gallalio.simple.base.PSimBaseDialog;

import ka.ee.srr.R;

/**
 * Bottom sheet to choose how plans are sorted: "0" by time, "1" by popularity, "2" by hit rate,
 * "3" by winning streak.
 */
public class PlanDescSelectDialog extends PSimBaseDialog implements View.OnClickListener {
    /**
     * The option views, indexed by the sort value they stand for.
     */
    private static final int[] ORDER_VIEWS = {R.id.tv_order_time, R.id.tv_order_hot, R.id.tv_order_hit, R.id.tv_order_continue};

    /**
     * Uses the hot-match picker's callback type. It is called with the sort value as text.
     */
    private HotMatchSelectDialog.OnClickSel onClickListen;

    public static PlanDescSelectDialog newInstance(String orderBy) {
        Bundle bundle = new Bundle();
        bundle.putString("orderBy", orderBy);
        PlanDescSelectDialog dialog = new PlanDescSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        // No arguments, as when the dialog is created without newInstance, leaves no option
        // highlighted.
        String orderBy = getArguments() == null ? null : getArguments().getString("orderBy");
        for (int i = 0; i < ORDER_VIEWS.length; i++) {
            TextView option = getRootdialogView().findViewById(ORDER_VIEWS[i]);
            // Highlights the option whose index equals orderBy. For example, "2" marks hit rate;
            // null or a value outside "0" to "3" marks none.
            option.setTextColor(getResources().getColor(TextUtils.equals(orderBy, String.valueOf(i)) ? R.color.theme_bg : R.color.color_text_one));
            option.setOnClickListener(this);
        }
        // A backdrop tap matches no option, so onClick only dismisses.
        getRootdialogView().findViewById(R.id.v_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ORDER_VIEWS.length; i++) {
            // Reports the index as text, e.g. a popularity tap sends "1". The dialog is dismissed
            // whether or not a listener is set.
            if (v.getId() == ORDER_VIEWS[i] && onClickListen != null) {
                onClickListen.onSel(String.valueOf(i));
            }
        }
        dismiss();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_plan_desc_sel_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /**
     * Reports the chosen sort value the way the hot-match picker reports its choice.
     */
    public void setOnClickListen(HotMatchSelectDialog.OnClickSel onClickSel) {
        this.onClickListen = onClickSel;
    }
}
