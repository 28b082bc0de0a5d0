/*
 * Bottom-anchored dialog fragment base that builds its view from a subclass layout and lets
 * subclasses fill it in. onCreateDialog inflates getPermissionLayout, binds ButterKnife to that
 * view and sets it as content in a full-width window that resizes for the soft keyboard. onStart
 * then calls initDialogView, so subclass setup runs after the view exists, and runs again on every
 * restart. Dismissal is forwarded to an optional OnDismissListener.
 */
package com.gallalio.common.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

public abstract class PermissionBaseDialog extends DialogFragment {
    private View rootperView;
    /**
     * Optional; called after the framework's own dismiss handling.
     */
    private OnDismissListener onDismissListener;
    @LayoutRes
    public abstract int getPermissionLayout();

    public abstract void initDialogView();

    public PermissionBaseDialog() {
    }

    public View getRootperView() {
        return rootperView;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        rootperView = View.inflate(getContext(), getPermissionLayout(), null);
        ButterKnife.bind(this, rootperView);
        dialog.setContentView(rootperView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every onStart, not once, so initDialogView must tolerate running again, for
        // example when the app returns from the background.
        initDialogView();
    }

    /**
     * 宽度填充屏幕，否则宽度占屏幕的四分之三。
     *
     * @param fillAble 宽度是否填充
     */
    public void setFillWidth(boolean fillAble) {
        // Before the dialog or its window exists this does nothing, so call it from initDialogView
        // or later.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        if (fillAble) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a display 1080 pixels wide this gives a width of 810 pixels.
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public PermissionBaseDialog setGravity(int gravity) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(gravity);
            }
        }
        // Returns this for chaining even when no window was available and nothing changed.
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the current time in milliseconds as the fragment tag, so shows made in different
        // milliseconds get different tags.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
    }

    public PermissionBaseDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
