/*
 * Converts dp to pixels using display density read once from the application context.
 */
package com.gallalio.simple.util;

import com.gallalio.simple.base.PsimApp;

public class PsimDpUtil {
    private static float scale = PsimApp.getContextInstance().getResources().getDisplayMetrics().density;

    public static int dp2px(int dpValue) {
        // Adding 0.5 before truncation rounds to nearest: 7 dp at density 1.5 is 10.5, plus 0.5
        // gives 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
