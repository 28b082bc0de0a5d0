/*
 * Maps each digit from 0 to 9 to the mipmap drawable for that digit in the live gift count
 * display. The map is filled once in a static block.
 */
package com.gallalio.simple.util;

import android.util.SparseIntArray;

import ka.ee.srr.R;

public class PsimCommonIconUtil {

    private static SparseIntArray sLiveGiftCountMap = new SparseIntArray();

    static {
        sLiveGiftCountMap.put(0, R.mipmap.icon_live_gift_count_0_psim);
        sLiveGiftCountMap.put(1, R.mipmap.icon_live_gift_count_1_psim);
        sLiveGiftCountMap.put(2, R.mipmap.icon_live_gift_count_2_psim);
        sLiveGiftCountMap.put(3, R.mipmap.icon_live_gift_count_3_psim);
        sLiveGiftCountMap.put(4, R.mipmap.icon_live_gift_count_4_psim);
        sLiveGiftCountMap.put(5, R.mipmap.icon_live_gift_count_5_psim);
        sLiveGiftCountMap.put(6, R.mipmap.icon_live_gift_count_6_psim);
        sLiveGiftCountMap.put(7, R.mipmap.icon_live_gift_count_7_psim);
        sLiveGiftCountMap.put(8, R.mipmap.icon_live_gift_count_8_psim);
        sLiveGiftCountMap.put(9, R.mipmap.icon_live_gift_count_9_psim);
    }

    public static int getGiftCountIcon(int value) {
        // SparseIntArray returns 0 for a missing key, so a value outside 0 to 9, such as 12 or -1,
        // yields 0 rather than a drawable id.
        return sLiveGiftCountMap.get(value);
    }

}
