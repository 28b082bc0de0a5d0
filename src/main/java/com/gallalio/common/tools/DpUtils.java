/*
 * Converts dp to pixels using the density of the given context's display.
 */
package com.gallalio.common.tools;

import android.content.Context;

/**
 * dp 转 px，按屏幕密度换算并四舍五入
 */
public class DpUtils {

    public static int dp2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
