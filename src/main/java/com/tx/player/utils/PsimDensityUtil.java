package com.tx.player.utils;

import android.content.Context;

public class PsimDensityUtil {

    /**
     * Scaled pixels to pixels, with the user's font scale.
     */
    public static int sp2px(Context context, float spValue) {
        // Adding 0.5 rounds to the nearest pixel before the cast truncates: 14sp at scaledDensity
        // 2.625 is 36.75, which gives 37.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
