/*
 * Watches global layouts of an activity's decor view and reports soft keyboard show and hide
 * transitions, with the keyboard height, to one KeyboardListener. create registers the instance
 * with the view tree observer at once. destroy drops the listener and unregisters.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起。
 * The keyboard counts as shown when it hides more than a quarter of the activity's window.
 */
public class PsimKeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View rootView;
    private KeyboardListener keyboardListener;
    private boolean showing;

    private PsimKeyboardChangeListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static PsimKeyboardChangeListener create(Activity activity) {
        return new PsimKeyboardChangeListener(activity);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getHeight();
        // Example: root height 2000 and visible bottom 1200 give 800, which is more than 2000 / 4
        // = 500, so the keyboard counts as shown. A zero root height before the first layout never
        // counts as shown.
        int keyboardHeight = rootHeight - visible.bottom;
        boolean show = rootHeight > 0 && keyboardHeight > rootHeight / 4;
        // Only transitions are reported, so repeated layouts in the same state stay silent, and
        // height changes while the keyboard stays up are not passed on.
        if (show != showing) {
            showing = show;
            if (keyboardListener != null) {
                // A hide reports height 0.
                keyboardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        keyboardListener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
