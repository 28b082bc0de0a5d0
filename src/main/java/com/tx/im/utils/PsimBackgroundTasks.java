package com.tx.im.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread for callbacks that may arrive on another one.
 */
public class PsimBackgroundTasks {

    private static final PsimBackgroundTasks instance = new PsimBackgroundTasks();

    /**
     * The handler is bound to the main looper, so posts run on the main thread whichever thread
     * created the instance.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static PsimBackgroundTasks getInstance() {
        return instance;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs before this returns. From other threads it runs later,
        // in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
