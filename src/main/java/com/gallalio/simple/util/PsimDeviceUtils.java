/*
 * Answers two device queries: whether picture-in-picture is supported, and a user-agent string
 * that joins the WebView default agent and the http.agent system property with "__".
 */
package com.gallalio.simple.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

public class PsimDeviceUtils{

    public static boolean deviceSupportsPictureInPictureMode(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
    public static String getUA(Context context) {
        try {
            String v = System.getProperty("http.agent");
            return WebSettings.getDefaultUserAgent(context) + "__" + v;
        }catch (Exception e){
            return "";
        }
    }

}
