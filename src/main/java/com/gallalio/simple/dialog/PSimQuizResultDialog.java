/*
 * Shows a won quiz's result in a dialog that cannot be cancelled; callers set the title and money
 * strings through the setters before calling show, and onActivityCreated writes them into the
 * layout's text views. The showing flag is set to true by show and set to false only through
 * setShow, which the close button calls before dismissing. The finish button opens
 * PSimAccountBillsActivity and dismisses without changing the flag, so isShow can still report
 * true after that path.
 */
package com.gallalio.simple.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.gallalio.simple.ui.act.PSimAccountBillsActivity;

import ka.ee.srr.R;

/**
 * Description 竞猜结果dialog
 */
public class PSimQuizResultDialog extends PSimAbsDialogFragment implements View.OnClickListener  {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_result_quiz_psim;
    }

    @Override
    protected boolean isDismissable() {
        return false;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    protected void configureWindow(Window window) {
        // Makes the window full width and only as tall as its content, centred on screen, even
        // though the theme is dialog_bottom.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    TextView winTitleView;
    TextView closeView;
    TextView finishView;
    TextView winMoneyView;
    FragmentManager fragmentManager;
    String winTitle;
    String winMoney;

    public String getWin_money() {
        return winMoney;
    }

    public String getWin_title() {
        return winTitle;
    }

    public boolean isShow() {
        return showing;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        winTitleView = rootView.findViewById(R.id.tv_win_title);
        closeView = rootView.findViewById(R.id.tv_close);
        finishView = rootView.findViewById(R.id.tv_finish);
        winMoneyView = rootView.findViewById(R.id.tv_win_money);
        closeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        // Runs once the views exist, so setWin_money and setWin_title must be called before show;
        // a value never set prints as "null" through string concatenation, and a money of "200"
        // displays as "+200".
        winMoneyView.setText("+"+getWin_money());
        // The sentence reads roughly "you chose <title> in this match, the reward has been paid to
        // your account", with the title placed in the middle.
        winTitleView.setText("您在本场比赛中选择"+getWin_title()+",奖励已发放到您的账户");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                setShow(false);
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_finish:
                // This branch leaves showing untouched, unlike tv_close.
                startActivity(new Intent(getContext(), PSimAccountBillsActivity.class));
                dismissAllowingStateLoss();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setShow(boolean show) {
        this.showing = show;
    }




    public void setWin_money(String win_money) {
        this.winMoney = win_money;
    }

    public void setWin_title(String win_title) {
        this.winTitle = win_title;
    }

    /**
     * Shared by isShow and setShow; nothing in this class clears it when the dialog goes away by
     * any path other than tv_close.
     */
    boolean showing = false;
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        //防止重复添加
        setShow(true);
        this.fragmentManager = fragmentManager;
        // Removing this same fragment first means a second show on an instance that is already
        // added does not fail with an already-added error. Any exception from either transaction
        // is printed and swallowed, and showing stays true.
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
