package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the quiz, link and tip dialogs: subclasses give the layout, theme, window set-up and
 * whether a touch outside or back closes the dialog. rootView and context are set in
 * onCreateView, so they are ready when a subclass's onActivityCreated looks up its views.
 */
public abstract class PSimAbsDialogFragment extends DialogFragment {
    protected View rootView;
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract boolean isDismissable();

    protected abstract int getDialogTheme();

    protected abstract void configureWindow(Window window);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come in onCreate, before DialogFragment creates the dialog.
        setStyle(STYLE_NO_TITLE, getDialogTheme());
        // When this is false, neither back nor a touch outside closes the dialog.
        setCancelable(isDismissable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Holds the host activity; it is null while the fragment is detached.
        context = getActivity();
        // Not attached to the container, because DialogFragment places the view in its own window.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window only exists once the dialog is created, so it is set up here and not in
        // onCreateView.
        if (dialog != null && dialog.getWindow() != null) {
            configureWindow(dialog.getWindow());
        }
    }
}
