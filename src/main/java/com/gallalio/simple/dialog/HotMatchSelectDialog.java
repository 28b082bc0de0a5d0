/*
 * Bottom sheet with two choices, hot and all, that highlights the current choice. A tap is
 * reported through an optional OnClickSel callback as "1" for hot or "0" for all, and then the
 * sheet closes. The current choice comes from the "isHot" argument set by newInstance. A
 * background tap closes the sheet without reporting.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseDialog;

import ka.ee.srr.R;

public class HotMatchSelectDialog extends PSimBaseDialog {

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_hot)
    TextView tv_hot;

    private OnClickSel onClickListen;

    public static HotMatchSelectDialog newInstance(String isHot) {
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString, which returns it because the
        // stored value is a String.
        bundle.putSerializable("isHot", isHot);
        HotMatchSelectDialog matchSelectDialog = new HotMatchSelectDialog();
        matchSelectDialog.setArguments(bundle);
        return matchSelectDialog;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        setCancelable(false);
        if (getArguments() != null) {
            // Only "1" highlights hot; null, "0" or any other value highlights all. With no
            // arguments at all, both views keep the layout's colours.
            if ("1".equals(getArguments().getString("isHot"))) {
                tv_hot.setTextColor(getResources().getColor(R.color.theme_bg));
                tv_all.setTextColor(getResources().getColor(R.color.color_text_one));
            } else {
                tv_hot.setTextColor(getResources().getColor(R.color.color_text_one));
                tv_all.setTextColor(getResources().getColor(R.color.theme_bg));
            }
        }
    }


    @OnClick({R.id.tv_all, R.id.tv_hot, R.id.v_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The strings sent here match what initViewAndData checks, so passing the reported
            // value back to newInstance reopens the sheet with the same highlight.
            case R.id.tv_hot:
                if (onClickListen != null)
                    onClickListen.onSel("1");
                dismiss();
                break;
            case R.id.tv_all:
                if (onClickListen != null)
                    onClickListen.onSel("0");
                dismiss();
                break;
            case R.id.v_bg:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_hot_match_sel;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /**
     * Set this before the user taps; with no listener, taps on hot or all still dismiss without
     * reporting.
     */
    public void setOnClickListen(OnClickSel onClickSel) {
        this.onClickListen = onClickSel;
    }

    public interface OnClickSel {
        void onSel(String isHot);
    }

}
