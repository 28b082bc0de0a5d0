/*
 * Holds a lazily created singleton and reads the current API base URL stored under "CUR_API_LINE"
 * in the default SPUtils preferences.
 */
package com.gallalio.simple.util;

import com.blankj.utilcode.util.SPUtils;

public class PsimUrlManager {
    private static PsimUrlManager mInstance = null;

    public static PsimUrlManager getInstance() {
        if (mInstance == null) {
            mInstance = new PsimUrlManager();
        }
        return mInstance;
    }

    public static String getBaseUrl() {
        String url = "";
        try {
            url = SPUtils.getInstance().getString("CUR_API_LINE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
