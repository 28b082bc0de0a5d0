/*
 * Centered two-button prompt shown as a dialog fragment. The close button notifies an optional
 * listener and dismisses; the confirm button opens EnquityCenterActivity and dismisses. A boolean
 * flag, set in show and cleared by both buttons, lets callers ask through isShow whether the
 * prompt is up. The buttons are looked up from the base class's rootView once the activity is
 * created.
 */
package com.gallalio.simple.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.gallalio.simple.ui.act.EnquityCenterActivity;

import ka.ee.srr.R;

public class EnquityTipDialog extends PSimAbsDialogFragment implements View.OnClickListener {
    TextView closeView;
    TextView confirmView;
    FragmentManager fragmentManager;
    PSimDelConvDialog.OnDeleteConv deleteListener;
    /**
     * Within this class it is cleared only by the two button handlers.
     */
    boolean shown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_enquity_tip;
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
    protected void configureWindow(@NonNull Window window) {
        // Full screen width, height sized to the content, centered on screen.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public boolean isShow() {
        return shown;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView comes from the base class and must already hold the inflated layout; otherwise
        // these lookups return null and the listener calls below throw.
        closeView = rootView.findViewById(R.id.tv_close);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // The listener is optional; without it the close path still resets the flag and
                // dismisses.
                if(deleteListener != null)
                    deleteListener.onDeleteClick();
                setShow(false);
                // dismissAllowingStateLoss does not throw when the host has already saved its
                // state.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                startActivity(new Intent(getContext(), EnquityCenterActivity.class));
                setShow(false);
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOnDeleteConv(PSimDelConvDialog.OnDeleteConv deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setShow(boolean isShow){
        this.shown = isShow;
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        setShow(true);
        this.fragmentManager = manager;
        try {
            // This fragment is removed from the manager before super.show adds it. An exception
            // from either step is printed and swallowed, which leaves shown true.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public interface OnDeleteConv {
        void onDel();
    }


}
