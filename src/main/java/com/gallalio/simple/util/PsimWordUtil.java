/*
 * Looks up string resources through the application's Resources. These are captured once when the
 * class is first used, so the app context must already exist by then.
 */
package com.gallalio.simple.util;

import android.content.res.Resources;

import com.gallalio.simple.base.PsimApp;

public class PsimWordUtil {
    private static Resources mResources = PsimApp.getContextInstance().getResources();

    public static String getString(int resId) {
        return mResources.getString(resId);
    }
}
