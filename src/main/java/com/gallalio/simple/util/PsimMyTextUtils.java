/*
 * Treats a string as empty when it is null or exactly "".
 */
package com.gallalio.simple.util;

import android.text.TextUtils;

public class PsimMyTextUtils {
    public static boolean isEmpty(String str) {
        if (null == str) {
            return true;
        }
        return TextUtils.equals(str, "");
    }

}
