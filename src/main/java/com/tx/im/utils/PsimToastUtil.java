package com.tx.im.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.tx.im.PsimUIKit;

public class PsimToastUtil {

    /**
     * Shows a short toast with the UI kit's context; empty texts are dropped. Safe from any thread.
     */
    public static void toastShortMessage(final String message) {
        // Empty texts are dropped before anything is posted.
        if (TextUtils.isEmpty(message) || PsimUIKit.getAppContext() == null) {
            return;
        }
        PsimBackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is read again when the toast runs on the main thread.
                Toast.makeText(PsimUIKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
