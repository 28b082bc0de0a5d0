/*
 * Builds a dialog fragment pinned to the bottom of the screen at full width, with its content
 * coming from a subclass layout. onCreateDialog inflates getLayout(), binds ButterKnife fields to
 * that root and configures the window. onStart then calls initViewAndData, so the bound views
 * already exist by then. setFillWidth and setGravity change the window of the dialog after it
 * exists and return this so calls can be chained.
 */
package com.gallalio.simple.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

public abstract class PSimBaseDialog extends DialogFragment {
    /**
     * Holds the root inflated in onCreateDialog; it stays null until the dialog has been created.
     */
    private View rootdialogView;
    public View getRootdialogView() {
        return rootdialogView;
    }

    /**
     * Returns false before onCreateDialog has run and whenever the dialog is not currently
     * visible.
     */
    public boolean isShowing() {
      return  getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The parent is null because the dialog takes the view through setContentView; binding
        // must follow inflation so the fields point into this root.
        rootdialogView = View.inflate(getContext(), getLayout(), null);
        ButterKnife.bind(this, rootdialogView);
        dialog.setContentView(rootdialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // With ADJUST_RESIZE the soft keyboard resizes the window instead of covering the
        // bottom-anchored content.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start of the fragment, so initViewAndData can run more than once
        // per dialog.
        initViewAndData();
    }



    public abstract int getLayout();
    public abstract void initViewAndData();

    public PSimBaseDialog setFillWidth(boolean fillWidth){
        // Before the dialog or its window exists there is nothing to resize, so the call does
        // nothing.
        if(getDialog() == null || getDialog().getWindow() == null){
            return this;
        }
        if(fillWidth){
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            if (getDialog().getWindow().getWindowManager() != null) {
                DisplayMetrics metric=new DisplayMetrics();
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
                // When not filling the width, the dialog takes three quarters of the screen width,
                // e.g. 1080 px wide gives (int)(810.0) = 810 px.
                getDialog().getWindow().setLayout((int)( metric.widthPixels *0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        }
        return this;
    }

    public PSimBaseDialog setGravity(int gravity){
        getDialog().getWindow().setGravity(gravity);
        return this;

    }
    public  void show(FragmentManager fragmentManager){
        // The current time in milliseconds makes the fragment tag differ between shows, except for
        // two shows in the same millisecond.
        super.show(fragmentManager,String.valueOf(System.currentTimeMillis()));
    }


}
