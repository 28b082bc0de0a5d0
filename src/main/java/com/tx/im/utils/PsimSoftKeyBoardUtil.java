package com.tx.im.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PsimSoftKeyBoardUtil {

    /**
     * Last keyboard height seen by a state helper, in pixels; 0 until the keyboard has opened once.
     */
    private static int softKeyBoardHeight;

    public static void hideKeyBoard(EditText editor) {
        if (editor == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
        // Focus is cleared even when no input method manager is found.
        editor.clearFocus();
    }

    public static int getSoftKeyBoardHeight() {
        return softKeyBoardHeight;
    }

    /**
     * Watches the window of the given view: when the visible area shrinks by more than a quarter of
     * the root height the keyboard counts as open, and the listener hears of each change once.
     */
    public static void GetSoftKeyboardStateHelper(final PsimSoftKeyboardStateListener listener, final View view) {
        // The listener sits on the root view and runs on every layout pass of the window. Each
        // call adds one more, and none is removed here.
        final View root = view.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Per listener and starting false, so only changes between open and closed are
            // reported, each once.
            private boolean opened;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Example: root 2000 px high and visible bottom at 1200 gives 800, which is above
                // 500, so the keyboard counts as open at 800 px.
                int heightDiff = root.getHeight() - visible.bottom;
                if (!opened && heightDiff > root.getHeight() / 4) {
                    opened = true;
                    // Shared by every helper; the last opening wins.
                    softKeyBoardHeight = heightDiff;
                    listener.onOpened(heightDiff);
                } else if (opened && heightDiff <= root.getHeight() / 4) {
                    opened = false;
                    listener.onClosed();
                }
            }
        });
    }

    public interface PsimSoftKeyboardStateListener {
        void onOpened(int keyboardHeightInPx);

        void onClosed();
    }
}
