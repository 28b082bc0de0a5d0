/*
 * Thin static wrapper that sends debug messages to Android's Log.d.
 */
package com.gallalio.simple.cast.util;

import android.util.Log;

/**
 * 投屏日志
 */
public class PsimLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
