/*
 * Keeps the current sport and time choice in two fields. The fields are seeded from the arguments
 * on the first initViewAndData. Taps on an option change only the matching field and recolour the
 * options. Only the confirm button reports the pair to OnClickBtn. The view-id arrays and code
 * arrays are read in pairs by index in both showChecked and onClick.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gallalio.simple.base.PSimBaseDialog;

import ka.ee.srr.R;

/**
 * Bottom sheet filtering an expert's plans by sport ("0" all, "1" football, "2" basketball) and
 * by time ("" all, "1" last 7 days, "2" last 30 days); confirm hands both to OnClickBtn.
 */
public class MaterInfoDescSelectDialog extends PSimBaseDialog implements View.OnClickListener {
    /**
     * Each view array is parallel to the code array below it: the view at index i selects the code
     * at index i, so both must keep the same length and order.
     */
    private static final int[] TYPE_VIEWS = {R.id.tv_type_all, R.id.tv_type_football, R.id.tv_type_basketball};
    private static final String[] TYPES = {"0", "1", "2"};
    private static final int[] DATE_VIEWS = {R.id.tv_date_all, R.id.tv_date_7, R.id.tv_date_30};
    private static final String[] DATES = {"", "1", "2"};

    /**
     * null until the first initViewAndData; when it is null, showChecked highlights no sport
     * option.
     */
    private String matchType;
    private String dateType;
    private OnClickBtn onClickBtn;

    public static MaterInfoDescSelectDialog newInstance(String matchType, String dateType) {
        Bundle bundle = new Bundle();
        bundle.putString("matchType", matchType);
        bundle.putString("dateType", dateType);
        MaterInfoDescSelectDialog dialog = new MaterInfoDescSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        // Read once, so a choice made before the dialog returns to the foreground is kept.
        if (matchType == null && getArguments() != null) {
            // A missing or null argument falls back to the all option; for example,
            // newInstance(null, "1") gives matchType "0" and dateType "1".
            matchType = getArguments().getString("matchType", "0");
            dateType = getArguments().getString("dateType", "");
        }
        for (int id : TYPE_VIEWS) {
            getRootdialogView().findViewById(id).setOnClickListener(this);
        }
        for (int id : DATE_VIEWS) {
            getRootdialogView().findViewById(id).setOnClickListener(this);
        }
        getRootdialogView().findViewById(R.id.tv_confirm).setOnClickListener(this);
        getRootdialogView().findViewById(R.id.v_bg).setOnClickListener(this);
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < TYPE_VIEWS.length; i++) {
            // TextUtils.equals accepts null, so a null choice simply matches nothing; with
            // matchType "2", only the basketball view gets the theme colour.
            setChecked(TYPE_VIEWS[i], TextUtils.equals(matchType, TYPES[i]));
        }
        for (int i = 0; i < DATE_VIEWS.length; i++) {
            setChecked(DATE_VIEWS[i], TextUtils.equals(dateType, DATES[i]));
        }
    }

    /**
     * The selected option is drawn in theme_bg and the others in color_text_one; nothing else
     * marks the selection.
     */
    private void setChecked(int id, boolean checked) {
        ((TextView) getRootdialogView().findViewById(id)).setTextColor(getResources().getColor(checked ? R.color.theme_bg : R.color.color_text_one));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A background tap closes the sheet without calling the listener, so any unconfirmed
        // choice is not reported.
        if (id == R.id.v_bg) {
            dismiss();
            return;
        }
        if (id == R.id.tv_confirm) {
            // Confirm reports the pair even when nothing changed; with no listener set, it only
            // closes.
            if (onClickBtn != null) {
                onClickBtn.onClick(matchType, dateType);
            }
            dismiss();
            return;
        }
        // Any other click only updates the field whose array holds that id, then redraws the
        // colours.
        for (int i = 0; i < TYPE_VIEWS.length; i++) {
            if (id == TYPE_VIEWS[i]) {
                matchType = TYPES[i];
            }
        }
        for (int i = 0; i < DATE_VIEWS.length; i++) {
            if (id == DATE_VIEWS[i]) {
                dateType = DATES[i];
            }
        }
        showChecked();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_master_desc_sel_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    public void setOnClickBtn(OnClickBtn onClickBtn) {
        this.onClickBtn = onClickBtn;
    }

    public interface OnClickBtn {
        void onClick(String matchType, String dateType);
    }
}
