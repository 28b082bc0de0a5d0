/*
 * Shows a short toast through the application context and silently ignores null or empty messages.
 */
package com.gallalio.simple.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.gallalio.simple.base.PsimApp;

public class PsimToastUtils {
    public static void showT(String smg) {
        if (!TextUtils.isEmpty(smg)) {
            Toast.makeText(PsimApp.getContextInstance(), smg, Toast.LENGTH_SHORT).show();
        }
    }
}
